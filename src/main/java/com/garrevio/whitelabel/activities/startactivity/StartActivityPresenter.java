/*
 * Runs the start screen from launch to ready. attachView either checks connectivity or, on a
 * non-fresh launch, calls the retry callback at once; in both cases it decodes a downscaled
 * background once the image view has its size. When online, the version URL use case runs first.
 * Then the app-style check and business-profile load run side by side, and whichever succeeds
 * second triggers finishStartupIfReady. That method tests for a mandatory update, starts the
 * ensureSession chain and may show the introduction carousel. Static fields keep version-check,
 * category and gallery progress for the whole process, while ActivityFlags carries session and FCM
 * state. Callbacks from setCallbacks default to no-ops.
 */
package com.garrevio.whitelabel.activities.startactivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.garrevio.whitelabel.AppPreferences;
import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.activities.ActivityFlags;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.fcm.GooglePlayServicesChecker;
import com.garrevio.whitelabel.fragments.LocationUpdater;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.fragments.introductioncarousel.CarouselDialog;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UCGalleryGet;
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;
import com.garrevio.whitelabel.logic.usecases.UCGetVersionUrl;
import com.garrevio.whitelabel.logic.usecases.UCRestoreSession;
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleCheckUpdate;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.util.PerformanceTimer;
import com.garrevio.whitelabel.views.DialogHelper;

import javax.inject.Inject;

import dagger.Lazy;

import rx.Single;
import rx.Subscription;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Registers itself as the carousel's IntroductionListener, so closing the introduction slides
 * lands in onDismissed.
 */
public class StartActivityPresenter implements CarouselDialog.IntroductionListener {

    /**
     * Preference key for whether the introduction slides should be offered; a missing entry reads
     * as true, so they are offered until the user declines.
     */
    private final static String TAG_SHOW_INTRODUCTION_SLIDES = "TAG_SHOW_INTRODUCTION_SLIDES";
    private final BaseActivity activity;
    private final Resources resources;
    private final String logTag = getClass().getSimpleName();
    //region injected
    @Inject
    Lazy<BusinessSettings> businessProvider;
    @Inject
    Lazy<Basket> basketProvider;
    @Inject
    Lazy<UCGetBusinessProfile> businessProfileProvider;
    @Inject
    Lazy<UCAppStyleCheckUpdate> appStyleUpdateProvider;
    @Inject
    Lazy<UCRestoreSession> restoreSessionProvider;
    @Inject
    Lazy<UCItemGetCategories> categoriesProvider;
    @Inject
    Lazy<UCGalleryGet> galleryProvider;
    @Inject
    Lazy<UCUserRegisterFCM> registerFcmProvider;
    @Inject
    Lazy<UCGetVersionUrl> versionUrlProvider;
    @Inject
    AppPreferences networkMonitor;
    @Inject
    Analytics analytics;
    @Inject
    BrewdogStyle appStyle;
    @Inject
    UCMyOrdersGet myOrders;
    @Inject
    UCGetDriverLocationForOrder driverLocation;
    @Inject
    PastOrdersSubject homeModel;
    @Inject
    DriverLocationTracker driverLocationPresenter;
    @Inject
    CategoryCache profileModel;
    @Inject
    UCBasketClear basketClear;
    @Inject
    LocationUpdater startupEvents;
    //endregion
    //region views
    private View rootView;
    ImageView imageView;
    ProgressBar progressBar;
    //endregion
    private boolean startupDone = false;
    /**
     * Set only on a non-fresh launch, from the POSTCODE extra; whether it is null decides the
     * fresh or non-fresh label in the startup timing log.
     */
    private String postcode;
    /**
     * Per-instance guard so one presenter asks for an FCM token at most once, even though
     * ActivityFlags.fcmTokenLoaded may stay false after a failure.
     */
    private boolean fcmRequested = false;
    /**
     * Set when the app-style check reports true; together with profileReady it lets the later of
     * the two parallel answers finish startup.
     */
    private boolean appStyleReady = false;
    private boolean profileReady = false;
    /**
     * Non-null only while no network was found and the connectivity watch is active; the null
     * check in checkNetwork keeps it to a single subscription.
     */
    private Subscription connectivitySubscription;
    private com.afollestad.materialdialogs.MaterialDialog networkDialog;
    /**
     * Run at most once, right after the session step succeeds or is forced, then cleared.
     */
    private rx.functions.Action0 pendingAction = null;
    private rx.functions.Action0 onStartRetry;
    private rx.functions.Action1<Boolean> onDeviceCheck;
    private rx.functions.Action0 onReady;

