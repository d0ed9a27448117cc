/*
 * Builds a set-location request from either a postcode or a pair of coordinates and sends it to
 * the server. Before sending, requestRaw fills the request with session, business, member and
 * store state. On success it caches the resolved coordinates and postcode, refreshes the store
 * manager, and may hand a deep-link campaign to the current screen. On failure it clears the
 * cached location key and delivery info, and shows a dialog for a few known messages. Each path
 * emits a Boolean that tells whether the location was accepted.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import com.google.gson.annotations.SerializedName;
import com.garrevio.whitelabel.dialog.DialogRequest;
import com.garrevio.whitelabel.fragments.deeplink.DeepLinkCampaign;
import com.garrevio.whitelabel.fragments.deeplink.DeepLinkDialog;
import com.garrevio.whitelabel.fragments.deeplink.DismissedCampaignStore;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.newuserpopup.UCGetLocationMatchingCampaign;
import com.garrevio.whitelabel.logic.usecases.store.JStoreProfile;
import com.garrevio.whitelabel.logic.usecases.store.JStoreUserLocationData;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;

import rx.Single;
import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * The four package-visible fields are set by the component during construction, so they are
 * non-null by the time requestRaw runs.
 */
public class UCUserSetLocation extends UseCase<UCUserSetLocation.Request, Boolean> {

    BusinessSettings businessProfile;
    MemberSession userDetailsCache;

    StoreManager storeCache;

    DismissedCampaignStore dismissedCampaignProvider;

    public UCUserSetLocation(UseCaseDependencies dta) {
        super(dta, "setUserLocation.json");

        // Injection must happen here: requestRaw reads every injected field, and a use case built
        // without it would fail on first use.
        AppComponentHolder.getComponent().injectUserSetLocation(this);
    }

    @Override
    public Single<Boolean> requestRaw(Request params) {
        // These assignments overwrite anything the caller set; the factories only supply postcode,
        // coordinates and returnCampaign.
        params.sessionToken = sessionLazy.get().getSessionToken();
        params.businessId = businessProfile.businessId;
        params.registerId = userDetailsCache.getSelectedPostcode();
        params.iso8601 = true;
        params.orderPlacedPreviously = userDetailsCache.isPreviouslyOrdered();
        params.timeslotApiVersion = 2;

        // returnCampaign is a boxed Boolean that the factories leave null unless a campaign was
        // asked for, so the null check stops an unboxing exception. Dismissed ids are sent only
        // when a campaign can come back.
        if(params.returnCampaign != null && params.returnCampaign) {
            params.dismissedCampaignIds = dismissedCampaignProvider.getDismissedCampaignIds();
        }

        params.radiusBasedCompatible = storeCache.isAvailable();
        params.knownStoreIds = storeCache.getAvailableStoreIds(true);

        debugRequest(params);

        return api.userSetLocation(runtimeUrl(), params)
                .map(x -> {
                    debugResponse(x);
                    // A response that asks for a newer app version yields false at once, leaving
                    // the session token and every cache untouched.
                    if(weNeedNewerVersion(x)) {
                        return false;
                    }
                    updateSessionToken(x);
                    if(x.result.status) {
                        // Server-resolved coordinates win over the request's own. If neither is
                        // present, as in a postcode request with no location in the reply, the
                        // cached coordinates keep their earlier values.
                        if(x.result.location != null) {
                            //note; store the converted coordinates of the postcode
                            userDetailsCache.cachedLatitude = x.result.location.lat;
                            userDetailsCache.cachedLongitude = x.result.location.lng;
                        } else if(params.latitude != null && params.longitude != null) {
                            userDetailsCache.cachedLatitude = params.latitude;
                            userDetailsCache.cachedLongitude = params.longitude;
                        }
                        //note; set the cached location
                        userDetailsCache.cachedLocationKey = params.postcode;
                        userDetailsCache.setLastSearchedPostcode(params.postcode);

                        storeCache.updateStoresAndLocations(x.result.storeProfiles, x.result.storeDeliveryInfos, true);

                        UCGetLocationMatchingCampaign.Result campaign = x.result.campaign;
                        // A campaign is surfaced only when both the message and the deep link are
                        // present, and it also flags the session for refresh.
                        if(campaign != null && campaign.displayMessage != null && campaign.deepLink != null) {
                            userDetailsCache.setNeedsRefresh(true);
                            // The constructor takes longitude before latitude, matching the
                            // argument order below.
                            DeepLinkCampaign message = new DeepLinkCampaign(
                                    campaign.deepLink,
                                    campaign.displayMessage,
                                    userDetailsCache.cachedLongitude,
                                    userDetailsCache.cachedLatitude,
                                    true);
                            // The campaign reaches the screen only if the current context
                            // implements the listener; otherwise it is dropped and the call still
                            // returns true.
                            contextStack.current().ifPresent((obj) -> {
                                if(obj instanceof DeepLinkDialog.DeepLinkListener) {
                                    ((DeepLinkDialog.DeepLinkListener) obj).onEvent(message);
                                }
                            });
                        }

                        return true;
                    } else {
                        //note; reset the cached location
                        userDetailsCache.cachedLocationKey = "";
                        storeCache.clearDeliveryInfo();
                        // The message field is preferred and error is the fallback; calling
                        // equalsIgnoreCase on the literal keeps a null msg from throwing.
                        String msg = x.result.message != null ? x.result.message : x.result.error;
                        if("invalid postcode".equalsIgnoreCase(msg)) {
                            // Title and body are picked by the business's postcode format, so a
                            // Canadian format shows the CA strings.
                            int res = businessProfile.pickByPostcodeFormat(
                                    R.string.dialog_error_invalid_postcode_title_UK,
                                    R.string.dialog_error_invalid_postcode_title_CA,
                                    R.string.dialog_error_invalid_postcode_title_US);
                            int bodyRes = businessProfile.pickByPostcodeFormat(
                                    R.string.dialog_error_invalid_postcode_body_UK,
                                    R.string.dialog_error_invalid_postcode_body_CA,
                                    R.string.dialog_error_invalid_postcode_body_US);
                            contextStack.showDialog(DialogRequest.ofResources(res, bodyRes));
                        } else if("Could not find destination".equalsIgnoreCase(msg) || "postcode could not be found".equalsIgnoreCase(msg)) {
                            int res = businessProfile.pickByPostcodeFormat(
                                    R.string.startup_error_destination_body_UK,
                                    R.string.startup_error_destination_body_CA,
                                    R.string.startup_error_destination_body_US);

                            contextStack.showDialog(DialogRequest.ofResources(R.string.startup_error_destination_title, res));
                        }
                        // Any other failure message returns false without a dialog.
                        return false;
                    }
                });
    }

