/*
 * Keeps the application-wide AppComponent in a static field. getComponent returns null until init
 * has built it from AppModule, NetworkModule and UseCaseModule, and each later init call replaces
 * it.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.WhitelabelApp;

public final class AppComponentHolder {

    private static AppComponent component;

    public static AppComponent getComponent() {
        return component;
    }

    public static void init(final WhitelabelApp whitelabelApp) {
        component = AppComponentImpl.builder()
                .appModule(new AppModule(whitelabelApp))
                .networkModule(new NetworkModule())
                .useCaseModule(new UseCaseModule())
                .build();
    }
}
