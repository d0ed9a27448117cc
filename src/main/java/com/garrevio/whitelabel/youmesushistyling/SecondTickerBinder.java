/*
 * Dagger members injector that fetches a StepSubject from its provider and assigns it to
 * SecondTicker's stepSubject field. SecondTicker calls the app component's inject for itself in
 * its constructor, which is expected to route here.
 */
package com.garrevio.whitelabel.youmesushistyling;

import dagger.MembersInjector;

import com.garrevio.whitelabel.youmesushistyling.model.StepSubject;
import javax.inject.Provider;

public final class SecondTickerBinder implements MembersInjector<SecondTicker> {
    private final Provider<StepSubject> stepSubjectProvider;

    public SecondTickerBinder(Provider<StepSubject> stepSubjectProvider) {
        this.stepSubjectProvider = stepSubjectProvider;
    }

    @Override
    public void injectMembers(SecondTicker instance) {
        // One get() per injection; whether tickers share a subject depends on the provider's
        // scope.
        bindStepSubject(instance, stepSubjectProvider.get());
    }

    public static void bindStepSubject(SecondTicker instance, StepSubject mStepSubject) {
        instance.stepSubject = mStepSubject;
    }
}
