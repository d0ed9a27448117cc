/*
 * On create it sets the static instance first, builds the app component and injects this object.
 * Only then does it start the location updater, because that field is null until injection. The
 * static instance lets code without a context read the 12/24-hour setting.
 */
package com.garrevio.whitelabel;

import android.app.Application;
import android.text.format.DateFormat;

import com.garrevio.whitelabel.fragments.LocationUpdater;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;
import com.garrevio.whitelabel.util.PerformanceTimer;

/**
 * The application (named in the manifest). Builds the app-wide component on create; AppInjector
 * fills the fields below.
 */
public class WhitelabelApp extends Application {

    /**
     * Timer id taken when this class is loaded, that is at process start, so the start screen can
     * log the time since a cold boot.
     */
    public static int processStart = PerformanceTimer.recordStart();

    /**
     * Assigned in onCreate and never cleared, so it is null only before the application is
     * created.
     */
    private static WhitelabelApp instance;

    AppConfig appConfig;
    AppPreferences appPreferences;
    DriverLocationTracker driverLocationTracker;
    UCGetDriverLocationForOrder driverLocationUseCase;
    LocationUpdater locationUpdater;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before injection, so anything created during injection can already use
        // is24HourFormat.
        instance = this;

        AppComponentHolder.init(this);
        AppComponentHolder.getComponent().injectApp(this);

        // The business profile is re-checked every 40 minutes and when the day changes.
        locationUpdater.schedulePeriodicRefresh();
        locationUpdater.setEnabled(true);
    }

    /**
     * The device's 12/24-hour setting; false before the application is created.
     */
    public static boolean is24HourFormat() {
        return instance != null && DateFormat.is24HourFormat(instance);
    }
}
