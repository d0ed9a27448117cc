/*
 * Fetches the version URLs for the business in `AppConfig` and stores them back into `AppConfig`
 * through `setVersionUrls`. The returned Single carries no value. Running it matters only for that
 * side effect.
 */
package com.garrevio.whitelabel.logic.usecases;

import com.garrevio.whitelabel.logic.BaseResult;

import rx.Single;

public class UCGetVersionUrl extends UseCase<Void, Void> {

    public UCGetVersionUrl(UseCaseDependencies deps) {
        super(deps, "mobile_api/getVersionURL.json");
    }

    public static final class Response {
        public Result result;
        public static class Result extends BaseResult {
            String apiVersionDomain;
            String apiVersionURL;
            String assetVersionDomain;
        }
    }

    public static final class Request {
        public int businessId;
        /**
         * Defaults to 2, and `requestRaw` never changes it, so every request sends 2.
         */
        public int apiVersion = 2;
    }

    @Override
    public Single<Void> requestRaw(Void v) {
        final Request r = new Request();
        r.businessId = constants.businessId;

        debugRequest(r);

        return api.getVersionUrl(r).map(response -> {
            debugResponse(response);
            Response.Result result = response.result;
            // All three values are written together on each response, replacing the previous ones.
            // The map then emits null, so subscribers get only completion.
            constants.setVersionUrls(result.apiVersionDomain, result.apiVersionURL, result.assetVersionDomain);
            return null;
        });
    }
}
