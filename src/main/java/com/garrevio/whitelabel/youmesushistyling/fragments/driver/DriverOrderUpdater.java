/*
 * Sends driver order status changes to the server. Updates whose status is "processed" are first
 * saved to a local queue and applied to the order store, then sent when online and removed from
 * the queue once the send reports success. Each public entry point builds a
 * UCUpdateDriverOrder.Request and hands it to performUpdate, which picks the queued or the direct
 * path. Direct sends push a progress entry on the TitleStack and remove it again, and they call
 * the shared callback on failure. syncPendingUpdates replays every queued update.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver;

import android.util.SparseArray;

import com.garrevio.whitelabel.AppPreferences;
import com.garrevio.whitelabel.TimeFormatter;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.driver.UCUpdateDriverOrder;
import com.garrevio.whitelabel.models.proofofage.IdTypeOption;
import com.garrevio.whitelabel.util.UiUtils;
import com.garrevio.whitelabel.youmesushistyling.model.DriverAppConfig;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.model.RefundReason;
import com.garrevio.whitelabel.youmesushistyling.fragments.TabFragment;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.delayedupdates.DelayedDriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.location.LocationUpdatesService;

import java.util.List;

import rx.functions.Action0;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class DriverOrderUpdater {
    UCUpdateDriverOrder updateOrder;
    TitleStack analytics;
    DelayedDriverOrderStore offlineQueue;
    DriverOrderStore orderRepository;
    AppPreferences clock;
    /**
     * Shared failure hook set by setCallback; it is called only for sends made with showProgress
     * true.
     */
    private Action0 callback;
    private TimeFormatter app;

    /**
     * Injection runs in the constructor, so the injected fields are ready as soon as an instance
     * exists.
     */
    public DriverOrderUpdater() {
        this.app = TimeFormatter.getInstance();
        AppComponentHolder.getComponent().inject(this);
    }

    /**
     * Returns an action that can be passed to setCallback; it shows the generic update-error alert
     * on the given fragment.
     */
    public static Action0 createErrorAction(TabFragment fragment) {
        return () -> showUpdateError(fragment);
    }

    private static void showUpdateError(TabFragment fragment) {
        fragment.showAlert(R.string.driver_updating_order_error_header, R.string.driver_updating_order_error_content);
    }

    public void setCallback(Action0 callback) {
        this.callback = callback;
    }

    public void updateWithProofOfAge(int orderId, String state, List<IdTypeOption> selectedIdTypes, org.joda.time.DateTime dob, String signatureSvgData, Action0 onSuccess) {
        // A null state returns silently: no request is built and onSuccess is never called.
        if (state == null) return;

        // Attaches LocationUpdatesService.lastLocation at build time, so the position is the one
        // recorded when this method runs.
        UCUpdateDriverOrder.Request orderNavigationUpdate = UCUpdateDriverOrder.createRequest(orderId, state, LocationUpdatesService.lastLocation);
        UCUpdateDriverOrder.addProofOfAgeInfo(orderNavigationUpdate, signatureSvgData, selectedIdTypes, dob);

        performUpdate(orderNavigationUpdate, onSuccess);
    }

    /**
     * orderDetails fills the slot where other calls pass the state; the unable-to-deliver screen
     * passes "unableToDeliver" here.
     */
    public void updateOrderWithDetails(int orderId, String orderDetails, String reason, String explanation, Action0 onSuccess) {
        performUpdate(UCUpdateDriverOrder.createRequest(orderId, orderDetails, LocationUpdatesService.lastLocation, reason, explanation), onSuccess);
    }

    /**
     * Refund requests are built without a location.
     */
    public void updateRefundState(int orderId, String state, SparseArray<RefundReason> allRefundReasons, SparseArray<Integer> refundedItemQuantities, Action0 onSuccess) {
        performUpdate(UCUpdateDriverOrder.createRequestForRefundState(orderId, state, allRefundReasons, refundedItemQuantities), onSuccess);
    }

    private void performUpdate(UCUpdateDriverOrder.Request orderNavigationUpdate, Action0 onSuccess) {
        // Only the exact status "processed" takes the queued path; any other status is sent at
        // once with progress shown. Example: "processed" is saved locally first, while
        // "unableToDeliver" is sent straight away.
        if ("processed".equals(orderNavigationUpdate.status))
            queueOfflineUpdate(orderNavigationUpdate, onSuccess);
        else sendUpdate(orderNavigationUpdate, true, onSuccess);
    }

    private void sendUpdate(UCUpdateDriverOrder.Request orderNavigationUpdate, boolean showProgress, Action0 onSuccessCb) {
        // The progress entry is keyed by the use-case name, so onUpdateResult and onUpdateFinished
        // can remove it by the same key.
        if (showProgress)
            analytics.pushResource(R.string.driver_updating_order_progress_stack, "UCUpdateDriverOrder");
        // An error ends in onUpdateFinished (the cleanup); the handler shows nothing itself, the
        // shared callback reports the failure.
        updateOrder
                .requestAsync(orderNavigationUpdate)
                .subscribe(
                        result -> onUpdateResult(showProgress, onSuccessCb, result),
                        false,
                        () -> onUpdateFinished(showProgress)
                );
    }

    private void onUpdateResult(boolean showProgress, Action0 onSuccessCb, Boolean result) {
        if (showProgress)
            analytics.remove("UCUpdateDriverOrder");
        // On true only onSuccessCb runs. On false the shared callback runs, but only for
        // progress-shown sends, so a failed queued retry is silent and its record stays in the
        // queue.
        if (result) onSuccessCb.call();
        else if (showProgress && callback != null) callback.call();
    }

    /**
     * Retries pass showProgress false, so they neither touch the progress stack nor call the
     * shared callback here.
     */
    private void onUpdateFinished(boolean showProgress) {
        if (showProgress) {
            analytics.remove("UCUpdateDriverOrder");
            if (callback != null) callback.call();
        }
    }

    private void queueOfflineUpdate(UCUpdateDriverOrder.Request orderNavigationUpdate, Action0 onSuccess) {
        // Snapshots the request into a DriverAppConfig stamped with the current time as formatted
        // by TimeFormatter. The queued record therefore keeps location, signature and proof-of-age
        // fields for a later resend.
        DriverAppConfig update = new DriverAppConfig(orderNavigationUpdate.orderId, orderNavigationUpdate.status, app.format(UiUtils.now()), orderNavigationUpdate.latitude, orderNavigationUpdate.longitude, orderNavigationUpdate.svgCustomerSignature, orderNavigationUpdate.customerDobIds, orderNavigationUpdate.customerDob);
        // completeUpdate is passed as the save callback, so the local order change, onSuccess and
        // any send all follow the save.
        offlineQueue.saveUpdate(update, () -> completeUpdate(update, onSuccess));
    }

    private void completeUpdate(DriverAppConfig update, Action0 onSuccess) {
        // The local store is updated and the caller is told of success before any network send, so
        // the flow continues even when offline.
        sendOrderUpdate(update);
        onSuccess.call();

        // When offline the record stays queued until syncPendingUpdates replays it.
        if (clock.isOnline())
            retryOrderUpdate(update, false);
    }

    /**
     * Loads every saved update and passes the list to syncOrders.
     */
    public void syncPendingUpdates() {
        offlineQueue.loadUpdates(this::syncOrders);
    }

    /**
     * The list arrives raw, and each element is cast to DriverAppConfig. The first loop reapplies
     * every record to the local store before any send starts. The second loop checks online status
     * per record, so a connection lost partway leaves the later records queued.
     */
    private void syncOrders(List orders) {
        for (Object o : orders) {
            DriverAppConfig order = (DriverAppConfig) o;
            sendOrderUpdate(order);
        }
        for (Object o : orders) {
            DriverAppConfig order = (DriverAppConfig) o;
            if (this.clock.isOnline())
                retryOrderUpdate(order, true);
        }
    }

    private void sendOrderUpdate(DriverAppConfig order) {
        // Applies the queued record's id, name and label values to the local order.
        orderRepository.updateOrderDetails(order.getId(), order.getName(), order.getLabel());
    }

    private void cancelOrderUpdate(DriverAppConfig order) {
        orderRepository.completeOrder(order.getId());
    }

    private void retryOrderUpdate(DriverAppConfig order, boolean showProgress) {
        // Rebuilds a request from the saved record with the current last location and passes
        // showProgress into createRequest, while the send itself never shows progress. On success
        // the record is deleted and the order completed.
        sendUpdate(UCUpdateDriverOrder.createRequest(order, LocationUpdatesService.lastLocation, showProgress), false, () -> finishOrderUpdate(order));
    }

    private void finishOrderUpdate(DriverAppConfig order) {
        // A null callback is passed, so completeOrder runs without waiting for the delete.
        offlineQueue.deleteUpdate(order.getId(), null);
        cancelOrderUpdate(order);
    }
}
