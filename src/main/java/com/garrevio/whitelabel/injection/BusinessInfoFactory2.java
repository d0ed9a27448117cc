package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.models.business.BusinessSettings;

public final class BusinessInfoFactory2 implements a.a.e_2 {
  private final AppModule component;

  public BusinessInfoFactory2(AppModule component) {  
    this.component = component;
  }

  @Override
  public BusinessSettings get() {  
    // Delegates to the module's getBusinessSettings, holding no copy here.
    return proxyGetBusinessSettings(component);
  }

  public static BusinessInfoFactory2 create(AppModule component) {  
    return new BusinessInfoFactory2(component);
  }

  /**
   * Static helper for generated code; the settings pass through a.a.j.b.
   */
  public static BusinessSettings proxyGetBusinessSettings(AppModule instance) {
    return a.a.j.b(instance.getBusinessSettings());
  }
}
