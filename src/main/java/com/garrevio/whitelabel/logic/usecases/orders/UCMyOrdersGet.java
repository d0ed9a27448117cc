/*
 * Fetches past orders for the current session and replaces the contents of the shared past orders
 * subject with them. requestRaw sends the session token with includeCheckoutState set. On a reply
 * that passes the version check and has a true status, it calls setOrders and then clearSelection.
 * The nested J classes mirror the JSON shape of an order: delivery and its address, loyalty data,
 * surcharges, discounts and lines. UCGetPastOrder reuses JPastOrder for its single order.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import rx.Single;

public final class UCMyOrdersGet extends UseCase<Void, Boolean> {

  PastOrdersSubject ordersCache;

  public UCMyOrdersGet(UseCaseDependencies dependencies) {
    super(dependencies, "getPastOrders.json");
    AppComponentHolder.getComponent().injectMyOrdersGet(this);
  }

  @Override
  public Single<Boolean> requestRaw(Void nothing) {
    Request req = new Request();
    req.sessionToken = sessionLazy.get().getSessionToken();
    // Always set, so each returned JPastOrder can carry checkOutStatus as well as status.
    req.includeCheckoutState = true;
    debugRequest(req);
    return api.myOrdersGet(runtimeUrl(), req)
      .map(response -> {
        debugResponse(response);
        if (weNeedNewerVersion(response)) {
          return false;
        }
        else {
          updateSessionToken(response);
          // A false status returns false and leaves the cached orders and selection as they were.
          if (response.result.status) {
            // The array is passed on as received; if the reply has no orders key, Gson leaves it
            // null, and null is what gets stored.
            ordersCache.setOrders(response.result.orders);
            // Runs only after the new list is in place, so a selection made against the previous
            // list does not survive a successful refresh.
            ordersCache.clearSelection();
            return true;
          }
          else {
            return false;
          }       
        }
      });
  }

  public static final class Request {
    public String sessionToken;
    public boolean includeCheckoutState;
  }

  public static final class Response extends BaseResponse {

    public Result result;

    public static final class Result extends BaseResult {

      /**
       * One entry per past order, in the order the server sent them.
       */
      public JPastOrder[] orders;

    }

  }

  /**
   * orderId is a boxed Integer and stays null when absent, while businessOrderId, businessId and
   * menuGroupId are ints that default to 0. Nested objects and arrays stay null when their keys
   * are missing.
   */
  public static final class JPastOrder {

    public Integer orderId;
    public String orderTime;
    public String orderMessage;
    public String orderTimeDelay;
    public int businessOrderId;
    public double totalCost;
    public String currencyCharSymbol;
    public String currencyCode;
    public String status;
    public String rejectionReason;
    public String storeName;
    public int businessId;
    public JPastDelivery delivery;
    public int menuGroupId;
    public JPastLoyaltyPoints loyaltyPoints;
    public JPastLoyaltyOrders loyaltyOrders;
    public JPastSurcharge[] surcharges;
    public String paymentGateway;
    public JPastLoyaltyReferReward loyaltyReferReward;
    public String checkOutStatus;
    public String storePostcode;
    public String storeContactNumber;
    public JPastOrderDiscount[] discounts;
    public JPastOrderLine[] lines;
  }

  /**
   * substitutesLineId is the only nullable number here; the other numeric fields read as 0 when
   * missing.
   */
  public static final class JPastOrderLine {

    public String[] arrayDescription;
    public String pickerState;
    public Integer substitutesLineId;
    public String description;
    public int quantity;
    public double unitPrice;
    public double pricePaid;
    public int sizeId;
    public String size;
    public int lineId;
    public double refundAmount;
    public String shortDescription;
    public int reward_points;

  }

  public static final class JPastLoyaltyReferReward {

    public double deductCost;

  }

  public static final class JPastLoyaltyOrders {

    public int pointsUsed;
    public int pointsEarned;
    public double deductCost;

  }

  public static final class JPastLoyaltyPoints {

    public int pointsEarned;
    public int pointsRedeemed;
    public double deductCost;

  }

  public static final class JPastSurcharge {

    public String name;
    public double cost;

  }

  /**
   * The booleans default to false when absent, so a missing isCollection reads the same as an
   * explicit false.
   */
  public static final class JPastDelivery {

    public boolean isCollection;
    public String requestedDate;
    public String requestedTime;
    public String name;
    public double cost;
    public String deliveryPolicyText;
    public double driverTip;
    public JPastDeliveryAddress deliveryAddress;
    public boolean isTableOrderToRoom;
    public String roomName;
    public boolean isTableOrderToCustomplace;
    public String customName;
    public String tableName;

  }

  public static final class JPastDeliveryAddress {

    public String firstname;
    public String lastname;
    public String postcode;
    public String address1;
    public String address2;
    public String city;

  }

  public static final class JPastOrderDiscount {

    public String name;
    public double value;

  }

}
