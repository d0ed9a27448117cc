/*
 * Injects business settings, a Facebook SDK CallbackManager and a share use case into a
 * FacebookShareButton. injectMembers takes one value from each provider and passes it to a static
 * setter that assigns the view's field directly.
 */
package com.garrevio.whitelabel.views;

import com.garrevio.whitelabel.logic.usecases.UCFacebookShare;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import javax.inject.Provider;

public final class FacebookShareButtonInjector implements dagger.MembersInjector<FacebookShareButton> {
  private final Provider<BusinessSettings> businessProfileProvider;
  /**
   * Supplies the CallbackManager that the view keeps in its callbackManager field.
   */
  private final Provider<com.facebook.CallbackManager> callbackManagerProvider;
  private final Provider<UCFacebookShare> shareUseCaseProvider;

  public FacebookShareButtonInjector(Provider<BusinessSettings> businessProfileProvider,
      Provider<com.facebook.CallbackManager> callbackManagerProvider,
      Provider<UCFacebookShare> shareUseCaseProvider) {
    this.businessProfileProvider = businessProfileProvider;
    this.callbackManagerProvider = callbackManagerProvider;
    this.shareUseCaseProvider = shareUseCaseProvider;
  }

  @Override
  public void injectMembers(FacebookShareButton instance) {
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectCallbackManager(instance, callbackManagerProvider.get());
    injectShareUseCase(instance, shareUseCaseProvider.get());
  }

  /**
   * BusinessSettings is stored in the view's businessProfile field.
   */
  public static void injectBusinessProfile(FacebookShareButton instance,
      BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectCallbackManager(FacebookShareButton instance,
      com.facebook.CallbackManager callbackManager) {
    instance.callbackManager = callbackManager;
  }

  /**
   * Bare assignment of the share use case; a null value is stored as is.
   */
  public static void injectShareUseCase(FacebookShareButton instance,
      UCFacebookShare shareUseCase) {
    instance.shareUseCase = shareUseCase;
  }
}
