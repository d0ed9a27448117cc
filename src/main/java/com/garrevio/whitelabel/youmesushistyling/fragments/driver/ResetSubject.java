package com.garrevio.whitelabel.youmesushistyling.fragments.driver;

import rx.Observable;

/**
 * A subject whose reset sends 0 to watchers.
 */
public class ResetSubject extends rx.h.b_2<Integer, Integer> {
    public ResetSubject() {
        super(rx.h.a_2.a());
    }

    public void reset() {
        onNext(0);
    }

    public Observable<Integer> observeResets() {
        // Resets are delivered on the scheduler passed here rather than the caller's thread.
        return a(rx.a.b.a_2.a());
    }
}
