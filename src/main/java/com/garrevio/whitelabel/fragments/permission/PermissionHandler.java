/*
 * Scans a permission result for a granted fine-location entry. If one is found and the start
 * activity is not finishing, the stored action is called once with true.
 */
package com.garrevio.whitelabel.fragments.permission;

import android.Manifest;
import android.content.pm.PackageManager;

import com.garrevio.whitelabel.activities.startactivity.StartActivity;

import rx.functions.Action1;

/**
 * Reacts to the start screen's permission results: once location access is granted, the start
 * result is reported again (true) so the selected store is reloaded with the device location.
 */
public final class PermissionHandler {

    private final StartActivity activity;
    private final Action1<Boolean> onLocationGranted;

    public PermissionHandler(StartActivity activity, Action1<Boolean> onLocationGranted) {
        this.activity = activity;
        this.onLocationGranted = onLocationGranted;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Bounded by both arrays, so the empty arrays Android delivers for an interrupted request
        // simply end the loop.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED
                    && !activity.isFinishing()) {
                onLocationGranted.call(true);
                // Returning stops at the first match, so the action runs at most once per result.
                return;
            }
        }
    }
}
