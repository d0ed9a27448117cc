/*
 * Checks whether Google Play Services is usable on the device. When it is not, it logs the
 * failure, shows a dialog and wires that dialog to end the process with System.exit(0). Errors
 * that Google reports as user-resolvable get Google's own error dialog, and any other failure gets
 * an app dialog requested through the activity injector. The boolean result tells the caller
 * whether the check passed.
 */
package com.garrevio.whitelabel.fcm;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.garrevio.whitelabel.dialog.DialogRequest;
import com.garrevio.whitelabel.injection.AppComponentHolder;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Helper class to check the device for Google Play Services.
 */
public final class GooglePlayServicesChecker
{
    /**
     * Check the device for Google Play Services
     *
     * @return true if play services check has passed
     */
    public static boolean checkPlayServices(Activity activity)
    {
        // The request code goes to the Google error dialog, which uses it when it starts the
        // resolution activity for a result.
        final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS)
        {
            timber.log.Timber.e(new Exception("Google Play Services not available"),
                    "Google Play Services not available");
            // Only codes Google marks as user-resolvable, such as a missing, disabled or outdated
            // install, can use Google's dialog. Other failures fall back to the app's message.
            if (apiAvailability.isUserResolvableError(resultCode))
            {
                // exitAfterDismiss is passed as the dialog's cancel listener, so cancelling the
                // Google dialog ends the process.
                apiAvailability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST, GooglePlayServicesChecker::exitAfterDismiss)
                        .show();
            }
            else
            {
                AppComponentHolder.getComponent().getActivityInjector()
                        .showDialog(DialogRequest.ofResourcesWithCallback(
                        R.string.play_services_check_failed, R.string.play_services_check_failed_body,
                        GooglePlayServicesChecker::exitApp));
            }
            // False comes back as soon as the dialog is shown, before the user reacts to it.
            return false;
        }
        return true;
    }

    /**
     * The DialogInterface argument is unused; both helpers exit with status 0.
     */
    private static void exitAfterDismiss(DialogInterface di)
    {
            System.exit(0);
    }

    private static void exitApp()
    {
        System.exit(0);
    }
}
