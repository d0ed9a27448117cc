/*
 * Runs the app's main tabbed screen once a store has been chosen, and sends the user back to the
 * start screen when no store is selected or the order can no longer go ahead. onCreate builds a
 * pager whose tab layout depends on the business settings, then fills the account and about tabs
 * and picks a starting tab from a pending deep link or the basket. onResume subscribes to the
 * basket, login state, location changes, deep links and referral events, and those handlers switch
 * tabs, swap fragments and show dialogs. Navigation and tab requests arrive as events, are posted
 * to the main thread and passed to the pager adapter. Payment results and activity results go to
 * whichever tab fragment is current. Almost every method reads pagerAdapter, so it only works
 * after setupTabs has run in onCreate.
 */
package com.garrevio.whitelabel.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.CallbackManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.activities.brewdog_flow.BrewdogFlowActivity;
import com.garrevio.whitelabel.activities.startactivity.StartActivity;
import com.garrevio.whitelabel.activities.startactivity.fragments.gdk.GdkHomeScreenFragment;
import com.garrevio.whitelabel.pager.TabPagerAdapter;
import com.garrevio.whitelabel.dialogs.InfoDialog;
import com.garrevio.whitelabel.fcm.GooglePlayServicesChecker;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.fragments.LocationUpdater;
import com.garrevio.whitelabel.fragments.about.AboutFragment;
import com.garrevio.whitelabel.fragments.account.AccountFragment;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.deeplink.DeepLinkCampaign;
import com.garrevio.whitelabel.fragments.deeplink.DeepLinkDialog;
import com.garrevio.whitelabel.fragments.deeplink.DeepLinkHandler;
import com.garrevio.whitelabel.fragments.dialogs.PaymentCallback;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.fragments.gallery.GalleryCategoryFragment;
import com.garrevio.whitelabel.fragments.menu.MenuFragment;
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment;
import com.garrevio.whitelabel.fragments.pastorders.LoginForAccountFragment;
import com.garrevio.whitelabel.fragments.refer.ReferFriendVerifier;
import com.garrevio.whitelabel.fragments.storereview.StoreReviewArgs;
import com.garrevio.whitelabel.fragments.storereview.StoreReviewDialog;
import com.garrevio.whitelabel.fragments.storereview.StoreReviewPresenter;
import com.garrevio.whitelabel.hostcontract.HostController;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.ErrorHandler;
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.BasketLine;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.OrderTimeModel;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.MemberSummarySubject;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.deeplink.DeepLinkSubject;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.navigation.NavigationRequest;
import com.garrevio.whitelabel.navigation.TabRequest;
import com.garrevio.whitelabel.util.UiUtils;
import com.garrevio.whitelabel.views.CustomToggleButton;
import com.garrevio.whitelabel.views.DialogHelper;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.ItemPriceLabelSubscription;
import com.garrevio.whitelabel.youmesushistyling.activities.DriverActivity;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderlist.DriverOrderListAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.realexpayments.hpp.HPPError;
import com.realexpayments.hpp.HPPManagerListener;
import com.squareup.picasso.Picasso;

import java.util.Map;

import kotlin.Unit;

import rx.functions.Action1;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Host activity for the tab pager; it also receives deep-link, store-review and payment-page
 * callbacks.
 */
