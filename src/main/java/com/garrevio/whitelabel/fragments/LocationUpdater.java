/*
 * Refreshes the business profile and the user's location on a timer or when the calendar day
 * changes, and publishes the outcome as a Boolean stream on the main thread. A 40-minute Timer
 * marks a refresh as requested. refreshIfDayChanged turns that flag, or a day change, into work
 * posted to the main looper. refresh fetches the profile, then either sets the location from the
 * session's postcode or coordinates, or emits false.
 */
package com.garrevio.whitelabel.fragments;

import android.os.Handler;
import android.os.Looper;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.util.UiUtils;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class LocationUpdater {

    private boolean refreshRequested;
    private org.joda.time.DateTime lastUpdateDate;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Timer timer = new Timer();
    private boolean enabled = false;

    /**
     * The BehaviorSubject replays the latest value to new observers, and the serialized wrapper
     * lets onNext be called from different threads.
     */
    private final Subject<Boolean, Boolean> locationSubject = new SerializedSubject<>(rx.subjects.BehaviorSubject.create());

    UCGetBusinessProfile businessProfileUseCase;
    UCUserSetLocation setLocationUseCase;
    MemberSession userSession;


    public LocationUpdater() {
        AppComponentHolder.getComponent().inject(this);
    }

    public Observable<Boolean> observeLocation() {
        return locationSubject.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * While disabled, timer ticks still set refreshRequested, so the next refreshIfDayChanged call
     * picks the request up.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Restarts the timer that requests a refresh every 40 minutes.
     */
    public void schedulePeriodicRefresh() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Delay and period are both 1000*60*40 = 2,400,000 ms, so the first tick comes 40 minutes
        // after scheduling, not immediately.
        timer.scheduleAtFixedRate(new TimerTask() { @Override public void run() { onTimerTick(); }}, 1000 * 60 * 40, 1000 * 60 * 40);
    }

    /**
     * This is running on the timer thread. Avoid executing the refresh here.
     */
    public void onTimerTick() {
        refreshRequested = true;
        if (enabled) {
            refreshIfDayChanged();
        }
    }

    /**
     * Posts a refresh to the main thread when one was requested or the day changed since the last refresh.
     */
    public void refreshIfDayChanged() {
        org.joda.time.DateTime today = UiUtils.now();
        // No day change can be seen before the first refresh, because lastUpdateDate starts null.
        // E.g. a last update on day-of-year 100 and today on day 101 counts as changed.
        boolean dayChanged = lastUpdateDate != null && lastUpdateDate.getDayOfYear() != today.getDayOfYear();
        if (refreshRequested || dayChanged) {
            refreshRequested = false;
            lastUpdateDate = today;

            // Posting moves the fetch onto the main thread, even when this is reached from the
            // timer thread.
            mainHandler.post(this::refresh);
        }
    }

    private void refresh() {
        fetchBusinessProfile(this::publishLocation);
    }

    private void publishLocation(Boolean shouldChange) {
        // true from the profile fetch leads to a location update whose result is emitted, and
        // false is emitted directly.
        if (shouldChange) {
            updateLocation(locationSubject::onNext);
        } else {
            locationSubject.onNext(false);
        }
    }
    private void fetchBusinessProfile(Action1<Boolean> onCompleted) {
        businessProfileUseCase.requestAsync(null).subscribe(onCompleted, false, LocationUpdater::onProfileFetchDone);
    }

    private static void onProfileFetchDone() { }
    private static void onLocationUpdateDone() { }


    private void updateLocation(Action1<Boolean> onSuccess) {
        String postcode = userSession.getLastSearchedPostcode();
        boolean hasPreviousPostcode = postcode != null && !postcode.isEmpty();
        Double lat = userSession.cachedLatitude;
        Double lng = userSession.cachedLongitude;

        // Coordinates are used only when both are cached and no postcode was searched; otherwise
        // the postcode is sent, even when it is null or empty. The coordinate request takes
        // longitude first.
        UCUserSetLocation.Request request =
                (lat != null && lng != null && !hasPreviousPostcode)
                ? UCUserSetLocation.createRequest(lng, lat)
                : UCUserSetLocation.createRequest(postcode);

        setLocationUseCase.requestAsync(request).subscribe(onSuccess, false, LocationUpdater::onLocationUpdateDone);
    }
}
