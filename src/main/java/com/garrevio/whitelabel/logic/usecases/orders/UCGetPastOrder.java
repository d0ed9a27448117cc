/*
 * Loads one past order by orderId and orderToken and hands back the whole Response, from which
 * callers read result.order. Unlike its neighbours it adds no session token and writes to no
 * cache. A reply that asks for a newer version maps to null.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import rx.Single;

public final class UCGetPastOrder extends UseCase<UCGetPastOrder.Request, UCGetPastOrder.Response> {

  PastOrdersSubject ordersCache;

  public UCGetPastOrder(UseCaseDependencies dependencies) {
    super(dependencies, "getPastOrder.json");
    AppComponentHolder.getComponent().injectGetPastOrder(this);
  }

  @Override
  public Single<Response> requestRaw(Request request) {
    // The request is sent exactly as the caller built it, normally through createRequest.
    debugRequest(request);
    return api.getPastOrder(runtimeUrl(), request)
      .map(res -> {
        debugResponse(res);
        if (weNeedNewerVersion(res)) {
          // Callers receive null in this case and must check for it before reading result.
          return null;
        }
        else {
          updateSessionToken(res);
          return res;
        }
      });
  }

  /**
   * Takes the order token alongside the id because this request carries no session token.
   */
  public static Request createRequest(int orderId, String orderToken) {
    Request req = new Request();
    req.orderId = orderId;
    req.orderToken = orderToken;
    return req;
  }

  public static final class Request {
    public int orderId;
    public String orderToken;
  }

  public static final class Response extends BaseResponse {

    public Result result;

    public static final class Result extends BaseResult {

      public UCMyOrdersGet.JPastOrder order;

    }

  }

}
