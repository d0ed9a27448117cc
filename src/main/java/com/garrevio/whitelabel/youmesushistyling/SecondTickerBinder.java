package com.garrevio.whitelabel.youmesushistyling;

import a.b_2;

import com.garrevio.whitelabel.youmesushistyling.model.StepSubject;

/**
 * Sets the injected StepSubject that SecondTicker reads in subscribeTo.
 */
public final class SecondTickerBinder implements b_2<SecondTicker> {
    public static void bindStepSubject(SecondTicker instance, StepSubject mStepSubject) {
        instance.stepSubject = mStepSubject;
    }
}
