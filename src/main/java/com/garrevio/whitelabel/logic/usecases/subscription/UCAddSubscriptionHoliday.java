/*
 * Sends a request to add a subscription holiday between two dates and, on success, replaces the
 * locally held holiday list with the one the server returns. createRequest formats the dates into
 * a Request. requestRaw then stamps the current session token on that Request, posts it and maps
 * the reply to a Boolean. The constructor injects subscriptionHolidaysCache, which requestRaw
 * writes to when a reply reports success.
 */
package com.garrevio.whitelabel.logic.usecases.subscription;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.holiday.SubscriptionHolidaysSubject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import javax.inject.Inject;

import rx.Single;

public final class UCAddSubscriptionHoliday extends UseCase<UCAddSubscriptionHoliday.Request, Boolean> {

    public static final class Request {
        public String sessionToken;

        public String start;
        public String end;
    }

    public static final class Response extends BaseResponse {
        public UCGetSubscriptionHolidays.Result result;
    }

    @Inject
    SubscriptionHolidaysSubject subscriptionHolidaysCache;

    public UCAddSubscriptionHoliday(UseCaseDependencies dependencies) {
        super(dependencies, "addSubscriptionHoliday.json");
        AppComponentHolder.getComponent().injectAddSubscriptionHoliday(this);
    }

    @Override
    public Single<Boolean> requestRaw(Request request) {
        // The token is overwritten here, so callers of createRequest need not set it, and the
        // Request passed in is changed in place.
        request.sessionToken = sessionLazy.get().getSessionToken();

        debugRequest(request);
        return api.addSubscriptionHoliday(runtimeUrl(), request)

                .map((r) -> {

                    debugResponse(r);

                    // A reply asking for a newer app version yields false before the session token
                    // or the cache are touched.
                    if (weNeedNewerVersion(r))
                        return false;

                    updateSessionToken(r);

                    // When the status is false, the cached holidays stay as they were and the
                    // caller gets false.
                    if (r.result.status) {
                        subscriptionHolidaysCache.setHolidays(r.result.holidays);
                        return true;
                    }

                    return false;
                });

    }

    public static Request createRequest(DateTime start, DateTime end) {

        // Only the calendar date is kept: a DateTime at 15:30 prints as year-month-day in its own
        // zone, and the time of day is dropped.
        DateTimeFormatter helper = DateTimeFormat.forPattern("yyyy-MM-dd");

        Request r = new Request();
        r.start = helper.print(start);
        r.end = helper.print(end);

        return r;
    }
}