public final class MainActivity extends BaseActivity implements DeepLinkDialog.DeepLinkListener,
        StoreReviewDialog.ReviewCallback, HPPManagerListener<Map<String, String>> {
    /**
     * Decides whether the selected store can fulfil the basket's order type at the current time;
     * used when the location changes.
     */
    FulfilmentScheduler storeChangeChecker;

    /**
     * When set, it gets every activity result before the current tab fragment does.
     */
    CallbackManager facebookCallbackManager2;

    /**
     * Built in setupTabs; it holds the tab fragments and the tab indices (basketTab, cartTab,
     * orderTab, profileTab) that the rest of the activity uses in place of fixed positions.
     */
    public TabPagerAdapter pagerAdapter;

    Picasso picasso;

    AppStyleStore appStyle;

    DriverLocationTracker driverLocationTracker;

    /**
     * Source of the location stream handled by refreshMenuAndStoreState; applyStoreDeals also
     * calls its onTimerTick while a store pause is being cleared.
     */
    LocationUpdater basketCoordinator;

    StyleConfig styleColors;

    BusinessSettings businessConfig;

    MemberSession userSession;

    StoreManager storeProvider;

    Basket basket;

    /**
     * Reset after a location change and after the basket is cleared, before the menu is rebuilt or
     * the start screen opens.
     */
    CategoryCache appStateReset;

    AppConfig dialogHost;

    /**
     * Lazy, so the preferences are only fetched when the track-and-trace check runs.
     */
    dagger.Lazy<SharedPreferences> sharedPreferencesProvider;

    HostController lifecycleRegistrar;

    UCGetBusinessProfile getBusinessProfile;

    UCUserSetLocation setUserLocation;

    UCBasketClear clearBasket;

    UCMyOrdersGet myOrdersGet;

    UCBasketGet getBasket;

    UCGetDriverLocationForOrder getDriverLocationForOrder;

    /**
     * Lazy, so the FCM registration use case is only created once a token has arrived.
     */
    dagger.Lazy<UCUserRegisterFCM> registerFcmProvider;

    UCUserGetMemberSummary getMemberSummary;

    MemberSummarySubject storeSelection;

    PastOrdersSubject ordersCache;

    DeepLinkSubject fulfilmentConfig;

    @BindView(R.id.btnNavToStartActivity)
    ImageViewStyled btnNavToStartActivity;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbarLogoView)
    ImageView toolbarLogoView;

    @BindView(R.id.toolbarTitleView)
    TextView toolbarTitleView;

    /**
     * The custom pager; setIsPagingEnabled lets the home screen fragment turn swiping on and off.
     */
    private MainActivityViewPager viewPager;

    private DeepLinkHandler deepLinkHandler;

    private ReferFriendVerifier referHandler;

    private StoreReviewPresenter storeReviewHandler;

    /**
     * Position of the last page the pager reported as selected; it starts at 0 and lets
     * onTabClicked tell a tap on the current tab apart from a tab switch.
     */
    private int lastSelectedTab;

    /**
     * Set by createTabView when it inflates the basket tab's view, and handed to the price label
     * subscription in onResume.
     */
    private CustomToggleButton basketBadge;

    /**
     * Copied from styleColors.isCustomTabIconStyle(); it picks the alternate icon set and the
     * checkout label in the tab builders.
     */
    private boolean isAlternateTheme;

    private final String logTag = getClass().getSimpleName();

    /**
     * Bound to the main looper, so posted event work and the delayed tab replacement run on the UI
     * thread after the current message.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // With no selected store there is nothing to show, so the activity closes and reopens the
        // start screen.
        if (AppComponentHolder.getComponent().getSessionModel().getSelectedStore() == null) {
            // super.onCreate still has to be called before finishing; null drops any saved state,
            // because none of it will be restored.
            super.onCreate(null);
            finish();
            final Intent intent = new Intent(this, StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // CLEAR_TOP means an existing start screen further down the task is reused instead of
            // a second one being stacked.
            startActivity(intent);
        } else {
            // Injection comes first because every step below reads injected fields such as
            // styleColors, businessConfig and userSession.
            AppComponentHolder.getComponent().inject(this);

            super.onCreate(savedInstanceState);

            setContentView(R.layout.main_activity);

            // Views can only be bound after setContentView has inflated the layout.
            ButterKnife.bind(this);

            isAlternateTheme = styleColors.isCustomTabIconStyle();

            // The first two callbacks both lead to showDefaultTab, which selects the basket tab
            // and resets it; the other two select the menu tab and ignore the tab and page values
            // they are given.
            deepLinkHandler = new DeepLinkHandler(false, () -> showDefaultTab(null), this::showDefaultTab, this::openMenuTabPair, this::openMenuTab);
            referHandler = new ReferFriendVerifier(this);
            storeReviewHandler = new StoreReviewPresenter(this);

            final int colorStatusBar = styleColors.colorBaseDark.get();

            // If white text on the base colour has a contrast ratio below 4, the colour is passed
            // through scaleBrightness with a factor of .5 for the status bar; otherwise it is used
            // unchanged.
            final int correctedStatusBar = ColorUtils.calculateContrast(Color.WHITE, colorStatusBar) < 4 ?
                    DriverOrderListAdapter.scaleBrightness(colorStatusBar, .5f) :
                    colorStatusBar;

            // Status bar colouring needs API 21 or later, and the window has to draw the system
            // bar background before setStatusBarColor takes effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(correctedStatusBar);
            }

            btnNavToStartActivity.setIcon(R.drawable.ic_orderwithjo_home_btn, true);

            final SmartTabLayout mViewPagerTab = findViewById(R.id.viewpagertab);
            viewPager = findViewById(R.id.viewpager);
            // setupTabs creates pagerAdapter, and everything below this point reads it.
            setupTabs(mViewPagerTab, viewPager);
            // The toolbar gets the base colour without the contrast correction, so it can differ
            // from the status bar.
            setupToolbar(colorStatusBar);

            registerFcmIfNeeded();

            lifecycleRegistrar.attachActivity(this);

            // Passes false, so the driver prompt is never offered at creation and only appears on
            // later login-state changes.
            openAccountTab(userSession.isLoggedIn());
            showAboutIfNoUrl();

            // A pending deep link decides the first tab; only without one does a non-empty basket
            // send the user to the basket tab.
            if (deepLinkHandler.canExecuteAction()) {
                deepLinkHandler.executeAction();
            } else {
                selectBasketIfOrderReady();
            }

            showTrackAndTraceDialog();
            showStoreInfoDialogIfNeeded();
        }
    }

    /**
     * The deep-link value is ignored: it selects the basket tab and also posts a reset of that tab
     * to a fresh basket fragment.
     */
    private void showDefaultTab(final Integer it) {
        selectTabIfNeeded(pagerAdapter.basketTab);
        selectBasketAfterCheckout();
    }

    private void openMenuTabPair(final Integer tab, final Integer page) {
        selectTabIfNeeded(pagerAdapter.cartTab);
    }

    private void openMenuTab(final Integer tab) {
        selectTabIfNeeded(pagerAdapter.cartTab);
    }

    private void showStoreInfoDialogIfNeeded() {
        // Shown on every creation while the selected store's hasNatashaLawDialog is true; no flag
        // is stored.
        if (storeProvider.getSelectedStore().hasNatashaLawDialog()) {
            final InfoDialog info = new InfoDialog(this, storeProvider.getSelectedStore(), styleColors);
            info.show();
        }
    }

    private void showTrackAndTraceDialog() {
        final SharedPreferences preferences = sharedPreferencesProvider.get();

        // Defaults to false, so the dialog appears until one of its buttons has been pressed once.
        final boolean tracedKey = preferences.getBoolean("TrackAndTraceKeyPref", false);

        final Store selectedStore = storeProvider.getSelectedStore();
        // Both buttons store the flag, so each install sees the dialog only once; Check-in also
        // opens the store's tracking link.
        if (selectedStore.hasTrackAndTrace() && !tracedKey) {

            showConfirmDialog("Track And Trace", selectedStore.trackAndTraceText,
                    "Check-in",
                    "Close",
                    (it) -> saveFlagAndOpenTrackLink(preferences, "TrackAndTraceKeyPref", selectedStore, (it)),
                    (v) -> saveFlag(preferences, "TrackAndTraceKeyPref", (v)));
        }
    }

    private void saveFlagAndOpenTrackLink(SharedPreferences preferences, String sharedPrefsKeyTraceTrace, Store store, Void ignore) {
        preferences.edit().putBoolean(sharedPrefsKeyTraceTrace, true).apply();

        // The URL is parsed as is and opened with an ACTION_VIEW intent.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(store.trackAndTraceUrl));
        startActivity(intent);
    }

    private static void saveFlag(final SharedPreferences preferences, final String sharedPrefsKeyTraceTrace, final Void nothing) {
        preferences.edit().putBoolean(sharedPrefsKeyTraceTrace, true).apply();
    }

    private void registerFcmIfNeeded() {
        // ActivityFlags.fcmTokenLoaded is only set true after a successful token task, so a failed attempt
        // leaves it false and a later onCreate will ask again.
        if (!ActivityFlags.fcmTokenLoaded) {
            requestFcmToken();
        }
    }

    private void requestFcmToken() {
        // Without Play services no token is requested and the flag stays false, so the next
        // onCreate checks again.
        if (GooglePlayServicesChecker.checkPlayServices(this)) {
            FirebaseInstanceId
                    .getInstance()
                    .getInstanceId()
                    .addOnCompleteListener((it) -> onFcmTokenResult(it));
        }
    }

    private void onFcmTokenResult(Task task) {
        // The flag is static, so it is shared by every activity instance for the life of the
        // process.
        ActivityFlags.fcmTokenLoaded = task.isSuccessful();

        if (!task.isSuccessful()) {
            timber.log.Timber.d("FCM registration failed, going forward, no more retries");
            Log.w(logTag, "getInstanceId failed", task.getException());
            return;
        }

        // Get new Instance ID token
        if (task.getResult() != null && ((InstanceIdResult) task.getResult()).getToken() != null) {
            final String token = ((InstanceIdResult) task.getResult()).getToken();

            // requestAsyncWeak sends the token to the backend; the success value is ignored and
            // failures go to onFcmError.
            registerFcmProvider.get().requestAsyncWeak(token)
                    .subscribe(MainActivity::ignoreFlagOff, MainActivity::onFcmError);
        }
    }

    private static void onFcmError(final Throwable e1) {
        new ErrorHandler(AppComponentHolder.getComponent().getActivityInjector(), false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        {
            // A new subscription is made on each resume. It is called once right away so the badge
            // shows the current basket before the basket stream emits anything.
            final ItemPriceLabelSubscription subscription = new ItemPriceLabelSubscription(basketBadge, basket, businessConfig, storeProvider.getSelectedStore());
            subscriptions.add(subscription);
            subscription.onBasketChanged(basket);
        }

        // Every basket change refreshes the start button, checks for a store pause and handles
        // removed items, in that order.
        subscriptions.add(basket.observeOnMainThread().subscribe(this::onBasketChanged));

        updateStartButtonVisibility();

        subscriptions.add(userSession.observeLoggedIn().subscribe(this::onLoginStateChanged));

        // The deep-link, referral and location subscriptions go into the same subscriptions
        // collection as the basket and login ones.
        deepLinkHandler.subscribeTo(subscriptions, true);
        referHandler.subscribeEvents(subscriptions);
        subscriptions.add(basketCoordinator.observeLocation().subscribe(this::refreshMenuAndStoreState));
    }

    private void onBasketChanged(final Basket basket) {
        updateStartButtonVisibility();
        applyStoreDeals();
        onBasketItemRemoved();
    }

    private void onLoginStateChanged(final Boolean loggedIn) {
        // Fetches the basket again after login or logout; success is ignored and the call passes
        // no failure handler.
        getBasket
                .requestAsync(null)
                .subscribe(MainActivity::ignoreFlagOn, false, null);
        // Reads the session itself rather than the emitted value, and offers the driver prompt
        // because this is a change of login state.
        openAccountOrLogin(userSession.isLoggedIn(), true);
        showAboutIfNoUrl();
    }

    private void refreshMenuAndStoreState(final boolean stillValid) {
        // The cache is cleared before the menu reloads, so the menu does not rebuild from
        // categories that belonged to the old location.
        appStateReset.reset();

        //clear the menu and restore it
        final BaseTabFragment tab = pagerAdapter.getFragment(pagerAdapter.cartTab);
        // An existing menu fragment is reset in place; any other fragment in the menu tab is
        // replaced by a new menu fragment.
        if (tab instanceof MenuFragment) {
            ((MenuFragment) tab).reset();
        } else {
            tab.replaceWith(MenuFragment.class);
        }

        // Starts as true, so with no selected store only stillValid decides whether the dialog
        // appears.
        boolean canFulfil =true;

        final Store store = storeProvider.getSelectedStore();
        if(store!=null){
            // The basket's delivery flag picks the order type that is checked against the store's
            // schedule at the current time.
            final OrderType orderType = basket.delivery.isForDelivery ?
                    OrderType.DELIVERY : OrderType.COLLECTION;
            canFulfil = storeChangeChecker.canFulfil(store,orderType, UiUtils.now());
        }

        // Either an invalid location or a store that cannot fulfil now leads to a dialog whose
        // callback opens the start screen.
        if (!stillValid || !canFulfil) {
            final String businessTypeName = getString(businessConfig.getBusinessTypeResource(false));
            showCallbackDialog(
                    getString(R.string.store_select_significant_change_title),
                    getString(R.string.store_select_significant_change_message, businessTypeName),
                    this::goToStartActivity
            );
        }
    }

    /**
     * Puts the account fragment (logged in) or the login fragment (logged out) into the order
     * tab's container and adds it to that tab's back stack.
     */
    private void openAccountOrLogin(final boolean loggedIn,boolean offerDriverHeader) {
        if (loggedIn) {

            pagerAdapter.onNavigation(new NavigationRequest()
                    .setContainerId(pagerAdapter.orderTab)
                    .setArgs(BaseTabFragment.createArguments(pagerAdapter.orderTab))
                    .setAddToBackStack()
                    .setFragmentClass(AccountFragment.class));
            
            // The driver prompt appears only for driver accounts when the caller asks for it; Yes
            // opens the driver screen and No just closes the dialog.
            if(userSession.isDriver() && offerDriverHeader){
                DialogHelper.showConfirmDialog(this,
                        getString(R.string.start_screen_driver_detected_header),
                        getString(R.string.start_screen_driver_detected_content),
                        getString(R.string.yes),
                        getString(R.string.no),
                        new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);

                                DriverActivity.start(MainActivity.this);
                            }
                        });

            }

        } else {
            pagerAdapter.onNavigation(new NavigationRequest()
                    .setContainerId(pagerAdapter.orderTab)
                    .setArgs(BaseTabFragment.createArguments(pagerAdapter.orderTab))
                    .setAddToBackStack()
                    .setFragmentClass(LoginForAccountFragment.class));
        }
    }

    /**
     * Used only at creation, so the driver prompt is never shown from here.
     */
    private void openAccountTab(final boolean loggedIn) {
        openAccountOrLogin(loggedIn,false);
    }

    public void updateStartButtonVisibility() {
        // A basket locked to its store hides the button that leads back to store selection;
        // otherwise it is shown.
        btnNavToStartActivity.setVisibility(basket.storeLocked ? View.GONE : View.VISIBLE);
    }

    private void showAboutIfNoUrl() {
        // Without a valid home URL, the about page is pushed into the profile tab's container;
        // this runs at creation and again after each login-state change.
        if (!URLUtil.isValidUrl(businessConfig.homeUrl)) {
            //load about page.
            pagerAdapter.onNavigation(new NavigationRequest()
                    .setContainerId(pagerAdapter.profileTab)
                    .setArgs(BaseTabFragment.createArguments(pagerAdapter.profileTab))
                    .setAddToBackStack()
                    .setFragmentClass(AboutFragment.class));
        }
    }

    public void onBasketItemRemoved() {
        // isChanged marks a basket change that has not been reported yet; nothing happens while it
        // is false.
        if (basket.isChanged()) {

            // The menu reloads its current level so removed items no longer show.
            final BaseTabFragment tab = pagerAdapter.getFragment(pagerAdapter.cartTab);
            if (tab instanceof MenuFragment) {
                ((MenuFragment) tab).loadCurrentLevel();
            }

            // On page 1 the flag is left set, so the next basket emission on another page reports
            // it. Elsewhere the flag is cleared first, the dialog is shown, and the switch to the
            // basket tab is posted so it runs after the current pass.
            if (viewPager != null && viewPager.getCurrentItem() != 1) {
                basket.setChanged(false);

                showDialogById(R.string.basket_dialog_item_removed_title, R.string.basket_dialog_item_removed_body, null);
                viewPager.post(this::selectBasketTab);

            }
        }
    }

    private void selectBasketTab() {
        viewPager.setCurrentItem(pagerAdapter.basketTab);
    }

    /**
     * Turns a store pause message on the basket into a paused state on the selected store, and
     * shows the pause dialog only when the store changes from not paused to paused.
     */
    public void applyStoreDeals() {
        final Store store = storeProvider.getSelectedStore();

        if (store != null) {
            boolean orderPaused = false;
            // With a message present, orderPaused is true only if the store was not already
            // paused, so repeat basket emissions with the same message do not show the dialog
            // again.
            if (basket.storePauseMessage != null && !basket.storePauseMessage.isEmpty()) {
                orderPaused = !store.orderPause;
                store.orderPause = true;
                store.setTimetableDate(basket.storePauseMessage);

            } else {
                // With no message but the store still marked paused, the coordinator's timer tick
                // is triggered.
                if (store.orderPause) {
                    basketCoordinator.onTimerTick();
                }
            }

            if (orderPaused) {
                showCallbackDialog(store.name, basket.storePauseMessage, this::goToStartActivity);
            }
        }
    }

    public void selectSecondTab() {
        // Only when businessId is 122 does this move the pager to page 1; otherwise it does
        // nothing.
        if (businessConfig.businessId == 122) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onDestroy() {
        // The null checks matter because the no-store path in onCreate finishes before these
        // fields are set up.
        super.onDestroy();
        if (storeReviewHandler != null) storeReviewHandler.release();

        if (lifecycleRegistrar != null) {
            lifecycleRegistrar.detach();
        }
    }

    /**
     * Picks the tab fragments from hasGallery, businessId and homeUrl. Each fragment gets its own
     * position as its index, and the first fragment's type decides whether the adapter uses the
     * home-first indices.
     */
    private void setupTabs(final SmartTabLayout pagerTabStrip, final MainActivityViewPager viewPager) {
        boolean hasGallery = businessConfig.hasGallery;

        pagerTabStrip.setSelectedIndicatorColors(styleColors.colorTabbarSelected.get());
        pagerTabStrip.setBackgroundColor(styleColors.colorTabbarBackground.get());

        configureTabLayout(pagerTabStrip, hasGallery);

        final BaseTabFragment[] childFragmentsAdapter;
        if (hasGallery) {
            // Gallery with businessId 122 gives five tabs: home, menu, basket, gallery, account or
            // login.
            if (businessConfig.businessId == 122) {
                childFragmentsAdapter = new BaseTabFragment[]{GdkHomeScreenFragment.newInstance(0),
                        MenuFragment.newInstance(1),
                        BasketFragment.newInstance(2),
                        GalleryCategoryFragment.newInstance(3),
                        userSession.isLoggedIn() ? AccountFragment.newInstance(4) : LoginForAccountFragment.newInstance(4),};
            } else {
                // Gallery otherwise gives five tabs: menu, basket, account or login, gallery,
                // about.
                childFragmentsAdapter = new BaseTabFragment[]{MenuFragment.newInstance(0),
                        BasketFragment.newInstance(1),
                        userSession.isLoggedIn() ? AccountFragment.newInstance(2) : LoginForAccountFragment.newInstance(2),
                        GalleryCategoryFragment.newInstance(3),
                        AboutFragment.newInstance(4),};
            }
        } else if (URLUtil.isValidUrl(businessConfig.homeUrl)) {

            // A valid home URL without a gallery gives four tabs: home, menu, basket, account or
            // login. The home fragment can also jump to the menu and turn swiping on and off.
            final GdkHomeScreenFragment homeFragment = GdkHomeScreenFragment.newInstance(0);

            homeFragment.setOnTabsReadyListener(integer -> {
                onTabsReady(pagerTabStrip, viewPager, integer);
            });

            homeFragment.setPagingEnabledListener(aBoolean -> {
                setPagingEnabled(viewPager, aBoolean);
                return null;
            });

            childFragmentsAdapter = new BaseTabFragment[]{homeFragment,
                    MenuFragment.newInstance(1),
                    BasketFragment.newInstance(2),
                    userSession.isLoggedIn() ? AccountFragment.newInstance(3) : LoginForAccountFragment.newInstance(3),};

        } else {
            // With neither a gallery nor a valid home URL there are four tabs: menu, basket,
            // account or login, about.
            childFragmentsAdapter = new BaseTabFragment[]{MenuFragment.newInstance(0),
                    BasketFragment.newInstance(1),
                    userSession.isLoggedIn() ? AccountFragment.newInstance(2) : LoginForAccountFragment.newInstance(2),
                    AboutFragment.newInstance(3)};
        }

        // The home-first tab indices go with the home screen in the first tab, as the arrays
        // above put it.
        pagerAdapter = new TabPagerAdapter(this, childFragmentsAdapter, childFragmentsAdapter[0] instanceof GdkHomeScreenFragment);

        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 keeps up to four pages on each side alive, so all five pages of the largest
        // layout stay created and tab state survives switching.
        viewPager.setOffscreenPageLimit(4);
        // The strip is attached only after the adapter is set, because it creates its tab views
        // from the adapter.
        pagerTabStrip.setViewPager(viewPager);

        // With businessId 122 the pager opens on page 1 instead of the home page.
        if (businessConfig.businessId == 122) {
            pagerTabStrip.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Runs when the home fragment reports its tabs are ready; the reported value is ignored and
     * the pager moves to page 1.
     */
    private static void onTabsReady(SmartTabLayout pagerTabStrip, MainActivityViewPager viewPager, Integer integer) {
        pagerTabStrip.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
        viewPager.setCurrentItem(1);
    }

    /**
     * Returns null as the Unit value the home fragment's listener expects back.
     */
    private static Unit setPagingEnabled(MainActivityViewPager viewPager, Boolean aBoolean) {
        viewPager.setIsPagingEnabled(aBoolean);
        return null;
    }

    private void configureTabLayout(final SmartTabLayout pagerTabStrip, boolean hasGallery) {
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Every tab view is built by createTabView, which also picks up the basket badge.
        pagerTabStrip.setCustomTabView((container, position, adapter) -> createTabView(inflater, hasGallery, container, position, adapter));

        pagerTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int page) {
                final BaseTabFragment tab = pagerAdapter.getFragment(pagerAdapter.basketTab);
                // When the user moves to a different page while the basket tab holds the
                // order-complete screen, the basket tab is replaced by a fresh basket fragment 300
                // ms later.
                if (lastSelectedTab != page && tab instanceof OrderCompleteFragment) {
                    mainHandler.postDelayed(() -> {
                        tab.replaceWith(BasketFragment.class);
                    }, 300);
                }

                // Updated after the check above, so the comparison uses the page that was selected
                // before this one.
                lastSelectedTab = page;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        pagerTabStrip.setOnTabClickListener(position -> onTabClicked(hasGallery, position));
    }

    private View createTabView(LayoutInflater inflater, boolean hasGallery, ViewGroup container, int position, PagerAdapter adapter) {
        View customView;
        // Only the basket tab's view has a badge, and that badge view is kept for the price label
        // subscription.
        if (position != pagerAdapter.basketTab) {
            customView = inflater.inflate(R.layout.tab_icon, container, false);
        } else {
            customView = inflater.inflate(R.layout.tab_icon_with_badge, container, false);
            basketBadge = customView.findViewById(R.id.basketBadge);
        }

        final ImageView tab_icon = customView.findViewById(R.id.ivIcon);
        final TextView tab_icon_txt = customView.findViewById(R.id.tvTabName);

        // A trackingTab of 0 selects the home-first labels; any other value selects the labels for
        // layouts that start with the menu.
        if (pagerAdapter.trackingTab == 0) {
            setTabContent(position, tab_icon, tab_icon_txt, hasGallery);
        } else {
            setTabContentLegacy(position, tab_icon, tab_icon_txt, hasGallery);
        }
        return customView;
    }

    private void onTabClicked(boolean hasGallery, int position) {
        // Tapping a tab that is not the current one is left to the pager; only a second tap on the
        // current tab rebuilds its root fragment.
        if (lastSelectedTab == position) {
            //don't reinstantiate order complete from tap.
            final BaseTabFragment tab = pagerAdapter.getFragment(position);
            if (tab instanceof OrderCompleteFragment) {
                return;
            }

            //replace fragment with tab
            final Class tabFragmentClass;
            boolean forceLoad = false;

            // These conditions are the same ones setupTabs uses to put the home screen first, so
            // the two switches below follow the two families of tab order.
            if ((!hasGallery && URLUtil.isValidUrl(businessConfig.homeUrl))
                    || (hasGallery && businessConfig.businessId == 122)) {

                switch (position) {
                    case 0:
                        tabFragmentClass = GdkHomeScreenFragment.class;
                        // Home and menu reload even when they already show the right class.
                        forceLoad = true;
                        break;
                    case 1:
                        tabFragmentClass = MenuFragment.class;
                        forceLoad = true;
                        break;
                    case 2:
                        tabFragmentClass = BasketFragment.class;
                        break;
                    case 3:
                        // Position 3 is the gallery in the five-tab home layout and account or
                        // login in the four-tab home layout.
                        tabFragmentClass = (hasGallery) ? GalleryCategoryFragment.class
                                : (userSession.isLoggedIn()) ? AccountFragment.class : LoginForAccountFragment.class;
                        break;
                    case 4:
                        tabFragmentClass = (userSession.isLoggedIn()) ? AccountFragment.class : LoginForAccountFragment.class;
                        break;
                    default:
                        // Any other position is logged and ignored.
                        timber.log.Timber.w("click on impossible tab position: %s", position);
                        return;
                }

            } else {

                switch (position) {
                    case 0:
                        tabFragmentClass = MenuFragment.class;
                        forceLoad = true;
                        break;
                    case 1:
                        tabFragmentClass = BasketFragment.class;
                        break;
                    case 2:
                        tabFragmentClass = (userSession.isLoggedIn()) ? AccountFragment.class : LoginForAccountFragment.class;
                        break;
                    case 3:
                        tabFragmentClass = (hasGallery) ? GalleryCategoryFragment.class : AboutFragment.class;
                        break;
                    case 4:
                        tabFragmentClass = AboutFragment.class;
                        break;
                    default:
                        timber.log.Timber.w("click on impossible tab position: %s", position);
                        return;
                }
            }

            // The adapter's page title is compared with the class's full name. Example: a second
            // tap on position 1 in the menu-first layout picks BasketFragment without forceLoad,
            // so nothing happens if the title already equals that class name.
            if (!pagerAdapter.getPageTitle(position).equals(tabFragmentClass.getName()) || forceLoad) {
                pagerAdapter.onNavigation(new NavigationRequest()
                        .setAddToBackStack()
                        .setFragmentClass(tabFragmentClass)
                        .setArgs(BaseTabFragment.createArguments(position))
                        .setContainerId(position));
            }
        }
    }

    /**
     * Labels for home-first layouts. Position 3 without a gallery falls through to the case 4 icon
     * and the more-info label, because there the last tab is the account tab.
     */
    private void setTabContent(int position, ImageView tab_icon, TextView tab_icon_txt, boolean hasGallery) {
        switch (position) {
            case 0:
            default:
                tab_icon.setImageResource(R.drawable.ic_orderwithjo_home_btn);
                tab_icon_txt.setText(R.string.tab_home);
                break;
            case 1:
                tab_icon.setImageResource(isAlternateTheme ? R.drawable.brewdog_menu : R.drawable.vector_tab_menu);
                tab_icon_txt.setText(R.string.tab_menu);
                break;
            case 2:
                tab_icon.setImageResource(isAlternateTheme ? R.drawable.brewdog_basket : R.drawable.vector_tab_basket);
                // The subscription label is used only when the alternate theme is off and the
                // order time model is SUBSCRIPTION.
                final boolean isSubscriptionModel = (businessConfig.orderTimeModel != null && businessConfig.orderTimeModel == OrderTimeModel.SUBSCRIPTION);
                if (isAlternateTheme) {
                    tab_icon_txt.setText(R.string.tab_checkout);
                } else if (isSubscriptionModel) {
                    tab_icon_txt.setText(R.string.tab_subscription);
                } else {
                    tab_icon_txt.setText(R.string.tab_basket);
                }
                break;
            case 3:
                if (hasGallery) {
                    tab_icon.setImageResource(R.drawable.vector_tab_gallery);
                    tab_icon_txt.setText(R.string.tab_gallery);
                    break;
                }
            case 4:
                tab_icon.setImageResource(isAlternateTheme ? R.drawable.brewdog_account : R.drawable.vector_tab_account);
                tab_icon_txt.setText(R.string.tab_more_info);
                break;
        }
    }

    /**
     * Labels for menu-first layouts. Position 3 without a gallery falls through to the about icon
     * and label, matching the four-tab layout whose last tab is About.
     */
    private void setTabContentLegacy(int position, ImageView tab_icon, TextView tab_icon_txt, boolean hasGallery) {
        switch (position) {
            case 0:
            default:
                tab_icon.setImageResource(isAlternateTheme ? R.drawable.brewdog_menu : R.drawable.vector_tab_menu);
                tab_icon_txt.setText(R.string.tab_menu);
                break;
            case 1:
                tab_icon.setImageResource(isAlternateTheme ? R.drawable.brewdog_basket : R.drawable.vector_tab_basket);
                final boolean isSubscriptionModel = (businessConfig.orderTimeModel != null && businessConfig.orderTimeModel == OrderTimeModel.SUBSCRIPTION);
                if (isAlternateTheme) {
                    tab_icon_txt.setText(R.string.tab_checkout);
                } else if (isSubscriptionModel) {
                    tab_icon_txt.setText(R.string.tab_subscription);
                } else {
                    tab_icon_txt.setText(R.string.tab_basket);
                }
                break;
            case 2:
                tab_icon.setImageResource(isAlternateTheme ? R.drawable.brewdog_account : R.drawable.vector_tab_account);
                tab_icon_txt.setText(R.string.tab_account);
                break;
            case 3:
                if (hasGallery) {
                    tab_icon.setImageResource(R.drawable.vector_tab_gallery);
                    tab_icon_txt.setText(R.string.tab_gallery);
                    break;
                }

            case 4:
                tab_icon.setImageResource(isAlternateTheme ? R.drawable.brewdog_about : R.drawable.vector_tab_about);
                tab_icon_txt.setText(R.string.tab_about);
                break;
        }
    }

    private void setupToolbar(final int colorStatusBar) {
        // The logo image path is stored under key 4 in the style's image paths.
        loadToolbarLogo(4, toolbarLogoView);
        toolbar.setBackgroundColor(colorStatusBar);
        setSupportActionBar(toolbar);
    }

    /**
     * Shows a text title with an up arrow in place of the logo; nothing changes if the activity
     * has no action bar.
     */
    private void onTitleChanged(final String title) {
        //change title.
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            toolbarTitleView.setText(title);
            toolbarTitleView.setVisibility(View.VISIBLE);
            toolbarLogoView.setVisibility(View.INVISIBLE);
        }
    }

    private void showToolbarLogo() {
        // Only acts while the toolbar title is non-null. It clears the text title, removes the up
        // arrow and shows the logo again.
        if (toolbar.getTitle() != null) {
            toolbarTitleView.setText(null);
            toolbarTitleView.setVisibility(View.INVISIBLE);

            final ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(false);
            }

            toolbarLogoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow is handled exactly like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void loadToolbarLogo(final int containerId, final ImageView target) {
        final String path = appStyle.imagePaths.get(containerId);
        picasso.load(path).into(target);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // Results go to the Facebook callback manager first, then to the current tab fragment,
        // then to the base class.
        if (facebookCallbackManager2 != null) {
            facebookCallbackManager2.onActivityResult(requestCode, resultCode, data);
        }

        BaseTabFragment fragment = pagerAdapter.getCurrentFragment();

        if (null != fragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btnNavToStartActivity)
    public void onNavToStartTapped() {

        final BasketLine[] lines = basket.lines;

        // The confirmation dialog appears only when menu groups are used, the business clears the
        // basket on a postcode restart, and the basket has at least one line; a null or empty
        // basket goes straight to the start screen.
        if (businessConfig.useMenuGroups && businessConfig.clearBasketForNewPostcodeRestart && (lines != null && lines.length > 0)) {

            // The postcode word for the business's country is lowercased so it reads naturally
            // inside the message.
            final String localPostcode = getString(businessConfig.pickByPostcodeFormat(R.string.startup_postcode_UK, R.string.startup_postcode_CA, R.string.startup_postcode_US)).toLowerCase();

            final String msg = getString(R.string.menu_groups_abandon_basket_body,
                    getString(businessConfig.getBusinessTypeResource(false)),
                    localPostcode);

            DialogHelper.buildDialogBuilder(this)
                    .title(R.string.menu_groups_abandon_basket)
                    .content(msg)
                    .positiveText(R.string.menu_groups_abandon_basket_clear_basket)
                    .onPositive((dialog, which) -> {
                        onAbandonBasketConfirmed(dialog, which);
                    })
                    .negativeText(R.string.cancel)
                    .onNegative((dialog, which) -> dismissDialog(dialog, which))
                    .cancelable(true)
                    .canceledOnTouchOutside(true)
                    .show();

        } else {
            goToStartActivity();
        }
    }


    private void onAbandonBasketConfirmed(final MaterialDialog dialog, final DialogAction which) {
        clearBasketAndRestart();
        dialog.dismiss();
    }

    private static void dismissDialog(final MaterialDialog dialog, final DialogAction which) {
        dialog.dismiss();
    }

    /**
     * A progress indicator is shown under a tag, and both the success and failure handlers hide
     * that same tag.
     */
    void clearBasketAndRestart() {
        titleStack.showProgress(R.string.progress_basket_change, "wipinBasketBoyz");

        clearBasket.requestAsync(null).subscribe(this::onBasketClearedRestart, true, this::onBasketClearFailed);
    }

    /**
     * After a successful clear, the category cache is reset before the start screen opens.
     */
    private void onBasketClearedRestart(Void aVoid) {
        titleStack.hideProgress("wipinBasketBoyz");
        appStateReset.reset();
        goToStartActivity();
    }

    /**
     * On failure only the progress indicator goes away; the user stays on this screen.
     */
    private void onBasketClearFailed() {
        titleStack.hideProgress("wipinBasketBoyz");
    }

    void goToStartActivity() {
        // Both intents carry the same extras: FRESH set to false and the cached location key as
        // POSTCODE. Either way this activity finishes after launching.
        try {
            Intent intent = new Intent(MainActivity.this, StartActivity.class);
            intent.putExtra("FRESH", false);
            intent.putExtra("POSTCODE", userSession.cachedLocationKey);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (ActivityNotFoundException ex) {
            Intent intent = new Intent(MainActivity.this, BrewdogFlowActivity.class);
            intent.putExtra("FRESH", false);
            intent.putExtra("POSTCODE", userSession.cachedLocationKey);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        final BaseTabFragment child = pagerAdapter.getCurrentFragment();

        // The current tab fragment can handle back first; if it does not, back acts like a tap on
        // the start button, including the abandon-basket dialog.
        if (!child.onBackPressed()) {
            btnNavToStartActivity.performClick();
        }
    }


    private void addFragmentTransaction(final NavigationRequest request) {
        pagerAdapter.onNavigation(request);
    }

    @Override
    public void onEvent(final NavigationRequest request) {
        // Posted to the main handler, so callers on any thread are served and the transaction runs
        // after the current message.
        mainHandler.post(() -> {
            addFragmentTransaction(request);
        });
    }


    private void performFragmentPop(final TabRequest request) {
        pagerAdapter.onTabRequest(request);
    }

    @Override
    public void onEventReceived(final TabRequest request) {
        // Posted for the same reason as navigation requests; the adapter then handles the tab
        // request.
        mainHandler.post(() -> {
            performFragmentPop(request);
        });
    }

    @Override
    public void onEventDismissed(final TabRequest request) {
        // A smooth-scroll request brings back the logo; any other request shows the request's
        // title with an up arrow.
        if (request.isSmoothScroll()) {
            showToolbarLogo();
        } else {
            onTitleChanged(request.getTitle());
        }
    }

    public void selectBasketIfOrderReady() {
        Basket basket = this.basket;
        // Reads the field into a local once. It switches only when a basket exists and has lines.
        if (basket != null && basket.hasLines()) {
            selectTabIfNeeded(pagerAdapter.basketTab);
        }
    }

    private void selectTabIfNeeded(final int id) {
        // The switch is skipped if the pager is not set up yet or already on that tab when the
        // switch runs; it is posted so it runs after layout, and of two asked in one pass the later lands.
        if (pagerAdapter != null &&
                viewPager != null) {

            viewPager.post(() -> {
                if (viewPager.getCurrentItem() != id) setCurrentTab(id);
            });
        }
    }

    private void setCurrentTab(final int id) {
        viewPager.setCurrentItem(id);
    }

    @Override
    public void onEvent(final DeepLinkCampaign campaign) {
        deepLinkHandler.handleLink(this, campaign);
    }

    @Override
    public void onEventReceived(final StoreReviewArgs args) {
        storeReviewHandler.setPendingReview(args);
    }

    public void selectBasketAfterCheckout() {
        final BaseTabFragment tab = pagerAdapter.getFragment(pagerAdapter.basketTab);
        // A null basket-tab fragment is skipped; otherwise the basket fragment replacement is
        // posted to the main thread.
        if (tab != null) {
            mainHandler.post(() -> {
                tab.replaceWith(BasketFragment.class);
            });
        }
    }

    @Override
    public void hppManagerCompletedWithResult(final Map<String, String> responseMap) {
        withPaymentCallback(callback -> {
            sendPaymentSuccess(responseMap, callback);
        });
    }

    private static void sendPaymentSuccess(final Map<String, String> responseMap, final PaymentCallback callback) {
        callback.onSuccess(responseMap);
    }

    @Override
    public void hppManagerFailedWithError(final HPPError error) {
        withPaymentCallback(callback -> {
            sendPaymentError(error, callback);
        });
    }

    private static void sendPaymentError(final HPPError error, final PaymentCallback callback) {
        callback.onError(error);
    }

    @Override
    public void hppManagerCancelled() {
        withPaymentCallback(PaymentCallback::onCancel);
    }

    /**
     * Payment results reach the current tab fragment only if it implements PaymentCallback;
     * otherwise they are dropped.
     */
    private void withPaymentCallback(final Action1<PaymentCallback> action) {
        final BaseTabFragment current = pagerAdapter.getCurrentFragment();

        if (current instanceof PaymentCallback) {
            final PaymentCallback callback = (PaymentCallback) current;
            action.call(callback);
        }
    }

    /**
     * Empty success handler for basket fetch results.
     */
    private static void ignoreFlagOn(final Boolean t) {
    }

    /**
     * Empty success handler for FCM registration results.
     */
    private static void ignoreFlagOff(final Boolean t) {
    }
}
