package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogin;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.util.CartHelper;
import javax.inject.Provider;

/**
 * Field setters used by injection for LoginForAccountFragment; each method only assigns one field.
 */
public final class LoginForAccountFragmentMembersInjector implements dagger.MembersInjector<LoginForAccountFragment> {
    private final Provider<Analytics> analyticsProvider;
    private final Provider<TitleStack> sessionProvider;
    private final Provider<MemberSession> memberSessionProvider;
    private final Provider<BusinessSettings> businessProvider;
    private final Provider<UCUserLogin> userLoginProvider;
    private final Provider<com.facebook.CallbackManager> facebookManagerProvider;
    private final Provider<CartHelper> appConfigProvider;

    public LoginForAccountFragmentMembersInjector(Provider<Analytics> analyticsProvider,
            Provider<TitleStack> sessionProvider,
            Provider<MemberSession> memberSessionProvider,
            Provider<BusinessSettings> businessProvider,
            Provider<UCUserLogin> userLoginProvider,
            Provider<com.facebook.CallbackManager> facebookManagerProvider,
            Provider<CartHelper> appConfigProvider) {
        this.analyticsProvider = analyticsProvider;
        this.sessionProvider = sessionProvider;
        this.memberSessionProvider = memberSessionProvider;
        this.businessProvider = businessProvider;
        this.userLoginProvider = userLoginProvider;
        this.facebookManagerProvider = facebookManagerProvider;
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public void injectMembers(LoginForAccountFragment instance) {
        injectAnalytics(instance, analyticsProvider.get());
        injectSession(instance, sessionProvider.get());
        injectMemberSession(instance, memberSessionProvider.get());
        injectBusiness(instance, businessProvider.get());
        injectUserLogin(instance, userLoginProvider.get());
        injectFacebookManager(instance, facebookManagerProvider.get());
        injectAppConfig(instance, appConfigProvider.get());
    }

    public static void injectAnalytics(LoginForAccountFragment instance, Analytics analytics) {
        instance.analyticsTracker = analytics;
    }

    /**
     * Despite the method name, this sets progressHelper from a TitleStack.
     */
    public static void injectSession(LoginForAccountFragment instance, TitleStack progressHelper) {
        instance.progressHelper = progressHelper;
    }

    /**
     * The MemberSession is stored in the field named settings.
     */
    public static void injectMemberSession(LoginForAccountFragment instance, MemberSession settings) {
        instance.settings = settings;
    }

    /**
     * The BusinessSettings is stored in the field named appSettings.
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
     * Despite the method name, this sets eventLogger from a CartHelper.
     */
    public static void injectAppConfig(LoginForAccountFragment instance, CartHelper eventLogger) {
        instance.eventLogger = eventLogger;
    }
}
