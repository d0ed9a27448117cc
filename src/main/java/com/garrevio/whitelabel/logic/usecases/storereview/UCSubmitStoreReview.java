/*
 * Sends a star rating and comment for an order to the backend and reports the server's status flag
 * as a Boolean. createRequest fills the order, hash, rating and comment but leaves the session
 * token empty. requestRaw adds the current session token, posts the request to runtimeUrl() and
 * maps the reply. A reply asking for a newer app version becomes false. Any other reply first
 * refreshes the stored session token and then yields result.status.
 */
package com.garrevio.whitelabel.logic.usecases.storereview;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.cache.MemberSession;

import javax.inject.Inject;

import rx.Single;

public final class UCSubmitStoreReview extends UseCase<UCSubmitStoreReview.Request, Boolean>
{
    public UCSubmitStoreReview(UseCaseDependencies dependencies)
    {
        super(dependencies, "submitStoreReview.json");
        // Injection runs after super(...), so userDetailsCache stays null until this line has run.
        AppComponentHolder.getComponent().injectSubmitStoreReview(this);
    }

    @Inject
    MemberSession userDetailsCache;

    @Override
    public Single<Boolean> requestRaw(Request parameters)
    {
        // The token is written into the caller's Request object, so a reused Request always
        // carries the latest token.
        parameters.sessionToken = sessionLazy.get().getSessionToken();
        debugRequest(parameters);

        return api.submitStoreReview(runtimeUrl(), parameters)
                .map((Response response) -> {

                    debugResponse(response);
                    // The version check returns before updateSessionToken, so an outdated reply
                    // never changes the stored token.
                    if (weNeedNewerVersion(response)) return false;
                    updateSessionToken(response);
                    return response.result.status;

                });
    }

    static public Request createRequest(int orderId, String hash, int starRating, String comment)
    {
        Request req = new Request();
        req.orderId = orderId;
        req.hash = hash;
        req.starRating = starRating;
        req.comment = comment;

        return req;
    }

    public final static class Request
    {
        public String sessionToken; //" : "string",
        public int orderId; //" : "integer",
        public String hash; // " : "string",
        public int starRating;
        public String comment;
    }

    public final static class Response extends BaseResponse
    {
        public Result result;
    }

    public final static class Result extends BaseResult
    {
    }
}
