/*
 * Supplies BusinessSettings by passing the captured AppModule to the static
 * proxyGetBusinessSettings, which calls createBusinessSettings on every get. The create method is
 * a plain wrapper around the constructor.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.models.business.BusinessSettings;

public final class BusinessSettingsFactory implements dagger.internal.Factory {
  private final AppModule component;

  public BusinessSettingsFactory(AppModule component) {  
    this.component = component;
  }

  @Override
  public BusinessSettings get() {  
    // Delegates to the module's getBusinessSettings, holding no copy here.
    return proxyGetBusinessSettings(component);
  }

  public static BusinessSettingsFactory create(AppModule component) {  
    return new BusinessSettingsFactory(component);
  }

  /**
   * Static helper for generated code; the settings pass through Preconditions.checkNotNullFromProvides.
   */
  public static BusinessSettings proxyGetBusinessSettings(AppModule instance) {
    // When the module returns null, the caller gets a NullPointerException from this line instead
    // of a null settings object.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createBusinessSettings());
  }
}
