package com.garrevio.whitelabel.youmesushistyling.fragments;

import com.garrevio.whitelabel.youmesushistyling.fragments.driver.DriverOrderUpdater;

/**
 * Sets the navigator field that TabFragment.onViewCreated relies on.
 */
public final class TabFragmentInjector implements a.b_2<TabFragment> {
      public static void injectQuoteNavigator(TabFragment instance, DriverOrderUpdater quoteNavigator) {
        instance.navigator = quoteNavigator;
      }
}
