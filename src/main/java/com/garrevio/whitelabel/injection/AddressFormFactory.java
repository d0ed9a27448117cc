/*
 * Builds the AddressForm from AppModule. get() calls the module every time, so sharing one form is
 * left to the DoubleCheck wrapper in AppComponentImpl.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.models.basket.AddressForm;

public final class AddressFormFactory implements dagger.internal.Factory {
  private final AppModule component;

  public AddressFormFactory(AppModule component) {  
    this.component = component;
  }

  @Override
  public AddressForm get() {  
    // A null from the module throws NullPointerException here instead of reaching an injected
    // field.
    return proxyGetAddressForm(component);
  }

  public static AddressFormFactory create(AppModule component) {  
    return new AddressFormFactory(component);
  }

  /**
   * Static helper; the module's AddressForm passes through Preconditions.checkNotNullFromProvides.
   */
  public static AddressForm proxyGetAddressForm(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createAddressForm());
  }
}
