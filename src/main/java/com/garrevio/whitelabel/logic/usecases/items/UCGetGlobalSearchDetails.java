/*
 * Fetches the content for one category from getGlobalSearchDetails.json and loads each returned
 * page into the injected CategoryCache. requestRaw builds a Request from the session token, the
 * business id held in constants, the selected store's menu group when menu groups are on, and the
 * given category id. It then maps the API reply to a Boolean. The nested J classes mirror the
 * reply's JSON and reuse the item, category, image-path and discount shapes of
 * UCItemGetCategories. The constructor injects all three fields, so they are set before requestRaw
 * can run.
 */
package com.garrevio.whitelabel.logic.usecases.items;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Inject;

import rx.Single;

public class UCGetGlobalSearchDetails extends UseCase<Integer, Boolean>{
    @Inject BusinessSettings businessProfile;
    @Inject StoreManager storeCache;
    @Inject CategoryCache itemCache;

    /**
     * Body posted to the endpoint; menuGroupId stays 0 when the business does not use menu groups.
     */
    public static final class Request {
        public String sessionToken;  //this will be filled upon sending
        public int businessId;  //this will be filled upon sending
        public int menuGroupId;
        public int categoryId;
    }

    public static final class Response extends BaseResponse{
        public Result result;
    }

    /**
     * The reply's payload: imagePaths is shared by every page, while each page carries its own
     * subcategories, items and discounts.
     */
    public static final class Result extends BaseResult{
        public JImagePaths imagePaths;
        public JPages[] pages;
    }

    public static final class JImagePaths{
        public UCItemGetCategories.JImagePath[] itemImagePaths;
        public UCItemGetCategories.JImagePath[] bannerImagePaths;
        public UCItemGetCategories.JImagePath[] markerImagePaths;
        public UCItemGetCategories.JImagePath[] listHeaderImagePaths;
        public UCItemGetCategories.JImagePath[] categoryImagePaths;
    }

    /**
     * One category's content, handed to loadMenu together with the shared image paths.
     */
    public static final class JPages{
        public int categoryId;
        public String categoryTitle;
        public UCItemGetCategories.JCategory[] subCategories;
        public UCItemGetCategories.JItem[] items;
        public UCItemGetCategories.JMultibuyDiscount[] multibuyDiscounts;
    }

    public UCGetGlobalSearchDetails(UseCaseDependencies dependencies) {
        super(dependencies, "getGlobalSearchDetails.json");
        AppComponentHolder.getComponent().injectGetGlobalSearchDetails(this);
    }

    @Override
    public Single<Boolean> requestRaw(Integer requestArgument) {
        final Request request = new Request();
        request.sessionToken = sessionLazy.get().getSessionToken();
        request.businessId = constants.businessId;

        // With menu groups on, a selected store is required: without one the Single fails with a
        // NullPointerException and no request is sent.
        if(businessProfile.useMenuGroups){
            Store store = storeCache.getSelectedStore();
            if(store == null) return Single.error(new NullPointerException("selected store delivery information is null!"));

            request.menuGroupId = store.menuGroupId;
        }

        // Auto-unboxing means a null argument throws here, before any network call.
        request.categoryId = requestArgument;

        debugRequest(request);

        return api.getGlobalSearchDetails(runtimeUrl(), request)
                .map(response -> {
                    debugResponse(response);
                    // A reply that asks for a newer app version yields false before the session
                    // token is updated or anything is cached.
                    if(weNeedNewerVersion(response)) return false;
                    updateSessionToken(response);

                    if(response.result.status){
                        JImagePaths imagePaths = response.result.imagePaths;
                        JPages[] pages = response.result.pages;

                        // Pages are loaded only when there is at least one and the image paths are
                        // present; otherwise nothing is cached, but the result is still true. For
                        // example, a reply with two pages leads to two loadMenu calls, one for
                        // each page's categoryId, each with a null discount id and the same image
                        // paths.
                        if(pages != null && pages.length > 0 && imagePaths != null){
                            for(int x = 0, y = pages.length; x < y; x++){
                                JPages itemData = pages[x];
                                itemCache.loadMenu(
                                        constants,
                                        itemData.categoryId,
                                        null,
                                        itemData.subCategories,
                                        itemData.items,
                                        imagePaths.itemImagePaths,
                                        imagePaths.categoryImagePaths,
                                        imagePaths.bannerImagePaths,
                                        imagePaths.markerImagePaths,
                                        imagePaths.listHeaderImagePaths,
                                        itemData.multibuyDiscounts
                                );
                            }
                        }

                        return true;
                    }

                    // A reply whose status is false maps to false and leaves the cache untouched.
                    return false;
                });
    }
}
