/*
 * Holds at most one pending review and shows it only when four things are true: a review is
 * pending, the session is ready, the store is loaded and the app style is loaded. setPendingReview
 * and the three model subscriptions all lead into showReviewIfReady, so whichever comes last
 * triggers the dialog. The dialog gets submitReview as its listener, and the use case's result
 * decides whether it closes, with an alert reporting the outcome.
 */
package com.garrevio.whitelabel.fragments.storereview;

import android.os.Handler;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.storereview.UCSubmitStoreReview;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.util.UiUtils;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Shows the store review dialog for a pending review once the session, store and app style are ready,
 * and submits the review the user enters.
 */
public class StoreReviewPresenter {

    // Models
    UCSubmitStoreReview submitStoreReview;
    /**
     * Set by the injection call at the start of the constructor.
     */
    BusinessSettings store;
    AppConfig session;
    AppStyleStore theme;
    TitleStack analytics;
    StyleConfig settings;

    /**
     * Created on the constructing thread, so posted dialogs run on that thread's Looper; the
     * presenter must be built on a thread that has one, such as the main thread.
     */
    private final Handler handler = new Handler();
    private final BaseActivity activity;
    private StoreReviewArgs pendingReview;
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    public StoreReviewPresenter(BaseActivity activity) {
        // Injection has to come first, because the subscriptions below use session, store and
        // theme.
        AppComponentHolder.getComponent().inject(this);
        this.activity = activity;

        // Subscribe to things required to show/enable display
        subscriptions.add(this.session.observeReady().subscribe(this::onSessionChanged));
        subscriptions.add(this.store.observeLoaded().subscribe(this::onStoreChanged));
        subscriptions.add(this.theme.observeChanges().subscribe(this::onThemeChanged));
    }

    /**
     * Called when the owner is destroyed, so the long-lived models no longer hold this presenter.
     */
    public void release() {
        // clear unsubscribes everything added so far and leaves the CompositeSubscription usable.
        subscriptions.clear();
    }

    private void onSessionChanged(Boolean changed) {
        showReviewIfReady();
    }

    private void onStoreChanged(Boolean changed) {
        showReviewIfReady();
    }

    private void onThemeChanged(Boolean changed) {
        showReviewIfReady();
    }

    public void setPendingReview(StoreReviewArgs reviewArgs) {
        this.pendingReview = reviewArgs;
        showReviewIfReady();
    }

    private void showReviewIfReady() {
        if (pendingReview != null && session.isReady() && store.isLoaded() && theme.isLoaded()) {
            // Check date
            if (!pendingReview.isAfter(UiUtils.now().minusHours(24))) {
                pendingReview = null;
                return;
            }

            // Gather the texts the dialog needs
            String storeBusinessType = activity.getString(store.getBusinessTypeResource(false));
            String fallbackImageUrl = settings.imageStoreLogoPlaceholder.getValue();
            // Copied to a local because pendingReview is cleared below, before the posted lambda
            // runs; clearing it stops a later ready signal from showing the same review again.
            StoreReviewArgs args = pendingReview;

            // Show dialog
            handler.post(() -> showDialog(args, storeBusinessType, fallbackImageUrl));

            // Clear pending review
            pendingReview = null;
        }
    }

    private void showDialog(StoreReviewArgs args, String storeBusinessType, String fallbackImageUrl) {
        StoreReviewDialog dialog = StoreReviewDialog.newInstance(args, storeBusinessType, fallbackImageUrl, this::submitReview);
        dialog.show(activity.getSupportFragmentManager(), StoreReviewDialog.class.getSimpleName());
    }

    /**
     * Both the result callback (on a false result) and the error callback call errorAction, so a
     * failed submit hides the dialog's spinner and leaves the dialog open to try again.
     */
    private void submitReview(StoreReviewArgs args, int rating, String description, rx.functions.Action0 closeAction, rx.functions.Action0 errorAction) {
        UCSubmitStoreReview.Request uc = UCSubmitStoreReview.createRequest(args.getOrderId(), args.getHash(), rating, description);
        this.submitStoreReview.requestAsync(uc).subscribe(
                result -> onSubmitResult(closeAction, errorAction, result),
                true,
                () -> onSubmitError(errorAction));
    }

    private void onSubmitResult(rx.functions.Action0 closeAction, rx.functions.Action0 errorAction, Boolean success) {
        if (success) {
            if (closeAction != null)
                closeAction.call();

            activity.showDialogById(R.string.store_review_submitted_title, R.string.store_review_submitted_message, null);

        } else {
            if (errorAction != null)
                errorAction.call();

            activity.showDialogById(R.string.error_general_header, R.string.error_general_body, null);
        }
    }

    private void onSubmitError(rx.functions.Action0 errorAction) {
        if (errorAction != null)
            errorAction.call();

        activity.showDialogById(R.string.error_general_header, R.string.error_general_body, null);
    }
}
