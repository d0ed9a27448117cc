/*
 * Holds the tracked delivery in volatile fields that loads and reset write and
 * DriverLocationDialog reads. startDelivery asks UCGetDriverLocationForOrder for positions.
 * onDriverLocationLoaded stores a result and its status and emits an event. onDeliveryLoaded
 * receives the load's Boolean outcome and shows the dialog if the stored status is EN_ROUTE.
 */
package com.garrevio.whitelabel.fragments.driverlocation;

import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.dialog.ContextHolder;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;

/**
 * The customer's delivery being tracked: the order placed last (or picked from the past orders)
 * and the store's phone, the driver, store and delivery positions last loaded for it and the
 * delivery status. Watchers of observeStatus get 0 whenever the status may have changed. When a
 * load finds the driver en route, the driver location dialog is shown on the activity in front.
 */
public class DriverLocationTracker {

    public static final int STATUS_CHANGED = 0;

    @Inject
    ContextHolder<BaseActivity> activityProvider;

    /**
     * SerializedSubject lets reset and loads emit from different threads. The BehaviorSubject
     * hands its last event to each new subscriber.
     */
    private final SerializedSubject<Integer, Integer> statusEvents = new SerializedSubject<>(BehaviorSubject.create());

    /**
     * volatile so that values written on a load's thread are visible to readers on the main
     * thread.
     */
    private volatile Integer pendingOrderId;
    private volatile String pendingPhone;
    private volatile UCGetDriverLocationForOrder.Result location;
    private volatile DeliveryStatus status = DeliveryStatus.NONE;

    public DriverLocationTracker() {
    }

    public void reset() {
        pendingOrderId = null;
        pendingPhone = null;
        location = null;
        status = DeliveryStatus.NONE;
        // Watchers see NONE, and DriverLocationDialog closes itself.
        statusEvents.onNext(STATUS_CHANGED);
    }

    /**
     * The business order id of the delivery to track.
     */
    public void setPendingOrderId(Integer orderId) {
        pendingOrderId = orderId;
    }

    /**
     * The phone number of the store making the delivery, offered in the dialog.
     */
    public void setPendingPhone(String phone) {
        pendingPhone = phone;
    }

    public String getPendingPhone() {
        return pendingPhone;
    }

    /**
     * The positions last loaded, or null.
     */
    public UCGetDriverLocationForOrder.Result getLocation() {
        return location;
    }

    public DeliveryStatus getDriverStatus() {
        return status;
    }

    public Observable<Integer> observeStatus() {
        return statusEvents.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Loads the delivery's positions (by business order id the first time, by the order id the
     * server gave after that); does nothing while no order is pending.
     */
    public void startDelivery(UCGetDriverLocationForOrder useCase) {
        // Read once into locals so that the check and the request use the same values even if
        // reset runs in between.
        final Integer orderId = pendingOrderId;
        if (orderId == null) {
            return;
        }
        final UCGetDriverLocationForOrder.Result loaded = location;
        // Example: the first call, with pending id 12 and nothing loaded, sends a start request
        // for 12. Once a result is stored, later calls renew the request using that result's
        // orderId.
        useCase.requestAsync(loaded != null
                        ? UCGetDriverLocationForOrder.createRequestForRenew(loaded.orderId)
                        : UCGetDriverLocationForOrder.createRequestForStart(orderId))
                .subscribe(this::onDeliveryLoaded, true, null);
    }

    /**
     * Called by UCGetDriverLocationForOrder with a successful result.
     */
    public void onDriverLocationLoaded(UCGetDriverLocationForOrder.Result result) {
        location = result;
        // fromCode turns an unknown code into NONE, which the dialog treats like any other status
        // that is not EN_ROUTE.
        status = DeliveryStatus.fromCode(result.deliveryStatus);
        statusEvents.onNext(STATUS_CHANGED);
    }

    private void onDeliveryLoaded(Boolean loaded) {
        // The Boolean is unboxed here. status holds whatever onDriverLocationLoaded stored last.
        if (loaded && status == DeliveryStatus.EN_ROUTE) {
            showDialog();
        }
    }

    private void showDialog() {
        if (activityProvider == null) {
            AppComponentHolder.getComponent().injectDriverLocationTracker(this);
        }
        // Posted through the holder's dispatcher, which runs the block with a BaseActivity. The
        // tag lookup keeps repeated loads from stacking dialogs.
        activityProvider.getDispatcher().post(activity -> {
            if (activity.getSupportFragmentManager().findFragmentByTag(DriverLocationDialog.TAG) == null) {
                DriverLocationDialog.newInstance().show(activity.getSupportFragmentManager(), DriverLocationDialog.TAG);
            }
        });
    }
}
