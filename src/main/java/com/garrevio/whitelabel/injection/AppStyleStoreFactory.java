/*
 * Supplies AppStyleStore by routing get through proxyGetAppStyleStore to the module's
 * createAppStyleStore. The constructor and create only capture the module without checking it, so
 * a null module fails only when get is first called.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.models.appstyle.AppStyleStore;

public final class AppStyleStoreFactory implements dagger.internal.Factory {
  private final AppModule component;

  public AppStyleStoreFactory(AppModule component) {  
    this.component = component;
  }

  @Override
  public AppStyleStore get() {  
    // Delegates to the module's getAppStyleStore, storing nothing here.
    return proxyGetAppStyleStore(component);
  }

  public static AppStyleStoreFactory create(AppModule component) {  
    return new AppStyleStoreFactory(component);
  }

  /**
   * Static helper for generated code; the module's AppStyleStore passes through Preconditions.checkNotNullFromProvides.
   */
  public static AppStyleStore proxyGetAppStyleStore(AppModule instance) {
    // A null store from the module ends here as a NullPointerException rather than reaching the
    // consumer.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createAppStyleStore());
  }
}
