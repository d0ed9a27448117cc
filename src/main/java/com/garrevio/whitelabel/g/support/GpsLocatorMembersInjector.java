package com.garrevio.whitelabel.g.support;

import com.garrevio.whitelabel.dialog.TitleStack;

public final class GpsLocatorMembersInjector implements a.b_2<GpsLocator> {
  /**
   * Fills the package-private progress field, which GpsLocator uses once its constructor returns
   * from injection.
   */
  public static void injectProgress(GpsLocator instance, TitleStack progress) {
    instance.progress = progress;
  }
}
