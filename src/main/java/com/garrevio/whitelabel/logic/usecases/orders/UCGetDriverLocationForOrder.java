/*
 * Fetches store, driver and delivery coordinates for one order from the server and passes a
 * successful result to the injected driver location tracker. A caller builds a Request with one of
 * the two static factories. requestRaw then fills in the session token and business id, posts the
 * request, and maps the reply to a Boolean. The value is true only when the reply passes the
 * version check and its status flag is set. Any other reply yields false and leaves the tracker
 * unchanged.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import com.google.gson.annotations.SerializedName;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import rx.Single;

public final class UCGetDriverLocationForOrder extends UseCase<UCGetDriverLocationForOrder.Request, Boolean> {

  PastOrdersSubject ordersCache;
  /**
   * Receives each successful Result through onDriverLocationLoaded; it is set by injection during
   * construction.
   */
  DriverLocationTracker deliveryLocationCache;

  public UCGetDriverLocationForOrder(UseCaseDependencies dependencies) {
    super(dependencies, "getDriverLocationForOrder.json");
    // Injection runs inside the constructor, so both fields are assigned before requestRaw can be
    // called on the new instance.
    AppComponentHolder.getComponent().injectGetDriverLocationForOrder(this);
  }

  /**
   * Keys the first lookup by businessOrderId and leaves orderId null, matching the rule on the
   * Request fields.
   */
  public static Request createRequestForStart(int businessOrderId) {
    Request req = new Request();
    req.businessOrderId = businessOrderId;
    req.orderId = null;
    return req;
  }

  /**
   * Keys a later lookup by orderId with businessOrderId null; Result carries an orderId that can
   * be used for this.
   */
  public static Request createRequestForRenew(int orderId) {
    Request req = new Request();
    req.businessOrderId = null;
    req.orderId = orderId;
    return req;
  }

  @Override
  public Single<Boolean> requestRaw(Request request) {
    // Writes into the caller's Request object, so reusing the same instance just overwrites the
    // token and business id with current values.
    request.sessionToken = sessionLazy.get().getSessionToken();
    request.businessId = constants.businessId;
    debugRequest(request);
    return api.getDriverLocationForOrder(runtimeUrl(), request)
      .map(response -> {
        debugResponse(response);
        // The version check runs before updateSessionToken, so a reply that asks for a newer app
        // version never replaces the stored token.
        if (weNeedNewerVersion(response)) {
          return false;
        }
        else {
          updateSessionToken(response);
          if (response.result.status) {
            deliveryLocationCache.onDriverLocationLoaded(response.result);
            return true;
          }
          else {
            return false;
          }
        }
      });
  }

  public static final class Request {

    /*
    * This field is set to null if orderId is to be used as an identifier,
    * and set to something non-null if you want to enter via businessOrderId
    * instead
    * */
    public Integer businessOrderId;
    /*
    * This field will be null to start the flow with,
    * but can be filled in later
    * */
    public Integer orderId;

    public Integer businessId;

    public String sessionToken;

  }

  public static final class Response extends BaseResponse {

    public Result result;

  }

  /**
   * Coordinates are boxed Doubles, so Gson leaves them null when the key is absent; deliveryStatus
   * and orderId are primitives and fall back to 0 instead.
   */
  public static final class Result extends BaseResult {

    @SerializedName("store_latitude")
    public Double storeLat;

    @SerializedName("store_longitude")
    public Double storeLng;

    @SerializedName("driver_latitude")
    public Double driverLat;

    @SerializedName("driver_longitude")
    public Double driverLng;

    @SerializedName("delivery_latitude")
    public Double deliveryLat;

    @SerializedName("delivery_longitude")
    public Double deliveryLng;

    @SerializedName("driver_first_name")
    public String driverFirstName;

    @SerializedName("pusher_cluster_server")
    public String pusherClusterServer;

    @SerializedName("pusher_app_key")
    public String pusherAppKey;

    @SerializedName("delivery_status")
    public int deliveryStatus;

    @SerializedName("order_id")
    public int orderId;

  }

}
