/*
 * Registers a table name for the currently selected store. Callers build the Request with
 * `createRequest`. `requestRaw` then adds the store id from the injected `StoreManager` and posts
 * it to the registerTableAlert endpoint. The Single emits the response only when its status is
 * true. It emits null when an update is required or the status is false. It errors when no store
 * is selected.
 */
package com.garrevio.whitelabel.logic.usecases;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.StoreManager;

import rx.Single;

public class UCSelectTable extends UseCase<UCSelectTable.Request, UCSelectTable.Response> {

    /**
     * Injected in the constructor by `UCSelectTable_MembersInjector`.
     */
    StoreManager storeCache;

    public static final class Response extends BaseResponse {
        public TableRequestResult result;
    }

    public static final class TableRequestResult {
        public String message;
        public boolean status;
    }

    public static final class Request {
        public int storeId;
        public String tableName;
    }

    public UCSelectTable(UseCaseDependencies deps) {
        super(deps, "registerTableAlert.json");

        AppComponentHolder.getComponent().injectSelectTable(this);
    }

    @Override
    public Single<Response> requestRaw(Request r) {
        // The store is looked up when `requestRaw` runs, not when `createRequest` built the
        // Request.
        Store s = storeCache.getSelectedStore();
        if (s != null) {
            r.storeId = s.storeId;

            debugRequest(r);

            return api.selectTable(runtimeUrl(), r).map(response -> {
                debugResponse(response);
                // Both this case and a false status emit null, so subscribers cannot tell them
                // apart from the value alone.
                if (weNeedNewerVersion(response)) {
                    return null;
                }
                updateSessionToken(response);

                if (response.result.status) {
                    return response;
                } else {
                    return null;
                }
            });
        } else {
            // The error is delivered through the Single rather than thrown, so it reaches
            // `onError`.
            return Single.error(new NullPointerException("no store selected"));
        }
    }

    /**
     * `storeId` stays 0 here. `requestRaw` fills it in.
     */
    public static Request createRequest(String tableName) {
        Request r = new Request();
        r.tableName = tableName;

        return r;
    }
}
