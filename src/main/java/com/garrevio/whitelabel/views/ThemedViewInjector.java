package com.garrevio.whitelabel.views;

import com.garrevio.whitelabel.models.appstyle.AppStyleStore;

/**
 * Fills the style store of SimpleWebViewDialog.
 */
public final class ThemedViewInjector implements a.b_2<SimpleWebViewDialog> {
  public static void injectAppStyle(SimpleWebViewDialog instance, AppStyleStore appStyle) {
    instance.appStyle = appStyle;
  }
}
