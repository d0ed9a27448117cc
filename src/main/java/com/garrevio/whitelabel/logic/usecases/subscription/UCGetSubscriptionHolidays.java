/*
 * Fetches the subscription holidays for the current session and stores them in the injected
 * SubscriptionHolidaysSubject. It also defines the Result and JSubscriptionHoliday shapes that the
 * add and delete holiday use cases reuse for their replies, so a change here alters how all three
 * parse. requestRaw builds a token-only Request, posts it, and returns true only when the reply's
 * status is set and the holidays have been stored.
 */
package com.garrevio.whitelabel.logic.usecases.subscription;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.holiday.SubscriptionHolidaysSubject;

import javax.inject.Inject;

import rx.Single;

public final class UCGetSubscriptionHolidays extends UseCase<Void, Boolean> {

    public static final class Request {
        public String sessionToken;
    }

    public static final class Result extends BaseResult {
        public JSubscriptionHoliday[] holidays;
    }

    /**
     * start and end are kept as the strings the server sends, not as parsed dates.
     */
    public static final class JSubscriptionHoliday {
        public int id;
        public String start;
        public String end;
    }

    public static final class Response extends BaseResponse {
        public Result result;
    }


    @Inject
    SubscriptionHolidaysSubject subscriptionHolidaysCache;

    public UCGetSubscriptionHolidays(UseCaseDependencies dependencies) {
        super(dependencies, "getSubscriptionHolidays.json");
        AppComponentHolder.getComponent().injectGetSubscriptionHolidays(this);
    }

    @Override
    public Single<Boolean> requestRaw(Void arg) {
        Request request = new Request();
        request.sessionToken = sessionLazy.get().getSessionToken();

        debugRequest(request);
        return api.getSubscriptionHolidays(runtimeUrl(), request)

                .map((r) -> {

                    debugResponse(r);

                    // A version mismatch returns false and leaves both the session token and the
                    // cache as they were.
                    if (weNeedNewerVersion(r))
                        return false;

                    updateSessionToken(r);

                    if (r.result.status) {
                        subscriptionHolidaysCache.setHolidays(r.result.holidays);
                        return true;
                    }

                    return false;
                });

    }

}
