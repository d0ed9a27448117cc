package com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderlist;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.driver.UCEndDriverShift;
import com.garrevio.whitelabel.logic.usecases.driver.UCUpdateDriverOrder;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ResetSubject;

import dagger.MembersInjector;

/**
 * Dagger members injector for DriverOrderListFragment; each static method assigns one dependency
 * straight to a fragment field.
 */
public final class DriverOrderListFragmentMembersInjector implements MembersInjector<DriverOrderListFragment> {

    public static void injectConfig(DriverOrderListFragment instance, TitleStack config) {
        instance.titleStack = config;
    }

    /**
     * The parameter name userSession does not match its type; the value is stored as the
     * fragment's DriverOrderStore.
     */
    public static void injectUserSession(DriverOrderListFragment instance, DriverOrderStore userSession) {
        instance.driverOrderStore = userSession;
    }

    public static void injectResetSubject(DriverOrderListFragment instance, ResetSubject resetSubject) {
        instance.resetSubject = resetSubject;
    }

    /**
     * The value passed as driver becomes the fragment's memberSession.
     */
    public static void injectDriver(DriverOrderListFragment instance, MemberSession driver) {
        instance.memberSession = driver;
    }


    public static void injectLogoutUseCase(DriverOrderListFragment instance, UCUserLogout logoutUseCase) {
        instance.logoutUseCase = logoutUseCase;
    }

    public static void injectUpdateDriverOrderUseCase(DriverOrderListFragment instance, UCUpdateDriverOrder updateDriverOrderUseCase) {
        instance.updateDriverOrderUseCase = updateDriverOrderUseCase;
    }

    public static void injectEndDriverShiftUseCase(DriverOrderListFragment instance, UCEndDriverShift endDriverShiftUseCase) {
        instance.endDriverShiftUseCase = endDriverShiftUseCase;
    }

    /**
     * Stores the app configuration under the fragment's appConfig field.
     */
    public static void injectAppSettings(DriverOrderListFragment instance, com.garrevio.whitelabel.AppConfig appSettings) {
        instance.appConfig = appSettings;
    }
}
