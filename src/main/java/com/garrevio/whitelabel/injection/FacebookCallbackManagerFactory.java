package com.garrevio.whitelabel.injection;

public final class FacebookCallbackManagerFactory implements a.a.e_2 {
  private final AppModule component;

  public FacebookCallbackManagerFactory(AppModule component) {  
    this.component = component;
  }

  @Override
  public com.facebook.f_2 get() {  
    // Delegates to the module's getFacebookCallbackManager; this factory stores no manager itself.
    return proxyGetFacebookCallbackManager(component);
  }

  public static FacebookCallbackManagerFactory create(AppModule component) {  
    return new FacebookCallbackManagerFactory(component);
  }

  /**
   * Static helper; the module's callback manager passes through a.a.j.b.
   */
  public static com.facebook.f_2 proxyGetFacebookCallbackManager(AppModule instance) {
    return a.a.j.b(instance.getFacebookCallbackManager());
  }
}
