package com.garrevio.whitelabel.fragments.deeplink;

import a.MembersInjector;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.logic.usecases.deeplink.UCRecordPopupDisplay;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.squareup.picasso.t;

public final class DeepLinkDialogInjector implements MembersInjector<DeepLinkDialog> {
  public static void injectBusinessProfile(DeepLinkDialog instance,
      BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectPicasso(DeepLinkDialog instance, t picasso) {
    instance.picasso = picasso;
  }

  public static void injectAppComponent(DeepLinkDialog instance, StyleConfig styleConstants) {
    instance.style = styleConstants;
  }

  public static void injectSession(DeepLinkDialog instance, AppConfig session) {
    instance.session = session;
  }

  public static void injectRecordPopupDisplay(DeepLinkDialog instance,
      UCRecordPopupDisplay recordPopupDisplay) {
    instance.recordPopupDisplay = recordPopupDisplay;
  }
}
