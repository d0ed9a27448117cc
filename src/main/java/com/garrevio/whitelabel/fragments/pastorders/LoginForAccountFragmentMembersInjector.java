/*
 * Fills the injectable fields of a LoginForAccountFragment from seven javax.inject providers,
 * following the dagger.MembersInjector contract. The constructor only stores the providers, and no
 * object is requested until injectMembers runs. injectMembers calls get() on each provider once
 * and passes the result to the matching static setter. Those setters can also be called on their
 * own to set a single field.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogin;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.util.CartHelper;
import javax.inject.Provider;

/**
 * Each provider feeds exactly one fragment field. The setters assign those fields directly, so the
 * fields must stay visible to this package and keep their names.
 */
public final class LoginForAccountFragmentMembersInjector implements dagger.MembersInjector<LoginForAccountFragment> {
    private final Provider<Analytics> analyticsProvider;
    private final Provider<TitleStack> progressHelperProvider;
    private final Provider<MemberSession> memberSessionProvider;
    private final Provider<BusinessSettings> businessProvider;
    private final Provider<UCUserLogin> userLoginProvider;
    /**
     * Supplies the Facebook SDK CallbackManager that injectFacebookManager stores in
     * facebookCallbackManager.
     */
    private final Provider<com.facebook.CallbackManager> facebookManagerProvider;
    private final Provider<CartHelper> eventLoggerProvider;

    /**
     * The providers are kept, not called, so building the injector creates none of the
     * dependencies. A null provider would only fail later, inside injectMembers.
     */
    public LoginForAccountFragmentMembersInjector(Provider<Analytics> analyticsProvider,
            Provider<TitleStack> progressHelperProvider,
            Provider<MemberSession> memberSessionProvider,
            Provider<BusinessSettings> businessProvider,
            Provider<UCUserLogin> userLoginProvider,
            Provider<com.facebook.CallbackManager> facebookManagerProvider,
            Provider<CartHelper> eventLoggerProvider) {
        this.analyticsProvider = analyticsProvider;
        this.progressHelperProvider = progressHelperProvider;
        this.memberSessionProvider = memberSessionProvider;
        this.businessProvider = businessProvider;
        this.userLoginProvider = userLoginProvider;
        this.facebookManagerProvider = facebookManagerProvider;
        this.eventLoggerProvider = eventLoggerProvider;
    }

    /**
     * Every provider is asked again on each call, so whether two fragments share an object depends
     * on how that provider is bound. The fields are set one after another with no rollback, so an
     * exception from a provider leaves the earlier fields set and the later ones untouched.
     */
    @Override
    public void injectMembers(LoginForAccountFragment instance) {
        injectAnalytics(instance, analyticsProvider.get());
        injectProgressHelper(instance, progressHelperProvider.get());
        injectMemberSession(instance, memberSessionProvider.get());
        injectBusiness(instance, businessProvider.get());
        injectUserLogin(instance, userLoginProvider.get());
        injectFacebookManager(instance, facebookManagerProvider.get());
        injectEventLogger(instance, eventLoggerProvider.get());
    }

    public static void injectAnalytics(LoginForAccountFragment instance, Analytics analytics) {
        instance.analyticsTracker = analytics;
    }

    /**
     * The TitleStack from progressHelperProvider lands in the field progressHelper.
     */
    public static void injectProgressHelper(LoginForAccountFragment instance, TitleStack progressHelper) {
        instance.progressHelper = progressHelper;
    }

    /**
     * The MemberSession is stored in the fragment field named settings.
     */
    public static void injectMemberSession(LoginForAccountFragment instance, MemberSession settings) {
        instance.settings = settings;
    }

    /**
     * BusinessSettings goes into the field appSettings.
     */
    public static void injectBusiness(LoginForAccountFragment instance, BusinessSettings appSettings) {
        instance.appSettings = appSettings;
    }

    public static void injectUserLogin(LoginForAccountFragment instance, UCUserLogin userLoginUseCase) {
        instance.userLoginUseCase = userLoginUseCase;
    }

    public static void injectFacebookManager(LoginForAccountFragment instance, com.facebook.CallbackManager facebookCallbackManager) {
        instance.facebookCallbackManager = facebookCallbackManager;
    }

    /**
     * The CartHelper from eventLoggerProvider is stored in the field eventLogger.
     */
    public static void injectEventLogger(LoginForAccountFragment instance, CartHelper eventLogger) {
        instance.eventLogger = eventLogger;
    }
}
