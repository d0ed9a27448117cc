package com.garrevio.whitelabel.youmesushistyling.model;

import rx.Observable;

/**
 * An integer subject that emits on the main thread; reset() sends COMMAND_SHOW_DETAIL.
 */
public class StepSubject extends rx.h.b_2<Integer, Integer> {
    public StepSubject() {
        super(rx.h.a_2.a());
    }

    public void reset() {
        this.onNext(COMMAND_SHOW_DETAIL);
    }

    public static final int COMMAND_SHOW_DETAIL = 0;

    public Observable<Integer> observe() {
        return a(rx.a.b.a_2.a());
    }
}
