package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;

public final class BrandStyleFactory implements a.a.e_2 {
  private final AppModule component;

  private final javax.a.a_2<WhitelabelApp> appProvider;

  public BrandStyleFactory(AppModule component, javax.a.a_2<WhitelabelApp> appProvider) {  
    this.component = component;
    this.appProvider = appProvider;
  }

  @Override
  public BrewdogStyle get() {  
    // The app is resolved per call and passed to createBrandStyle, so each get() asks the module
    // for a style.
    return provideBrandStyle(component, appProvider.get());
  }

  public static BrandStyleFactory create(AppModule component,
      javax.a.a_2<WhitelabelApp> appProvider) {  
    return new BrandStyleFactory(component, appProvider);
  }

  /**
   * Static helper taking a resolved app; the style goes through a.a.j.b.
   */
  public static BrewdogStyle provideBrandStyle(AppModule instance, WhitelabelApp app) {
    return a.a.j.b(instance.createBrandStyle(app));
  }
}
