/*
 * Dagger members injector that sets a TabFragment's public navigator field, asking the provider
 * for a DriverOrderUpdater on every injectMembers call.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments;

import com.garrevio.whitelabel.youmesushistyling.fragments.driver.DriverOrderUpdater;
import javax.inject.Provider;

public final class TabFragmentInjector implements dagger.MembersInjector<TabFragment> {
      private final Provider<DriverOrderUpdater> quoteNavigatorProvider;

      public TabFragmentInjector(Provider<DriverOrderUpdater> quoteNavigatorProvider) {
        this.quoteNavigatorProvider = quoteNavigatorProvider;
      }

      @Override
      public void injectMembers(TabFragment instance) {
        injectQuoteNavigator(instance, quoteNavigatorProvider.get());
      }

      /**
       * Static entry point that assigns the field directly when an updater is already at hand,
       * without going through a provider.
       */
      public static void injectQuoteNavigator(TabFragment instance, DriverOrderUpdater quoteNavigator) {
        instance.navigator = quoteNavigator;
      }
}
