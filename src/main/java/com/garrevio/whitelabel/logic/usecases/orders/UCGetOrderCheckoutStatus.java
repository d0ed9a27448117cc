/*
 * Asks the server for the checkout status of one order, identified by its business order id. On
 * success it stores the returned status in the checkout status store under that id. The Boolean is
 * false for a reply that fails the version check or has a false status, and true otherwise. The
 * business id is read from the injected BusinessSettings.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.youmesushistyling.model.CheckoutStatusStore;

import rx.Single;

public final class UCGetOrderCheckoutStatus extends UseCase<Integer, Boolean> {

  BusinessSettings businessProfile;
  CheckoutStatusStore orderStatusCache;

  public UCGetOrderCheckoutStatus(UseCaseDependencies dependencies) {
    super(dependencies, "getOrderCheckoutStatus.json");
    AppComponentHolder.getComponent().injectGetOrderCheckoutStatus(this);
  }

  @Override
  public Single<Boolean> requestRaw(Integer businessOrderId) {
    Request req = new Request();
    req.sessionToken = sessionLazy.get().getSessionToken();
    // Relies on businessProfile having been injected by the constructor.
    req.businessId = businessProfile.businessId;
    // Auto-unboxes the Integer argument into an int field, so passing null throws a
    // NullPointerException here, before any network call.
    req.businessOrderId = businessOrderId;
    debugRequest(req);
    return api.getOrderCheckoutStatus(runtimeUrl(), req)
      .map(response -> {
        debugResponse(response);
        if (weNeedNewerVersion(response)) {
          return false;
        }
        else {
          updateSessionToken(response);
          if (response.result.status) {
            // The lambda captures the requested businessOrderId, so the cache entry is keyed by
            // the id that was asked for, not by anything in the reply.
            orderStatusCache.setCheckoutStatus(businessOrderId, response.result);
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
    int businessId;
    int businessOrderId;
  }

  public static final class Response extends BaseResponse {

    public JCheckOutStatus result;

  }

  /**
   * Holds the fields stored in CheckoutStatusStore; rejectionReason and checkOutStatus stay null
   * when the server omits them.
   */
  public static final class JCheckOutStatus extends BaseResult {

    public String rejectionReason;
    public String checkOutStatus;

  }

}
