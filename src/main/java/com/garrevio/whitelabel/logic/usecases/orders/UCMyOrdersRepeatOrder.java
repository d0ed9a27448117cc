/*
 * Asks the server to rebuild a past order as the current basket. When the reply includes a basket,
 * it updates the store cache from the returned store profile and the basket from the returned
 * basket. The caller's Request holds the past order and two flags. requestRaw turns these into an
 * ApiRequest, adding the session token, the business id and what the store cache knows. The
 * Boolean is true whenever the reply passes the version check and has a true status, even if no
 * basket came back.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import com.google.gson.annotations.SerializedName;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;
import com.garrevio.whitelabel.logic.usecases.store.JStoreProfile;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrder;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import rx.Single;

public final class UCMyOrdersRepeatOrder extends UseCase<UCMyOrdersRepeatOrder.Request, Boolean> {

  PastOrdersSubject ordersCache;
  BusinessSettings businessProfile;
  Basket basket;
  StoreManager storeCache;

  public UCMyOrdersRepeatOrder(UseCaseDependencies dependencies) {
    super(dependencies, "repeatPastOrder.json");
    AppComponentHolder.getComponent().injectMyOrdersRepeatOrder(this);
  }

  @Override
  public Single<Boolean> requestRaw(Request args) {
    ApiRequest req = new ApiRequest();
    req.sessionToken = sessionLazy.get().getSessionToken();
    req.businessId = businessProfile.businessId;
    req.clearBasket = args.clearBasket;
    // The delivery flag becomes the string "delivery" when true and "collection" when false.
    req.deliveryMethodType = (args.delivery) ?
      "delivery" : "collection";

    // Only the past order's businessOrderId is sent; the rest of pastOrder is not read.
    req.businessOrderId = args.pastOrder.businessOrderId;
    // Tells the server whether the store cache is available and which store ids it holds.
    req.radiusBasedCompatible = storeCache.isAvailable();
    req.knownStoreIds = storeCache.getAvailableStoreIds(true);
    // Sent as 1 for OrderType.ROOM_ORDER and 0 for any other order type, under the
    // is_table_order_to_room key.
    req.isTableOrderToRoom = storeCache.orderType == OrderType.ROOM_ORDER
      ? 1 : 0;
    debugRequest(req);
    return api.myOrdersRepeatResponse(runtimeUrl(), req)
      .map(response -> {
        debugResponse(response);
        if (weNeedNewerVersion(response)) {
          return false;
        }
        else {
          updateSessionToken(response);
          if (response.result.status) {
            // The store and basket are changed only when a basket came back; a successful reply
            // without one returns true and leaves both untouched.
            if (response.result.basket != null) {
              storeCache.updateStore(response.result.storeProfile);
              basket.update(response.result.basket);
            }
            return true;
          }
          else {
            return false;
          }
        }
      });
  }

  public static final class ApiRequest {
    public String sessionToken;
    public int businessId;
    public boolean clearBasket;
    public String deliveryMethodType;
    public int businessOrderId;
    public boolean radiusBasedCompatible;
    public Integer[] knownStoreIds;
    @SerializedName("is_table_order_to_room")
    public int isTableOrderToRoom;
  }

  public static final class Request {
    /**
     * Must be non-null, because requestRaw reads its businessOrderId.
     */
    public PastOrder pastOrder;
    public boolean clearBasket;
    public boolean delivery;
  }

  public static final class Response extends BaseResponse {

    public Result result;

    public static final class Result extends BaseResult {

      public JStoreProfile storeProfile;
      public JBasket basket;

    }

  }

}
