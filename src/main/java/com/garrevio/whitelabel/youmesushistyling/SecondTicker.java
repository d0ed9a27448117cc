/*
 * Counts seconds on the Android main thread with an RxJava interval and runs a callback on each
 * tick. The count restarts whenever the shared StepSubject emits step 0. The constructor injects
 * the StepSubject and starts the timer at once. subscribeTo must then be called to hear step
 * changes, while unsubscribeFrom stops only the timer.
 */
package com.garrevio.whitelabel.youmesushistyling;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.youmesushistyling.model.StepSubject;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class SecondTicker {

    //region fields
    StepSubject stepSubject;
    private final rx.functions.Action0 tickCallback;
    private Subscription subscription;
    private int seconds;
    //endregion

    public SecondTicker(rx.functions.Action0 tickCallback) {
        AppComponentHolder.getComponent().inject(this);
        this.tickCallback = tickCallback;
        // The timer runs from construction, so ticks arrive even if subscribeTo is never called.
        restart();
    }

    public void subscribeTo(rx.subscriptions.CompositeSubscription compositeSubscription) {
        // StepSubject replays its latest step, so if that step is 0, the timer restarts as soon as
        // this subscription is made.
        compositeSubscription.add(stepSubject.observe().subscribe(
                (rx.functions.Action1<Integer>) step -> SecondTicker.this.onStepChanged(step)
        ));
    }

    private void onStepChanged(Integer step){
        if(step.equals(0)) {
            restart();
        }
    }

    public void unsubscribeFrom(rx.subscriptions.CompositeSubscription compositeSubscription) {
        cancelTimer();
    }

    private void restart() {
        cancelTimer();
        startTimer();
    }

    private void cancelTimer() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * interval emits 0 after one second, 1 after two, and so on. onBackpressureDrop discards ticks
     * the main thread cannot keep up with.
     */
    private void startTimer() {
        subscription = Observable
                .interval(1L, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((rx.functions.Action1<Long>) tick -> SecondTicker.this.onTick(tick));
    }

    private void onTick(Long tick) {
        // Stores the tick index: after the first second seconds is 0, and after the second second
        // it is 1.
        seconds = tick.intValue();
        if (this.tickCallback != null) {
            this.tickCallback.call();
        }
    }

    public int getSeconds() {
        return this.seconds;
    }
}
