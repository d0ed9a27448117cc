/*
 * Coordinates deep-link campaigns and deep-link targets for a screen. For a campaign, handleLink
 * first prunes expired dismissals, skips campaigns the store still marks as dismissed, and queues
 * a dialog that is posted only once the app reports ready. Proceeding from the dialog asks the
 * server for the notification action; if the basket conflicts, the user is prompted, and
 * confirming retries the request with conflicts ignored. Separately, executeAction reads the
 * shared deep-link target and calls whichever constructor callback fits it, clearing the target
 * afterwards when autoAcknowledge is set.
 */
package com.garrevio.whitelabel.fragments.deeplink;

import android.os.Handler;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.deeplink.UCGetNotificationAction;
import com.garrevio.whitelabel.models.deeplink.DeepLinkSubject;
import com.garrevio.whitelabel.models.deeplink.DeepLinkTarget;
import com.garrevio.whitelabel.views.DialogHelper;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class DeepLinkHandler {

    /**
     * new Handler() binds to the looper of the thread that builds this object, so queued dialogs
     * are shown on that thread.
     */
    private final Handler handler = new Handler();

    UCGetNotificationAction notificationAction;
    AppConfig appState;
    DeepLinkSubject deepLinkState;
    TitleStack progressIndicator;
    DismissedCampaignStore dismissedStore;

    /**
     * Holds only the latest queued dialog; a newer link replaces one still waiting for readiness.
     */
    private Runnable pendingAction;

    private rx.Subscription readySubscription;

    public DeepLinkHandler(boolean autoAcknowledge,
                           rx.functions.Action0 onPlainAction,
                           rx.functions.Action1<Integer> onIntegerAction,
                           rx.functions.Action2<Integer,Integer> onPairAction,
                           rx.functions.Action1<Integer> onIdAction
    ) {

        // Injection runs first because the readiness subscription below needs appState.
        AppComponentHolder.getComponent().inject(this);
        this.autoAcknowledge = autoAcknowledge;
        this.onPlainAction = onPlainAction;
        this.onIntegerAction = onIntegerAction;
        this.onPairAction = onPairAction;
        this.onIdAction = onIdAction;

        readySubscription = appState.observeReady().subscribe(this::onReadyChanged);
    }

    /**
     * The emitted value is not used, because runPendingAction checks readiness itself.
     */
    private void onReadyChanged(Boolean isReady) {
        runPendingAction();
    }

    public void subscribeTo(rx.subscriptions.CompositeSubscription subscription, boolean runAfterSubscribe) {
        // The readiness subscription is released together with the caller's subscriptions.
        if (readySubscription == null || readySubscription.isUnsubscribed())
            readySubscription = appState.observeReady().subscribe(this::onReadyChanged);
        // readySubscription is recreated above when it is null or already unsubscribed, for
        // example after an earlier composite was released, so a reused handler still reacts to
        // readiness.
        subscription.add(readySubscription);
        // Subscribing to the shared deep-link state makes executeAction run whenever it emits 0.
        subscription.add(deepLinkState.observe()
                .subscribe(this::onDismissCountChanged));

        if (runAfterSubscribe)
            executeAction();
    }

    private void onDismissCountChanged(Integer dismissCount) {
        // Only an emitted value of 0 triggers executeAction; any other value is ignored.
        if (dismissCount.equals(0))
            executeAction();
    }

    public void handleLink(BaseActivity baseActivity, DeepLinkCampaign campaign) {
        // The pruning callback runs on the store's executor thread, so dispatch, the dismissed
        // check and queueing all happen there, after pruning has finished.
        dismissedStore.pruneExpiredAsync(() -> {
            dispatchLink(baseActivity, campaign);
        });
    }

    private void dispatchLink(BaseActivity baseActivity, DeepLinkCampaign campaign) {
        queueLink(baseActivity,campaign);
    }

    private void queueLink(BaseActivity baseActivity, DeepLinkCampaign event) {
        // Campaigns recorded as dismissed are dropped without showing anything.
        if (dismissedStore.isDismissed(event.getCampaignId())) return;

        // The dialog is not shown yet: it waits in pendingAction until runPendingAction finds the
        // app ready, either now or on a later readiness emission.
        pendingAction = () -> showDeepLinkDialog(event, baseActivity);
        runPendingAction();
    }

    private void showDeepLinkDialog(DeepLinkCampaign campaign, BaseActivity baseActivity) {
        DeepLinkDialog dialog = DeepLinkDialog.newInstance(campaign, new DeepLinkDialog.ActionListener() {
            @Override
            public void onProceed(int campaignId) {
                // Proceeding passes the campaign's own id and coordinates, with conflicts not yet
                // ignored.
                requestNotificationAction(baseActivity, campaign.getCampaignId(), false, campaign.getLatitude(), campaign.getLongitude());
            }

            @Override
            public void onDismissed(final int campaignId, boolean acknowledged) {
                if (acknowledged) {
                    // Only acknowledged campaigns get this follow-up prompt; for others,
                    // dismissing just closes the popup. The positive button leaves the campaign
                    // eligible to show again, and the negative button records it in the dismissed
                    // store so queueLink skips it until pruning removes it.
                    DialogHelper.buildDialogBuilder(baseActivity)
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .title(R.string.deep_link_button_show_again_title)
                            .content(R.string.deep_link_button_show_again_message)
                            .positiveText(R.string.deep_link_button_show_again_btn_positive)
                            .negativeText(R.string.deep_link_button_show_again_btn_negative)
                            .onPositive((dialog, which) -> dismissDialog(dialog, which))
                            .onNegative((dialog, which) -> dismissPermanently(campaignId, dialog, which))
                            .show();
                }
            }

            private void dismissPermanently(int campaignId, com.afollestad.materialdialogs.MaterialDialog dialog,
                    com.afollestad.materialdialogs.DialogAction which) {
                // No completion callback is passed; the insert runs on the store's executor after
                // any pruning queued before it.
                dismissedStore.dismissCampaignAsync(campaignId, null);
                dialog.dismiss();
            }

            private void dismissDialog(com.afollestad.materialdialogs.MaterialDialog dialog,
                    com.afollestad.materialdialogs.DialogAction which) {
                dialog.dismiss();
            }

        });

        dialog.show(baseActivity.getSupportFragmentManager(), DeepLinkDialog.class.getSimpleName());
    }

    private void runPendingAction() {
        // Clearing pendingAction after posting means each queued dialog is posted at most once,
        // even though both queueLink and readiness changes call this method.
        if (pendingAction != null && appState.isReady()) {
            handler.post(pendingAction);
            pendingAction = null;
        }
    }

    private void requestNotificationAction(BaseActivity baseActivity, int campaignId, boolean ignoreConflicts, Double latitude, Double longitude) {
        // The "notificationAction" tag lets both the response handler and the completion handler
        // remove this progress entry.
        progressIndicator.pushResource(R.string.progress_loading_data, "notificationAction");
        notificationAction.requestAsync(UCGetNotificationAction.createRequest(campaignId, ignoreConflicts, latitude, longitude))
                .subscribe(
                        (response) -> onNotificationResponse(ignoreConflicts,baseActivity, campaignId, latitude, longitude, response),
                        true,
                        this::hideProgress
                );
    }

    private void onNotificationResponse(boolean ignoreConflicts, BaseActivity baseActivity, int campaignId, Double latitude, Double longitude, UCGetNotificationAction.Response response) {
        progressIndicator.remove("notificationAction");

        // The conflict prompt can appear only on the first request, because the retry passes
        // ignoreConflicts as true. A null response, a null result or an empty conflicts array
        // shows nothing here.
        if (response != null && response.result != null && response.result.conflicts != null && response.result.conflicts.length > 0 && !ignoreConflicts) {
            // Display the conflict dialog...
            DialogHelper.buildDialogBuilder(baseActivity)
                    .title(R.string.deep_linking_basket_conflict_title)
                    .content(R.string.deep_linking_basket_conflict_message)
                    .positiveText(R.string.deep_linking_basket_conflict_button2)
                    .onPositive((dialog, which) -> onConflictConfirmed(baseActivity, campaignId, latitude, longitude, dialog, which))
                    .negativeText(R.string.cancel)
                    .onNegative((dialog, which) -> dismissDialog(dialog, which))
                    .show()
            ;
        }
    }

    private void onConflictConfirmed(BaseActivity baseActivity, int campaignId, Double latitude, Double longitude,
            com.afollestad.materialdialogs.MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction which) {
        // Repeats the same request with ignoreConflicts set, which pushes a new progress entry.
        requestNotificationAction(baseActivity, campaignId, true, latitude, longitude);
        materialDialog.dismiss();
    }

    private void dismissDialog(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        dialog.dismiss();
    }

    private void hideProgress() {
        progressIndicator.remove("notificationAction");
    }

    public void executeAction() {
        DeepLinkTarget deepLinkTarget = deepLinkState.getTarget();
        // With no target, or a target without any id, nothing runs and the target is not cleared.
        if (deepLinkTarget == null || !deepLinkTarget.hasAnyId()) return;
        // onPlainAction runs before any id-specific callback whenever there is something to act
        // on.
        if (onPlainAction != null) {
            onPlainAction.call();
        }
        // At most one id callback runs, in priority order: added item, then item with its
        // category, then category alone; a null callback lets the next case be tried. Example: a
        // target with an item id and a category id but no added item calls
        // onPairAction(categoryId, itemId), or onIdAction(categoryId) if onPairAction is null.
        if (deepLinkTarget.hasAddedItemId() && onIntegerAction != null) {
            onIntegerAction.call(deepLinkTarget.getAddedItemId());
        } else if (deepLinkTarget.hasItemId() && onPairAction != null) {
            onPairAction.call(deepLinkTarget.getCategoryId(),deepLinkTarget.getItemId());
        } else if (deepLinkTarget.hasCategoryId() && onIdAction != null) {
            onIdAction.call(deepLinkTarget.getCategoryId());
        }

        // Without autoAcknowledge the target stays, so a later call or a later 0 emission acts on
        // it again.
        if (autoAcknowledge) {
            deepLinkState.clear();
        }
    }

    public boolean canExecuteAction() {
        DeepLinkTarget deepLinkTarget = deepLinkState.getTarget();

        // Uses the same condition that makes executeAction return early.
        return deepLinkTarget != null && deepLinkTarget.hasAnyId();
    }

    public boolean needsDialog() {
        DeepLinkTarget deepLinkTarget = deepLinkState.getTarget();

        // An added item id on its own does not count here, unlike in canExecuteAction.
        return deepLinkTarget != null && (deepLinkTarget.hasCategoryId() || deepLinkTarget.hasItemId());
    }

    /**
     * Set once in the constructor; decides whether executeAction clears the shared target.
     */
    private final boolean autoAcknowledge;

    private final rx.functions.Action0 onPlainAction;
    private final rx.functions.Action1<Integer> onIntegerAction;
    private final rx.functions.Action2<Integer,Integer> onPairAction;
    private final rx.functions.Action1<Integer> onIdAction;
}
