package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.models.basket.AddressForm;

public final class StoreFactory implements dagger.internal.Factory {
  private final AppModule component;

  public StoreFactory(AppModule component) {  
    this.component = component;
  }

  @Override
  public AddressForm get() {  
    // Despite the class name, this yields the module's AddressForm.
    return proxyGetAddressForm(component);
  }

  public static StoreFactory create(AppModule component) {  
    return new StoreFactory(component);
  }

  /**
   * Static helper; the module's AddressForm passes through Preconditions.checkNotNullFromProvides.
   */
  public static AddressForm proxyGetAddressForm(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createAddressForm());
  }
}
