package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogin;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.util.CartHelper;

/**
 * Field setters used by injection for LoginForAccountFragment; each method only assigns one field.
 */
public final class LoginForAccountFragmentMembersInjector implements a.b_2<LoginForAccountFragment> {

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

    public static void injectFacebookManager(LoginForAccountFragment instance, com.facebook.f_2 facebookCallbackManager) {
        instance.facebookCallbackManager = facebookCallbackManager;
    }

    /**
     * Despite the method name, this sets eventLogger from a CartHelper.
     */
    public static void injectAppConfig(LoginForAccountFragment instance, CartHelper eventLogger) {
        instance.eventLogger = eventLogger;
    }
}
