/*
 * Shared step stream backed by a BehaviorSubject, so a new subscriber first receives the latest
 * step. reset emits 0, and SecondTicker restarts its count on that value.
 */
package com.garrevio.whitelabel.youmesushistyling.model;

import rx.Observable;

public class StepSubject extends rx.subjects.SerializedSubject<Integer, Integer> implements com.garrevio.whitelabel.youmesushistyling.driver.ProgressState {
    public StepSubject() {
        super(rx.subjects.BehaviorSubject.create());
    }

    public void reset() {
        this.onNext(COMMAND_SHOW_DETAIL);
    }

    public static final int COMMAND_SHOW_DETAIL = 0;

    public Observable<Integer> observe() {
        return observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
