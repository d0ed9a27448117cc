package com.garrevio.whitelabel.views;

import com.garrevio.whitelabel.logic.usecases.UCFacebookShare;
import com.garrevio.whitelabel.models.business.BusinessSettings;

/**
 * Static setters for FacebookShareButton's business settings, callback manager and share use case.
 */
public final class FacebookShareButtonInjector implements a.b_2<FacebookShareButton> {
  public static void injectBusinessProfile(FacebookShareButton instance,
      BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectCallbackManager(FacebookShareButton instance,
      com.facebook.f_2 callbackManager) {
    instance.callbackManager = callbackManager;
  }

  public static void injectShareUseCase(FacebookShareButton instance,
      UCFacebookShare shareUseCase) {
    instance.shareUseCase = shareUseCase;
  }
}
