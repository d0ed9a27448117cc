/*
 * Ends the driver's shift on the server. requestRaw takes no input, sends only the current session
 * token, and yields the result's status as a Boolean.
 */
package com.garrevio.whitelabel.logic.usecases.driver;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import rx.Single;

public final class UCEndDriverShift extends UseCase<Void, Boolean>
{
    public UCEndDriverShift(UseCaseDependencies dependencies) {
        super(dependencies, "endDriverShift.json");

        AppComponentHolder.getComponent().injectEndDriverShift(this);
    }

    @Override
    public Single<Boolean> requestRaw(Void nothing) {
        Request request = new Request();
        request.sessionToken = sessionLazy.get().getSessionToken();

        debugRequest(request);

        return api.endDriverShift(runtimeUrl(), request).map(response -> {

            debugResponse(response);

            // false comes back both when the version check holds and when result.status is false,
            // so the Boolean alone cannot tell these cases apart.
            if (weNeedNewerVersion(response))
                return false;

            updateSessionToken(response);

            return response.result.status;
        });
    }

    public static final class Request {
        public String sessionToken;
    }

    public static final class Response extends BaseResponse
    {
        public BaseResult result;
    }
}
