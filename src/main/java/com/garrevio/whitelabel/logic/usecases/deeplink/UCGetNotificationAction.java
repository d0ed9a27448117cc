/*
 * Asks the server what a notification campaign should do and applies the answer to the app's
 * shared caches. Callers build a Request with createRequest, which sets the campaign id, the
 * conflict flag and optional coordinates. requestRaw then fills in session, device, business and
 * member state and posts the request. If the result succeeds, the basket, cached location, stores,
 * last postcode and menu pages are updated, and then the result is published to the
 * DeepLinkSubject. If the result fails, that subject is cleared. The constructor injects the
 * fields before any request can run.
 */
package com.garrevio.whitelabel.logic.usecases.deeplink;

import com.google.gson.annotations.SerializedName;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;
import com.garrevio.whitelabel.logic.usecases.items.UCGetGlobalSearchDetails;
import com.garrevio.whitelabel.logic.usecases.user.JLocation;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.deeplink.DeepLinkSubject;

import javax.inject.Inject;

import rx.Single;

public final class UCGetNotificationAction extends UseCase<UCGetNotificationAction.Request, UCGetNotificationAction.Response>
{
    @Inject
    WhitelabelApp app;

    @Inject
    MemberSession userDetailsCache;

    @Inject
    Basket basket;

    @Inject
    StoreManager storeCache;

    @Inject
    BusinessSettings businessProfile;

    @Inject
    CategoryCache itemCache;

    @Inject
    DeepLinkSubject notificationActionCache;

    public UCGetNotificationAction(UseCaseDependencies dependencies) {
        super(dependencies, "getNotificationAction.json");

        AppComponentHolder.getComponent().injectGetNotificationAction(this);
    }

    @Override
    public Single<Response> requestRaw(Request request) {

        // These assignments overwrite any caller values. Token, device, business id, postcode,
        // platform and the store-availability flag always come from current app state, so only
        // campaignId, ignoreConflicts and the coordinates stay caller-controlled.
        request.sessionToken = sessionLazy.get().getSessionToken();
        request.deviceIdentifier = constants.deviceIdentifier;
        request.orderPlacedPreviously = userDetailsCache.isPreviouslyOrdered();
        request.businessId = constants.businessId;
        request.registerId = userDetailsCache.getSelectedPostcode();
        request.platform = "android";
        request.radiusBasedCompatible = storeCache.isAvailable();

        debugRequest(request);

        return api.getNotificationAction(runtimeUrl(), request).map(response -> {

            debugResponse(response);

            // When the inherited version check holds, the mapping yields null and skips the token
            // update and every cache write, so subscribers must handle a null Response.
            if (weNeedNewerVersion(response))
                return null;

            // The token is updated before result.status is inspected, so a failed result still
            // refreshes the session.
            updateSessionToken(response);

            if(response.result.status)
            {
                basket.update(response.result.basket);

                // locationSearch is optional. When present, its stores and delivery infos are
                // merged even if location is null, and in that case the cached latitude and
                // longitude keep their previous values.
                if(response.result.locationSearch != null)
                {
                    if (response.result.locationSearch.location != null)
                    {
                        JLocation loc = response.result.locationSearch.location;

                        userDetailsCache.cachedLatitude = loc.lat;
                        userDetailsCache.cachedLongitude = loc.lng;
                    }
                    storeCache.updateStoresAndLocations(response.result.locationSearch.storeProfiles, response.result.locationSearch.storeDeliveryInfos);
                }

                // On success both writes happen unconditionally, so a null locationPostcode is
                // passed straight through to both.
                userDetailsCache.cachedLocationKey = response.result.locationPostcode;
                userDetailsCache.setLastSearchedPostcode(response.result.locationPostcode);

                UCGetGlobalSearchDetails.JImagePaths imagePaths = response.result.imagePaths;

                UCGetGlobalSearchDetails.JPages[] pages = response.result.pages;
                // Pages are loaded only when pages is non-empty and imagePaths is non-null. For
                // example, two pages with imagePaths null load nothing. Each page is loaded with
                // the same image path arrays and a null third argument.
                if (pages != null && pages.length > 0) {
                    if (imagePaths != null) {
                        for (UCGetGlobalSearchDetails.JPages page : pages) {
                            itemCache.loadMenu(constants, page.categoryId, null, page.subCategories,
                                    page.items, imagePaths.itemImagePaths, imagePaths.categoryImagePaths,
                                    imagePaths.bannerImagePaths, imagePaths.markerImagePaths,
                                    imagePaths.listHeaderImagePaths, page.multibuyDiscounts);
                        }
                    }

                }

                // The subject is updated only after the basket, stores and menu are written, so
                // anything reacting to it sees those caches already filled.
                notificationActionCache.update(response.result);
            }
            else
            {
                notificationActionCache.clear();
            }


            return response;
        });
    }

    public static final class Request {
        public String sessionToken;
        String deviceIdentifier;
        public int campaignId;
        public boolean ignoreConflicts;
        public int businessId;
        public String registerId;
        public boolean radiusBasedCompatible;

        /**
         * longitude and latitude are boxed so that createRequest(campaignId) can leave both null.
         * They are sent under the keys "long" and "lat".
         */
        @SerializedName("long")
        public Double longitude;
        @SerializedName("lat")
        public Double latitude;

        boolean orderPlacedPreviously;
        public String platform;
    }

    public static final class Response extends BaseResponse
    {
        public Result result;
    }

    /**
     * The deep link and added-item ids are boxed Integers and may be null when the server omits
     * them.
     */
    public static final class Result extends BaseResult
    {
        public String locationPostcode;

        public JBasket basket;

        public Integer deepLinkCatId;
        public Integer deepLinkItemId;
        public Integer addedItemId;

        public String[] conflicts;

        public UCGetGlobalSearchDetails.JPages[] pages;

        public UCGetGlobalSearchDetails.JImagePaths imagePaths;

        public UCUserSetLocation.Result locationSearch;
    }

    /**
     * Builds a request with ignoreConflicts false and no coordinates.
     */
    public static Request createRequest(int campaignId) {
        return createRequest(campaignId, false, null, null);
    }

    public static Request createRequest(int campaignId, boolean ignoreConflicts, Double longitude, Double latitude)
    {
        Request request = new Request();
        request.campaignId = campaignId;
        request.ignoreConflicts = ignoreConflicts;
        request.longitude = longitude;
        request.latitude = latitude;
        return request;
    }
}