    /**
     * Injection happens first; the three callbacks start as no-ops, so the presenter can run
     * before setCallbacks without null checks.
     */
    public StartActivityPresenter(BaseActivity activity) {
        AppComponentHolder.getComponent().inject(this);
        this.activity = activity;
        this.resources = activity.getResources();
        this.onStartRetry = () -> emptyInit();
        this.onDeviceCheck = b -> ignoreResult(b);
        this.onReady = () -> emptyCallback();
    }

    /**
     * Should be called before attachView: on a non-fresh launch attachView calls onStartRetry
     * immediately, which would otherwise hit the no-op default.
     */
    public void setCallbacks(rx.functions.Action0 onStartRetry, rx.functions.Action1<Boolean> onDeviceCheckPassed, rx.functions.Action0 onReady) {
        this.onStartRetry = onStartRetry;
        this.onDeviceCheck = onDeviceCheckPassed;
        this.onReady = onReady;
    }

    /**
     * Must run before onStartupComplete or the session callbacks, since they touch progressBar,
     * which stays null until here.
     */
    public void attachView(Intent intent, View rootView, int imageViewId, int progressBarId) {
        this.rootView = rootView;
        this.imageView = rootView.findViewById(imageViewId);
        this.progressBar = rootView.findViewById(progressBarId);
        // Tints the spinner opaque white by replacing the drawable's colour with 0xFFFFFFFF in
        // SRC_IN mode.
        this.progressBar.getIndeterminateDrawable().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
        sStartupTraceId = PerformanceTimer.recordStart();
        // A missing FRESH extra counts as true. Any launch without it, or any launch before
        // ActivityFlags.initialized is set, therefore goes through the full network and version
        // check.
        if (intent.getBooleanExtra("FRESH", true) || !ActivityFlags.initialized) {
            checkNetwork();
        } else {
            String code = intent.getStringExtra("POSTCODE");
            this.postcode = code;
            onStartRetry.call();
        }
        loadStartBackground();
    }

    public void onStartupComplete() {
        startupDone = true;
        progressBar.setVisibility(View.GONE);

        // Both timings are measured from values taken earlier: the trace id recorded in attachView
        // and WhitelabelApp.processStart.
        PerformanceTimer.logElapsed(sStartupTraceId, (postcode != null ? "non-fresh" : "fresh") + " startup done from " + this);
        PerformanceTimer.logElapsed(WhitelabelApp.processStart, "time since process creation (cold boot)");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The first call on a device reads the default true, logs first_run and stores false, so
        // every later start reports user_returned.
        boolean firstRun = prefs.getBoolean("isFirstRun", true);
        String label = firstRun ? "first_run" : "user_returned";
        if (firstRun) {
            prefs.edit().putBoolean("isFirstRun", false).apply();
        }
        analytics.trackEvent("app_action", "app_opened", label, null);

        analytics.trackScreen("Find nearest store");

        // When the business asks for it, the basket is cleared on each completed startup, and on
        // the clear's result the category cache is reset.
        if (businessProvider.get().clearBasketOnAppStartup) {
            basketClear.requestAsync(null).subscribe(this::refreshBasket, false, () -> emptyAction());
        }
    }
    private void refreshBasket(Void aVoid) {
        profileModel.reset();
    }

    //region subscriptions
    public void bindSubscriptions(rx.subscriptions.CompositeSubscription subscriptions) {
        // If no version check has begun in this process, checkNetwork runs again. With no network,
        // that replaces the open dialog with a fresh one while keeping the connectivity
        // subscription, because checkNetwork only subscribes when none exists.
        if (!sVersionCheckStarted) {
            checkNetwork();
        }
        subscriptions.add(basketProvider.get().observeOnMainThread().subscribe(basket -> {
            onBasketChanged(basket);
        }));
        // The current value of onDeviceCheck is captured here, so setCallbacks must run before
        // this for the host's callback to receive startupEvents location results.
        subscriptions.add(startupEvents.observeLocation().subscribe(onDeviceCheck));
    }

