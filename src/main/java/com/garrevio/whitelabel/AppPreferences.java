/*
 * Keeps the latest network state in a behaviour subject: record pushes a new value, isOnline reads
 * the current one and observe replays it to new subscribers.
 */
package com.garrevio.whitelabel;

import android.net.NetworkInfo;

import rx.Observable;
import rx.Scheduler;
import rx.subjects.BehaviorSubject;

/**
 * The last known network state. Activities record it when they resume (BaseActivity) and the start
 * screen when it checks the connection; watchers get every recorded state.
 */
public class AppPreferences {

    /**
     * Created with no starting value, so isOnline is false and observers receive nothing until the
     * first record. A recorded null, which is what the connectivity service returns when no
     * network is active, also reads as offline.
     */
    private final BehaviorSubject<NetworkInfo> networkInfo = BehaviorSubject.create();

    public AppPreferences() {
    }

    public void record(NetworkInfo info) {
        networkInfo.onNext(info);
    }

    public boolean isOnline() {
        NetworkInfo info = networkInfo.getValue();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Emits the last recorded state (if any), then each new one, on the given scheduler.
     */
    public Observable<NetworkInfo> observe(Scheduler scheduler) {
        return networkInfo.observeOn(scheduler);
    }

    public Observable<NetworkInfo> observeNetworkInfo(Scheduler scheduler) {
        return observe(scheduler);
    }
}
