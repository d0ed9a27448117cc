/*
 * Fetches the table list for the currently selected store. requestRaw sets the session token,
 * reads the selected store from storeCache and sends the request. With no store selected, it
 * returns a failed Single carrying a NullPointerException and never calls the API. A reply needing
 * a newer version, or one with a false status, maps to null; otherwise the whole Response is
 * emitted.
 */
package com.garrevio.whitelabel.logic.usecases;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Inject;

import rx.Single;

public class UCGetStoreTables extends UseCase<UCGetStoreTables.Request, UCGetStoreTables.Response> {
    @Inject BusinessSettings businessProfile;
    @Inject StoreManager storeCache;

    public UCGetStoreTables(UseCaseDependencies dependencies) {
        super(dependencies, "getStoreTables.json");
        AppComponentHolder.getComponent().injectGetStoreTables(this);
    }

    @Override
    public Single<Response> requestRaw(Request request) {

        request.sessionToken = sessionLazy.get().getSessionToken();
        // The selected store is read on each call, not at construction, so the latest selection is
        // the one used.
        Store store = storeCache.getSelectedStore();

        if(null != store) {

            request.storeId = store.storeId;

            debugRequest(request);

            return api.getStoreTables(runtimeUrl(), request).map(jResponse -> {
                debugResponse(jResponse);
                boolean retune = weNeedNewerVersion(jResponse);
                if (retune) {
                    return null;
                }

                updateSessionToken(jResponse);
                if (jResponse.result.status) {
                    return jResponse;
                } else {
                    return null;
                }
            });
        }
        else {
            // The failure is delivered inside the Single rather than thrown, so callers handle it
            // in their error path.
            return Single.error(new NullPointerException("no store selected"));
        }
    }

    public static final class Request {
        public String sessionToken;
        public int storeId;
    }

    public static final class Response extends BaseResponse {
        public TablesResult result;
    }

    /**
     * Each JTable holds a table name and its number of places.
     */
    public static final class TablesResult extends BaseResult {
        public JTable[] tables;
    }

    public static final class JTable {
        public String name;
        public int places;
    }
}
