/*
 * Reports to the server that a campaign popup was shown. createRequest sets only the campaign id.
 * requestRaw adds the business id and selected postcode, posts the request, and maps the reply to
 * a Boolean.
 */
package com.garrevio.whitelabel.logic.usecases.deeplink;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.cache.MemberSession;

import javax.inject.Inject;

import rx.Single;

public final class UCRecordPopupDisplay extends UseCase<UCRecordPopupDisplay.Request, Boolean>
{
    @Inject
    MemberSession userDetailsCache;

    public UCRecordPopupDisplay(UseCaseDependencies dependencies) {
        super(dependencies, "recordPopupDisplay.json");

        AppComponentHolder.getComponent().injectRecordPopupDisplay(this);
    }

    @Override
    public Single<Boolean> requestRaw(Request request) {
        // Business id and postcode come from app state and replace any caller values. Unlike the
        // other requests here, no session token is set on this one.
        request.businessId = constants.businessId;
        request.registerId = userDetailsCache.getSelectedPostcode();

        debugRequest(request);

        return api.recordPopupDisplay(runtimeUrl(), request).map(response -> {

            debugResponse(response);

            // The result is false only when the version check holds. Otherwise it is true whatever
            // the server's result says, because result.status is never read.
            if (weNeedNewerVersion(response))
                return false;

            updateSessionToken(response);

            return true;
        });
    }

    public static final class Request {
        public int businessId;
        public int campaignId;
        public String registerId;
    }

    public static final class Response extends BaseResponse
    {
        public Result result;
    }

    public static final class Result extends BaseResult
    {
    }

    public static Request createRequest(int campaignId) {

        Request request = new Request();
        request.campaignId = campaignId;
        return request;
    }
}
