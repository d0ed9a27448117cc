/*
 * Dagger members injector for DriverOrderListFragment. It holds one Provider per injected field,
 * and injectMembers pulls a value from each provider and writes it straight into the fragment.
 * Each static inject method sets a single field and can be called on its own. Provider and
 * parameter names do not match the fields they fill. For example, userSessionProvider supplies the
 * DriverOrderStore stored in orderStore, and driverProvider supplies the MemberSession stored in
 * session.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderlist;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.driver.UCEndDriverShift;
import com.garrevio.whitelabel.logic.usecases.driver.UCUpdateDriverOrder;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ResetSubject;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DriverOrderListFragmentMembersInjector implements MembersInjector<DriverOrderListFragment> {
    private final Provider<TitleStack> configProvider;
    private final Provider<DriverOrderStore> userSessionProvider;
    private final Provider<ResetSubject> resetSubjectProvider;
    private final Provider<MemberSession> driverProvider;
    private final Provider<UCUserLogout> logoutUseCaseProvider;
    private final Provider<UCUpdateDriverOrder> updateDriverOrderUseCaseProvider;
    private final Provider<UCEndDriverShift> endDriverShiftUseCaseProvider;
    private final Provider<com.garrevio.whitelabel.AppConfig> appSettingsProvider;

    /**
     * Providers are only stored here. No dependency is obtained until injectMembers runs.
     */
    public DriverOrderListFragmentMembersInjector(Provider<TitleStack> configProvider,
            Provider<DriverOrderStore> userSessionProvider,
            Provider<ResetSubject> resetSubjectProvider,
            Provider<MemberSession> driverProvider,
            Provider<UCUserLogout> logoutUseCaseProvider,
            Provider<UCUpdateDriverOrder> updateDriverOrderUseCaseProvider,
            Provider<UCEndDriverShift> endDriverShiftUseCaseProvider,
            Provider<com.garrevio.whitelabel.AppConfig> appSettingsProvider) {
        this.configProvider = configProvider;
        this.userSessionProvider = userSessionProvider;
        this.resetSubjectProvider = resetSubjectProvider;
        this.driverProvider = driverProvider;
        this.logoutUseCaseProvider = logoutUseCaseProvider;
        this.updateDriverOrderUseCaseProvider = updateDriverOrderUseCaseProvider;
        this.endDriverShiftUseCaseProvider = endDriverShiftUseCaseProvider;
        this.appSettingsProvider = appSettingsProvider;
    }

    @Override
    public void injectMembers(DriverOrderListFragment instance) {
        injectConfig(instance, configProvider.get());
        injectUserSession(instance, userSessionProvider.get());
        injectResetSubject(instance, resetSubjectProvider.get());
        injectDriver(instance, driverProvider.get());
        injectLogoutUseCase(instance, logoutUseCaseProvider.get());
        injectUpdateDriverOrderUseCase(instance, updateDriverOrderUseCaseProvider.get());
        injectEndDriverShiftUseCase(instance, endDriverShiftUseCaseProvider.get());
        injectAppSettings(instance, appSettingsProvider.get());
    }

    /**
     * The TitleStack goes into titleStack, despite the parameter name config.
     */
    public static void injectConfig(DriverOrderListFragment instance, TitleStack config) {
        instance.titleStack = config;
    }

    public static void injectUserSession(DriverOrderListFragment instance, DriverOrderStore userSession) {
        instance.orderStore = userSession;
    }

    public static void injectResetSubject(DriverOrderListFragment instance, ResetSubject resetSubject) {
        instance.resetSubject = resetSubject;
    }

    /**
     * The MemberSession is stored in the fragment's session field.
     */
    public static void injectDriver(DriverOrderListFragment instance, MemberSession driver) {
        instance.session = driver;
    }


    public static void injectLogoutUseCase(DriverOrderListFragment instance, UCUserLogout logoutUseCase) {
        instance.logout = logoutUseCase;
    }

    /**
     * The update-order use case is stored in updateOrderUseCase.
     */
    public static void injectUpdateDriverOrderUseCase(DriverOrderListFragment instance, UCUpdateDriverOrder updateDriverOrderUseCase) {
        instance.updateOrderUseCase = updateDriverOrderUseCase;
    }

    public static void injectEndDriverShiftUseCase(DriverOrderListFragment instance, UCEndDriverShift endDriverShiftUseCase) {
        instance.endShiftUseCase = endDriverShiftUseCase;
    }

    /**
     * The AppConfig is stored in appConfig.
     */
    public static void injectAppSettings(DriverOrderListFragment instance, com.garrevio.whitelabel.AppConfig appSettings) {
        instance.appConfig = appSettings;
    }
}