    public static Request createRequest(String postcode) {
        return createRequest(postcode, false);
    }

    /**
     * When withCampaign is false, returnCampaign stays null rather than false.
     */
    public static Request createRequest(String postcode, boolean withCampaign) {
        Request r = new Request();
        r.postcode = postcode;
        if(withCampaign) {
            r.returnCampaign = true;
        }
        return r;
    }

    /**
     * Longitude comes first here, the reverse of the usual latitude-then-longitude order.
     */
    public static Request createRequest(double longitude, double latitude) {
        return createRequest(longitude, latitude, false);
    }

    public static Request createRequest(double longitude, double latitude, boolean withCampaign) {
        Request r = new Request();
        r.longitude = longitude;
        r.latitude = latitude;
        if(withCampaign) {
            r.returnCampaign = true;
        }
        return r;
    }

    public static final class Request {
        public String sessionToken;
        /**
         * Sent under the JSON keys "long" and "lat"; both stay null for postcode requests.
         */
        @SerializedName("long")
        public Double longitude;
        @SerializedName("lat")
        public Double latitude;
        public String postcode;
        public int businessId;
        public String registerId;
        public boolean iso8601;
        public String deviceDate;
        /**
         * Although package-private, this field is still serialized by Gson, which reads fields
         * regardless of access.
         */
        boolean orderPlacedPreviously;
        public int timeslotApiVersion;

        public Boolean returnCampaign;
        public Integer[] dismissedCampaignIds;

        public boolean radiusBasedCompatible;
        public Integer[] knownStoreIds;
    }

    public static final class Response extends BaseResponse {
        public Result result;
    }

    public static final class Result extends BaseResult {
        public JLocation location;
        public JStoreProfile[] storeProfiles;
        /**
         * Read from the "stores" key and passed to the store manager along with storeProfiles.
         */
        @SerializedName("stores")
        public JStoreUserLocationData[] storeDeliveryInfos;
        public String error;
        public UCGetLocationMatchingCampaign.Result campaign;
    }

}
