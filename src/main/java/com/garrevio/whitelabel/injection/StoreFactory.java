package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.models.basket.AddressForm;

public final class StoreFactory implements a.a.e_2 {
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
   * Static helper; the module's AddressForm passes through a.a.j.b.
   */
  public static AddressForm proxyGetAddressForm(AppModule instance) {
    return a.a.j.b(instance.getAddressForm());
  }
}
