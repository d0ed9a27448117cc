/*
 * Asks the backend for a campaign that matches the member's location, and returns its display
 * message and deep link. Callers build a Request holding only coordinates with createRequest, then
 * pass it to requestRaw. requestRaw fills in the session, business, register, order history and
 * dismissed campaign ids from injected state before sending it. The constructor passes its JSON
 * name to UseCase and then injects the fields, so an instance can take requestRaw calls as soon as
 * it is constructed.
 */
package com.garrevio.whitelabel.logic.usecases.newuserpopup;

import com.google.gson.annotations.SerializedName;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.fragments.deeplink.DismissedCampaignStore;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.deeplink.DeepLinkSubject;

import javax.inject.Inject;

import rx.Single;

public final class UCGetLocationMatchingCampaign
        extends UseCase<UCGetLocationMatchingCampaign.Request, UCGetLocationMatchingCampaign.Response> {

    public static final class Request {
        public String sessionToken;
        public int businessId;

        public String registerId;
        boolean orderPlacedPreviously;

        /**
         * Serialized under the keys long and lat, so renaming these Java fields does not change
         * the JSON.
         */
        @SerializedName("long")
        public Double longitude;
        @SerializedName("lat")
        public Double latitude;

        /**
         * requestRaw fills this from the dismissed campaign store, so any value the caller sets is
         * overwritten.
         */
        public Integer[] dismissedCampaignIds;
    }

    public static final class JDeepLink {
        public String action;

        @SerializedName("campaign_id") public int campaignId;

        public String image;

        public UCItemGetCategories.JImagePath[] imagePaths;

    }

    public static final class Result extends BaseResult {
        public String displayMessage;

        public JDeepLink deepLink;
    }

    public static final class Response extends BaseResponse {
        public Result result;
    }

    @Inject
    DismissedCampaignStore dismissedCampaignProvider;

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

    public UCGetLocationMatchingCampaign(UseCaseDependencies dependencies) {
        super(dependencies, "getLocationMatchingCampaign.json");
        // Injection runs after super, so the injected fields are null until this line; requestRaw
        // reads userDetailsCache and dismissedCampaignProvider.
        AppComponentHolder.getComponent().injectGetLocationMatchingCampaign(this);
    }

    @Override
    public Single<Response> requestRaw(Request request) {
        // Each value set here replaces whatever the caller put on the request; registerId comes
        // from the member's selected postcode.
        request.sessionToken = sessionLazy.get().getSessionToken();
        request.businessId = constants.businessId;
        request.registerId = userDetailsCache.getSelectedPostcode();
        request.orderPlacedPreviously = userDetailsCache.isPreviouslyOrdered();

        request.dismissedCampaignIds = dismissedCampaignProvider.getDismissedCampaignIds();

        debugRequest(request);
        return api.getLocationMatchingCampaign(runtimeUrl(), request)
                .map(response -> {
                    debugResponse(response);
                    // When the app version is too old, the stream maps to null and the session
                    // token is not updated.
                    if (weNeedNewerVersion(response)) return null;
                    updateSessionToken(response);
                    return response;
                });
    }


    /**
     * Only the coordinates are set, boxed into the Double fields; requestRaw leaves them
     * unchanged.
     */
    public static Request createRequest(double longitude, double latitude) {
        Request request = new Request();
        request.longitude = longitude;
        request.latitude = latitude;
        return request;
    }
}
