/*
 * Asks the server to delete one subscription holiday by id and, on success, replaces the cached
 * holiday list with the list in the reply. createRequest wraps the id. requestRaw adds the current
 * session token, posts the request and maps the reply to a Boolean. The reply uses the Result type
 * of UCGetSubscriptionHolidays, so the cache receives the same holiday array shape as a full
 * fetch.
 */
package com.garrevio.whitelabel.logic.usecases.subscription;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.holiday.SubscriptionHolidaysSubject;

import javax.inject.Inject;

import rx.Single;

public final class UCDeleteSubscriptionHoliday extends UseCase<UCDeleteSubscriptionHoliday.Request, Boolean> {

    public static final class Request {
        public String sessionToken;

        public Integer holidayId;
    }

    public static final class Response extends BaseResponse {
        public UCGetSubscriptionHolidays.Result result;
    }

    @Inject
    SubscriptionHolidaysSubject subscriptionHolidaysCache;

    public UCDeleteSubscriptionHoliday(UseCaseDependencies dependencies) {
        super(dependencies, "deleteSubscriptionHoliday.json");
        AppComponentHolder.getComponent().injectDeleteSubscriptionHoliday(this);
    }

    @Override
    public Single<Boolean> requestRaw(Request request) {
        // The session token is filled in here, so the Request from createRequest needs only the
        // id.
        request.sessionToken = sessionLazy.get().getSessionToken();

        debugRequest(request);
        return api.deleteSubscriptionHoliday(runtimeUrl(), request)

                .map((r) -> {

                    debugResponse(r);

                    // A reply asking for a newer app version returns false and leaves the session
                    // token and cache untouched.
                    if (weNeedNewerVersion(r))
                        return false;

                    updateSessionToken(r);

                    // When the status is false, nothing is cached and false is returned.
                    if (r.result.status) {
                        subscriptionHolidaysCache.setHolidays(r.result.holidays);
                        return true;
                    }

                    return false;
                });

    }

    /**
     * A null id is passed through as it is, since holidayId is a boxed Integer.
     */
    public static Request createRequest(Integer id) {
        Request r = new Request();
        r.holidayId = id;

        return r;
    }
}
