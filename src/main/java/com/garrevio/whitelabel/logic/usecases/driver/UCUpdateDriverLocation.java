/*
 * Uploads batched driver locations and en-route order ids, then updates local state from the
 * server's confirmation. createRequest carries the locations and en-route ids, and requestRaw adds
 * the session token. On a true status, it resets ProgressState and asks EnRouteTracker to clear
 * checks for the confirmed ids. It also passes a callback that marks those orders en route in
 * DriverOrderStore, and the Single yields true. When the version check holds or the status is
 * false, the result is false.
 */
package com.garrevio.whitelabel.logic.usecases.driver;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.driver.ProgressState;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.actions.EnRouteTracker;
import com.garrevio.whitelabel.youmesushistyling.location.LocationData;

import java.util.List;

import javax.inject.Inject;

import rx.Single;

public class UCUpdateDriverLocation extends UseCase<UCUpdateDriverLocation.Request, Boolean>
{
    @Inject
    MemberSession userDetails;

    @Inject
    ProgressState driverLocationUpdatesCache;

    @Inject
    DriverOrderStore driverOrdersCache;

    @Inject
    EnRouteTracker enRouteOrderCheckPresenter;


    public UCUpdateDriverLocation(UseCaseDependencies dependencies) {
        super(dependencies, "updateDriverLocation.json");

        AppComponentHolder.getComponent().injectUpdateDriverLocation(this);
    }

    @Override
    public Single<Boolean> requestRaw(Request request) {
        request.sessionToken = sessionLazy.get().getSessionToken();

        debugRequest(request);

        return api.updateDriverLocation(runtimeUrl(), request).map(response -> {

            debugResponse(response);

            if (weNeedNewerVersion(response))
                return false;

            updateSessionToken(response);

            // status is read from the top-level response here, not from a nested result as in the
            // other use cases.
            if(response.status)
            {
                // The progress state is reset before the en-route checks are cleared.
                driverLocationUpdatesCache.reset();

                // markEnRoute runs inside the callback, so the orders are marked only when
                // EnRouteTracker invokes it, and only with the same confirmedEnRoutes array.
                enRouteOrderCheckPresenter.clearChecks(response.confirmedEnRoutes, () -> {
                    driverOrdersCache.markEnRoute(response.confirmedEnRoutes);
                });

                return true;
            }

            // A false status still leaves the session token updated, but it skips the progress
            // reset and any en-route marking.
            return false;
        });
    }

    public static final class Request
    {
        public Integer[] enRouteOrders;
        public String sessionToken;
        public List<LocationData> locations;
    }

    public static final class Response extends BaseResponse
    {
        public String message;
        public boolean status;
        public Integer[] confirmedEnRoutes;
    }

    public static Request createRequest(List<LocationData> locations, Integer[] enRouteOrders) {
        Request request = new Request();
        request.locations = locations;
        request.enRouteOrders = enRouteOrders;
        return request;
    }
}
