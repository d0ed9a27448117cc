/*
 * Supplies a Facebook CallbackManager from AppModule.createCallbackManager; get() goes through the
 * static helper, so a null from the module surfaces as a NullPointerException rather than an empty
 * injection.
 */
package com.garrevio.whitelabel.injection;

public final class FacebookCallbackManagerFactory implements dagger.internal.Factory {
  private final AppModule component;

  public FacebookCallbackManagerFactory(AppModule component) {  
    this.component = component;
  }

  @Override
  public com.facebook.CallbackManager get() {  
    // Each call reaches the module again, so callers that need one shared callback manager must
    // rely on scoping outside this factory.
    return proxyGetFacebookCallbackManager(component);
  }

  public static FacebookCallbackManagerFactory create(AppModule component) {  
    return new FacebookCallbackManagerFactory(component);
  }

  /**
   * Static helper; the module's callback manager passes through Preconditions.checkNotNullFromProvides.
   */
  public static com.facebook.CallbackManager proxyGetFacebookCallbackManager(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createCallbackManager());
  }
}
