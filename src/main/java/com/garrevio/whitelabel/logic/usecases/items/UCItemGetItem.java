/*
 * Fetches a single item by id from getItem.json, adds it to the injected CategoryCache and emits
 * the Product that addItem returns. The request carries the item id, the session token and the
 * business id from BusinessSettings. The reply holds the item plus its image paths and marker
 * image paths. A newer-version reply or a false status emits null instead of a Product, so
 * subscribers must handle null.
 */
package com.garrevio.whitelabel.logic.usecases.items;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.basket2.Product;
import com.garrevio.whitelabel.models.business.BusinessSettings;

import javax.inject.Inject;

import rx.Single;

public final class UCItemGetItem extends UseCase<Integer, Product> {
    @Inject BusinessSettings businessProfile;
    @Inject CategoryCache itemCache;

    /**
     * The fields are package-private and are set only by requestRaw.
     */
    public static final class Request {
        int itemId;
        String sessionToken;
        int businessId;
    }

    public static final class Response extends BaseResponse{
        public Result result;

        public static final class Result extends BaseResult{
            public UCItemGetCategories.JItem item;
            public UCItemGetCategories.JImagePath[] imagePaths;
            public UCItemGetCategories.JImagePath[] markerImagePaths;
        }
    }

    public UCItemGetItem(UseCaseDependencies dependencies) {
        super(dependencies, "getItem.json");
        AppComponentHolder.getComponent().injectItemGetItem(this);
    }

    @Override
    public Single<Product> requestRaw(Integer requestArgument) {
        Request request = new Request();
        // Auto-unboxing means a null id throws here, before any request.
        request.itemId = requestArgument;
        request.sessionToken = sessionLazy.get().getSessionToken();
        request.businessId = businessProfile.businessId;

        debugRequest(request);

        return api.itemGetItem(runtimeUrl(), request)
                .map(response -> {
                    debugResponse(response);
                    // The cast gives the lambda a Product return type, so both null branches match
                    // addItem's result type; the session token is not updated on this path.
                    if(weNeedNewerVersion(response)) return (Product) null;
                    updateSessionToken(response);

                    if(response.result.status){
                        return itemCache.addItem(
                                constants,
                                response.result.item,
                                response.result.imagePaths,
                                response.result.markerImagePaths
                        );
                    }else{
                        return (Product) null;
                    }
                });
    }
}
