/*
 * Waits for location permission, reads the device's last known location, sends its coordinates to
 * a campaign lookup, and passes any complete campaign to a callback supplied by the caller.
 * Control flows from onPermissionResult to requestLastLocation, then onLocationReceived,
 * fetchCampaign and onCampaignResponse. Each step stops quietly when its input is missing. The
 * constructor pulls dependencies from the app component, so it needs that component to be ready
 * first.
 */
package com.garrevio.whitelabel.fragments.common;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.fragments.deeplink.DeepLinkCampaign;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.newuserpopup.UCGetLocationMatchingCampaign;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;

import javax.inject.Inject;

import rx.functions.Action1;

public class CommonDialogHelper {

    @Inject UCGetLocationMatchingCampaign campaignUseCase;
    @Inject MemberSession memberSession;
    @Inject BusinessSettings businessSettings;

    private BaseActivity activity;
    private Action1<DeepLinkCampaign> callback;

    private FusedLocationProviderClient locationClient;

    public CommonDialogHelper(BaseActivity activity, Action1<DeepLinkCampaign> callback)
    {
        AppComponentHolder.getComponent().inject(this);

        this.activity = activity;
        this.callback = callback;

        locationClient = LocationServices.getFusedLocationProviderClient(activity);
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only request code 54929 is handled, and results for any other code are ignored. The
        // permission request therefore has to be made with this same code for the flow to start.
        if (requestCode == 54929)
        {
            // An empty result array counts as denied, and only the first entry is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                requestLastLocation();
            }
        }
    }

    //region Request Location

    @SuppressLint("MissingPermission")
    private void requestLastLocation()
    {
        // The success listener is tied to the activity, so it is removed when the activity stops.
        // Failures have no listener and end the flow with no signal.
        locationClient.getLastLocation().addOnSuccessListener(activity, location -> onLocationReceived(location));
    }

    private void onLocationReceived(Location location)
    {
        // getLastLocation can yield null when no location is cached, and in that case no campaign
        // is requested.
        if (location != null) {
            fetchCampaign(location);
        }
    }

    //endregion

    // region Request Campaign

    private void fetchCampaign(Location location)
    {
        // Longitude is passed before latitude here.
        UCGetLocationMatchingCampaign.Request req = UCGetLocationMatchingCampaign.createRequest(location.getLongitude(), location.getLatitude());
        campaignUseCase.requestAsync(req).subscribe(res -> { onCampaignResponse(req, res); }, false, () -> { });
    }

    private void onCampaignResponse(UCGetLocationMatchingCampaign.Request request, UCGetLocationMatchingCampaign.Response response)
    {
        // A campaign is built only from a result that has both a display message and a deep link.
        // Otherwise the method returns without side effects.
        if (response.result == null ||  response.result.displayMessage == null || response.result.deepLink == null)
        {
            return;
        }

        // The session is marked for refresh even when callback is null.
        memberSession.setNeedsRefresh(true);

        // The coordinates come from the request that was sent, not from the response.
        DeepLinkCampaign campaign = new DeepLinkCampaign(response.result.deepLink, response.result.displayMessage, request.longitude, request.latitude, true);

        if (callback != null)
        {
            callback.call(campaign);
        }
    }

    // endregion

}