    private void onBasketChanged(Basket basket) {
        showBasketRemovedDialog();
    }

    private void showBasketRemovedDialog() {
        // The changed flag is cleared right after showing, so one change produces one dialog no
        // matter how many emissions follow.
        if (basketProvider.get().isChanged()) {
            activity.showDialogById(R.string.basket_dialog_item_removed_title, R.string.basket_dialog_item_removed_body, null);
            basketProvider.get().setChanged(false);
        }
    }
    //endregion

    //region version check
    private void checkNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // The current state, including null for no network, is recorded in networkMonitor on every
        // check.
        networkMonitor.record(activeNetworkInfo);
        // Connected or connecting both count as online: the watch is stopped, any no-network
        // dialog is closed and the version check begins.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            cancelNetworkWatch();
            if (networkDialog != null) {
                networkDialog.dismiss();
                networkDialog = null;
            }
            loadVersionUrl();
        } else {
            if (connectivitySubscription == null) {
                // The callback captures this call's activeNetworkInfo, and later emissions are
                // compared against that first offline object, not against the newest state.
                connectivitySubscription = networkMonitor.observe(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(current -> {
                    onNetworkChanged(activeNetworkInfo, current);
                });
            }
            // Dismissed before rebuilding, so repeated offline checks never stack two dialogs.
            if (networkDialog != null) {
                networkDialog.dismiss();
            }
            networkDialog = DialogHelper.buildDialogBuilder(activity)
                    .title(R.string.internet_connection_error_dialog_title)
                    .content(R.string.internet_connection_error_dialog_body)
                    .positiveText(R.string.internet_connection_error_dialog_settings)
                    .onPositive((dialog, averageGlyphWidth) -> openWifiSettings(dialog, averageGlyphWidth))
                    .cancelListener((DialogInterface.OnCancelListener) di -> onNoNetworkDismissed(connectivityManager, di))
                    .show();
        }
    }

    private void onNetworkChanged(NetworkInfo activeNetworkInfo, NetworkInfo current) {
        // Compares object identity, so any NetworkInfo other than the captured one triggers a full
        // recheck, which either proceeds online or shows the dialog again.
        if (current != activeNetworkInfo) {
            checkNetwork();
        }
    }

    private void openWifiSettings(MaterialDialog f, DialogAction averageGlyphWidth) {
        f.dismiss();
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        activity.startActivity(intent);
    }

    /**
     * Cancelling the dialog re-reads the network: online continues startup, offline closes the
     * activity.
     */
    private void onNoNetworkDismissed(ConnectivityManager connectivityManager, DialogInterface di) {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            checkNetwork();
        } else {
            activity.finish();
        }
    }

    private void loadVersionUrl() {
        // Set before the async work starts, so bindSubscriptions, even in a later presenter, does
        // not start another network check; nothing in this class resets it.
        sVersionCheckStarted = true;

        // Getting the Lazy use case may build it, so that happens on the io scheduler; the request
        // itself is issued back on the main thread.
        Single.fromCallable(() -> fetchVersionUrl())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(url -> {
                    checkVersion(url);
                });
    }

    private UCGetVersionUrl fetchVersionUrl() throws Exception {
        return versionUrlProvider.get();
    }

    private void checkVersion(UCGetVersionUrl ucGetVersionUrl) {
        // Success goes to onVersionCheckDone; the third argument wires up the retry/exit dialog,
        // and retrying reuses the same use case instance.
        ucGetVersionUrl.requestAsync(null).subscribe(this::onVersionCheckDone, true, () -> showNetworkError(ucGetVersionUrl));
    }

    private void onVersionCheckDone(Void aVoid) {
        loadStartupData();
    }

    private void showNetworkError(UCGetVersionUrl ucGetVersionUrl) {
        try {
            new com.afollestad.materialdialogs.MaterialDialog.Builder(activity)
                    .title(R.string.error_network_title)
                    .content(R.string.error_network_startup)
                    .positiveText(R.string.retry)
                    .negativeText(R.string.exit)
                    .onPositive((dialog, which) -> retryVersionCheck(ucGetVersionUrl, dialog, which))
                    .onNegative((dialog, which) -> exitApp(dialog, which))
                    .show();
        } catch (Exception e) {
            // don't complain about it
        }
    }

    private void retryVersionCheck(UCGetVersionUrl ucGetVersionUrl, MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        checkVersion(ucGetVersionUrl);
    }

    /**
     * Ends the whole process with status 0, not just this activity.
     */
    private static void exitApp(MaterialDialog f, DialogAction which) {
        System.exit(0);
    }
    //endregion

    //region startup sequence
    private void loadStartupData() {
        // Both requests start together, and their callbacks may arrive in either order.
        UCGetBusinessProfile business = businessProfileProvider.get();

        appStyleUpdateProvider.get()
                .requestAsync(null)
                .subscribe(this::onAppStyleChecked, true, null);
        business.requestAsync(null)
                .subscribe(this::onProfileLoaded, true, null);
    }

    private void onAppStyleChecked(Boolean s) {
        // A false result leaves appStyleReady unset, and startup does not finish from this answer.
        if (s) {
            appStyleReady = true;
            if (profileReady) {
                finishStartupIfReady();
            }
        }
    }

    private void onProfileLoaded(Boolean b) {
        if (b) {
            profileReady = true;
            // Mirrors onAppStyleChecked: whichever flag is set second calls finishStartupIfReady.
            // For example, a profile true followed by a style true finishes on the style callback.
            if (appStyleReady) {
                finishStartupIfReady();
            }
        }
    }

    /*
     * We only call onReady if a mandatory update was detected.
     */
    private void finishStartupIfReady() {
        if (!startupDone) {
            // Unless ActivityFlags.initialized and running are both true, nothing happens and
            // startupDone stays false, so a later call can still finish.
            if (ActivityFlags.initialized && ActivityFlags.running) {
                startupDone = true; // both answers may arrive before either callback runs
                boolean mandatoryUpdateAvailable = isUpdateRequired();
                // onReady fires before the session chain starts; the chain and onStartRetry still
                // run after a mandatory update is found.
                if (mandatoryUpdateAvailable) {
                    onReady.call();
                }
                ensureSession();
                onStartRetry.call();

                // The carousel is skipped whenever an update is mandatory, even if the business
                // has slides and the user has not declined them.
                if (!mandatoryUpdateAvailable && shouldShowIntroduction()) {
                    CarouselDialog carouselDialog = CarouselDialog.newInstance(this);
                    carouselDialog.show(activity.getSupportFragmentManager(), CarouselDialog.class.getSimpleName());
                }
            }
        }
    }

    /**
     * Compares the hard-coded build number with the server's androidBuildUpdateVersion string.
     * "2070001" gives true and "2070000" gives false. Null, empty or non-numeric text gives false,
     * the last through the caught NumberFormatException.
     */
    private boolean isUpdateRequired() {
        try {
            String sVersion = businessProvider.get().androidBuildUpdateVersion;
            if (sVersion != null && !sVersion.isEmpty()) {
                int buildVersion = 2070000;
                int serverVersion = Integer.parseInt(sVersion);
                if (buildVersion < serverVersion) {
                    return true;
                }
            }
        } catch (Exception e) {
            // something went wrong, let the runtime continue
        }
        return false;
    }

    /**
     * This is a chain of steps where each call does only the first unfinished one. Its completion
     * handler calls this method again, so the steps run in order: session, FCM, categories,
     * gallery. ActivityFlags.sessionRestored marks the session step done.
     */
    private void ensureSession() {
        BusinessSettings business = businessProvider.get();
        if (!ActivityFlags.sessionRestored) {
            // Passes true first; a false answer in onSessionRestored retries with false, while the
            // third-argument callback only hides the progress bar and nothing continues the chain
            // from there.
            restoreSessionProvider.get().requestAsync(true).subscribe(this::onSessionRestored, false, () -> onSessionUnavailable());
        } else if ((!ActivityFlags.fcmTokenLoaded) && (!fcmRequested)) {
            fcmRequested = true;
            registerFcm();
        } else if ((!sCategoriesLoaded) && (!business.useMenuGroups)) {
            categoriesProvider.get().requestAsync(UCItemGetCategories.createRequest(0)).subscribe(this::setCategoriesLoaded, false, null);
        } else if (!sGalleryLoaded) {
            if (businessProvider.get().hasGallery) {
                galleryProvider.get().requestAsync(null).subscribe(StartActivityPresenter::setGalleryLoaded, false, null);
            } else {
                sGalleryLoaded = true;
            }
        }
    }

    private void onSessionRestored(Boolean success) {
        if (success) {
            // we're good to go.
            ActivityFlags.sessionRestored = true;

            ensureSession();

            // execute any pending actions
            if (pendingAction != null) {
                pendingAction.call();
                pendingAction = null;
            }
        } else {
            // force a new session.
            timber.log.Timber.w("server does not want to give us session, force clearing");
            // Requests with false to get a new session; onSessionForced then marks the session
            // restored whatever Boolean comes back.
            restoreSessionProvider.get().requestAsync(false).subscribe(this::onSessionForced, false, () -> onSessionFailed());
        }
    }

    private void onSessionForced(Boolean aBoolean) {
        ActivityFlags.sessionRestored = true;
        ensureSession();

        if (pendingAction != null) {
            pendingAction.call();
            pendingAction = null;
        }
    }

    /**
     * Either session failure only hides the spinner; the startup steps after the session are not
     * started.
     */
    private void onSessionFailed() {
        setProgressVisible(false);
    }

    private void onSessionUnavailable() {
        setProgressVisible(false);
    }

    private void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setCategoriesLoaded(Boolean aBoolean) {
        // Stores the result as is; with true, the next ensureSession call moves on to the gallery
        // step.
        sCategoriesLoaded = aBoolean;
        ensureSession();
    }

    private static void setGalleryLoaded(Boolean aBoolean) {
        sGalleryLoaded = aBoolean;
    }

    //region FCM
    private void registerFcm() {
        // Without Play Services no token is requested; fcmRequested is already true, so the next
        // ensureSession skips to categories.
        if (GooglePlayServicesChecker.checkPlayServices(activity)) {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(firebaseInstanceIdResult -> onFcmTokenReceived(firebaseInstanceIdResult));
        } else {
            ensureSession();
        }
    }

    /**
     * On failure, fcmTokenLoaded stays false, so a later ensureSession tries registration again;
     * fcmRequested only blocks that within this presenter. A null result or token continues the
     * chain without registering.
     */
    private void onFcmTokenReceived(Task<com.google.firebase.iid.InstanceIdResult> task) {
        ActivityFlags.fcmTokenLoaded = task.isSuccessful();
        if (!task.isSuccessful()) {
            timber.log.Timber.d("FCM registration failed, going forward, will retry later.");
            Log.w(logTag, "getInstanceId failed", task.getException());
            ensureSession();
            return;
        }

        // Get new Instance ID token
        if (null != task.getResult() && null != task.getResult().getToken()) {
            String token = task.getResult().getToken();
            registerFcmProvider.get().requestAsync(token).subscribe(this::onRegisterDone, false, null);
        } else {
            ensureSession();
        }
    }
    //endregion

    private void onRegisterDone(Boolean aBoolean) {
        // Continues the chain whatever the registration result.
        ensureSession();
    }
    //endregion

    private void cancelNetworkWatch() {
        if (connectivitySubscription != null) {
            connectivitySubscription.unsubscribe();
            connectivitySubscription = null;
        }
    }

    private void loadStartBackground() {
        // Waits for the first layout so imageView has a real size; before that, getWidth and
        // getHeight can be 0.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //remove the listener, only need this once
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = imageView.getWidth();
                int height = imageView.getHeight();

                // Decoding runs on the computation scheduler, and only setImageBitmap goes back to
                // the main thread.
                Single.fromCallable(() -> decodeBackground(width, height))
                        .subscribeOn(rx.schedulers.Schedulers.computation())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(bitmap -> imageView.setImageBitmap(bitmap));
            }

            private Bitmap decodeBackground(int width, int height) throws Exception {
                final int reqWidth = width;
                final int reqHeight = height;

                //First decode with inJustDecodeBounds=true to check dimensions
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // With inJustDecodeBounds set, this call fills outWidth and outHeight without
                // allocating pixels.
                BitmapFactory.decodeResource(resources, R.drawable.business_background, options);

                final int sourceWidth = options.outWidth;
                final int sourceHeight = options.outHeight;

                // For a 2000x3000 source and a 500x800 view, the halves are 1000x1500. A sample
                // size of 1 passes (1500>=800, 1000>=500) and doubles to 2, then 750<800 stops the
                // loop, so the image decodes at 1000x1500.
                options.inSampleSize = calculateSampleSize(reqWidth, reqHeight, sourceWidth, sourceHeight);

                options.inJustDecodeBounds = false;

                return BitmapFactory.decodeResource(resources, R.drawable.business_background, options);
            }

            private int calculateSampleSize(final int reqWidth, final int reqHeight, int sourceWidth, int sourceHeight) {

                timber.log.Timber.d("reqWidth=%s, reqHeight=%s, width=%s, height=%s", reqWidth, reqHeight, sourceWidth, sourceHeight);

                //Raw height and width of image
                final int height = sourceHeight;
                final int width = sourceWidth;
                int inSampleSize = 1;

                // A zero or negative requested size, as when the view has no size yet, keeps 1 and
                // decodes at full resolution.
                if (reqWidth > 0 && reqHeight > 0) {
                    if (height > reqHeight || width > reqWidth) {

                        final int halfHeight = height / 2;
                        final int halfWidth = width / 2;

                        // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                        // height and width larger than the requested height and width.
                        while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                            inSampleSize *= 2;
                            timber.log.Timber.d("inSampleSize=%s", inSampleSize);
                        }
                    }
                }
                return inSampleSize;
            }
        });
    }

    /**
     * Lets the host mark startup done or undone; true blocks finishStartupIfReady for this
     * presenter.
     */
    public void setStartupDone(boolean startupDone) {
        this.startupDone = startupDone;
    }

    private void setShowIntroduction(boolean show) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(TAG_SHOW_INTRODUCTION_SLIDES, show).apply();
    }

    /**
     * Slides are offered only when the business has them and the stored preference, true by
     * default, has not been turned off.
     */
    private boolean shouldShowIntroduction() {
        boolean businessHasIntroductionSlides = businessProvider.get().hasIntroductionSlides;
        boolean show = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(TAG_SHOW_INTRODUCTION_SLIDES, true);
        return businessHasIntroductionSlides && show;
    }

    @Override
    public void onDismissed() {
        // Not cancelable, so the user must pick yes or no; the choice is written to the preference
        // that shouldShowIntroduction reads the next time startup finishes.
        DialogHelper.buildDialogBuilder(activity)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .title(R.string.start_introduction_dialog_show_again_title)
                .content(R.string.start_introduction_dialog_show_again_content)
                .positiveText(R.string.start_introduction_dialog_show_again_yes)
                .negativeText(R.string.start_introduction_dialog_show_again_no)
                .onPositive((dialog, which) -> onIntroAccepted(dialog, which))
                .onNegative((dialog, which) -> onIntroDeclined(dialog, which))
                .show();
    }

    private void onIntroAccepted(MaterialDialog dialog, DialogAction which) {
        setShowIntroduction(true);
        dialog.dismiss();
    }

    private void onIntroDeclined(MaterialDialog dialog, DialogAction which) {
        setShowIntroduction(false);
        dialog.dismiss();
    }

    /**
     * No-op defaults used until setCallbacks replaces them, and as the empty handler for the
     * basket clear.
     */
    private static void ignoreResult(Boolean success) {
    }

    private static void emptyAction() {
    }

    private static void emptyInit() {
    }

    private static void emptyCallback() {
    }

    /**
     * Static, so these survive for the whole process across presenter instances. A second start
     * screen does not repeat the network check trigger in bindSubscriptions, and does not reload
     * categories or a gallery already marked loaded.
     */
    private static boolean sVersionCheckStarted;
    private static int sStartupTraceId;
    private static boolean sGalleryLoaded;
    private static boolean sCategoriesLoaded;

}
