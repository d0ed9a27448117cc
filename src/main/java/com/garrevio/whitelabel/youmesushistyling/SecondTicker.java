package com.garrevio.whitelabel.youmesushistyling;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.youmesushistyling.model.StepSubject;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.i_2;

/**
 * Calls tickCallback once a second with the elapsed count available from getSeconds(), and starts
 * counting again whenever the step subject emits 0.
 */
public class SecondTicker {

    //region fields
    StepSubject stepSubject;
    private final rx.b.a_2 tickCallback;
    private i_2 subscription;
    private int seconds;
    //endregion

    public SecondTicker(rx.b.a_2 tickCallback) {
        // Injection must run before restart and subscribeTo, because subscribeTo reads
        // stepSubject.
        AppComponentHolder.getComponent().inject(this);
        this.tickCallback = tickCallback;
        // The timer starts in the constructor, so ticks arrive even before subscribeTo is called.
        restart();
    }

    public void subscribeTo(rx.i.b_2 compositeSubscription) {
        compositeSubscription.a(stepSubject.observe().a(
                (rx.b.b_2<Integer>) step -> SecondTicker.this.onStepChanged(step)
        ));
    }

    private void onStepChanged(Integer step){
        // A step of 0 restarts the count from the first tick.
        if(step.equals(0)) {
            restart();
        }
    }

    /**
     * Only the timer is cancelled; the step subscription added to the composite is left there.
     */
    public void unsubscribeFrom(rx.i.b_2 compositeSubscription) {
        cancelTimer();
    }

    private void restart() {
        // The old timer is cancelled first so two timers never write seconds at once.
        cancelTimer();
        startTimer();
    }

    private void cancelTimer() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void startTimer() {
        subscription = Observable
                .a(1L, TimeUnit.SECONDS)
                .A()
                .a(rx.a.b.a_2.a())
                .a((rx.b.b_2<Long>) tick -> SecondTicker.this.onTick(tick));
    }

    private void onTick(Long tick) {
        // The tick index from the interval becomes the seconds value, so it falls back to 0 after
        // each restart.
        seconds = tick.intValue();
        if (this.tickCallback != null) {
            this.tickCallback.call();
        }
    }

    public int getSeconds() {
        return this.seconds;
    }
}
