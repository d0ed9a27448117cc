/*
 * A thread-safe BehaviorSubject of Integer that emits 0 on each reset and lets callers observe
 * emissions on the Android main thread.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver;

import rx.Observable;

public class ResetSubject extends rx.subjects.SerializedSubject<Integer, Integer> {
    public ResetSubject() {
        super(rx.subjects.BehaviorSubject.create());
    }

    public void reset() {
        onNext(0);
    }

    public Observable<Integer> observeResets() {
        return observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
