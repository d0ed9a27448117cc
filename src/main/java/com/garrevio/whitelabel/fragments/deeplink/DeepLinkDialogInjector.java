/*
 * Supplies DeepLinkDialog with its business settings, image loader, style config, app config and
 * popup-recording use case. It takes one value from each provider and writes it into the matching
 * dialog field. injectMembers sets all five in a fixed order, while each static method sets a
 * single field and can be called alone. The dialog reads these fields in onCreateDialog, so they
 * must be set before that point.
 */
package com.garrevio.whitelabel.fragments.deeplink;

import dagger.MembersInjector;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.logic.usecases.deeplink.UCRecordPopupDisplay;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.squareup.picasso.Picasso;
import javax.inject.Provider;

public final class DeepLinkDialogInjector implements MembersInjector<DeepLinkDialog> {
  private final Provider<BusinessSettings> businessProfileProvider;
  private final Provider<Picasso> picassoProvider;
  /**
   * Despite its name, this provider supplies the StyleConfig that ends up in the dialog's style
   * field.
   */
  private final Provider<StyleConfig> appComponentProvider;
  private final Provider<AppConfig> sessionProvider;
  private final Provider<UCRecordPopupDisplay> recordPopupDisplayProvider;

  public DeepLinkDialogInjector(Provider<BusinessSettings> businessProfileProvider,
      Provider<Picasso> picassoProvider,
      Provider<StyleConfig> appComponentProvider,
      Provider<AppConfig> sessionProvider,
      Provider<UCRecordPopupDisplay> recordPopupDisplayProvider) {
    this.businessProfileProvider = businessProfileProvider;
    this.picassoProvider = picassoProvider;
    this.appComponentProvider = appComponentProvider;
    this.sessionProvider = sessionProvider;
    this.recordPopupDisplayProvider = recordPopupDisplayProvider;
  }

  @Override
  public void injectMembers(DeepLinkDialog instance) {
    // get() is called on every injection, so each dialog receives whatever its provider returns at
    // that moment.
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectAppComponent(instance, appComponentProvider.get());
    injectSession(instance, sessionProvider.get());
    injectRecordPopupDisplay(instance, recordPopupDisplayProvider.get());
  }

  public static void injectBusinessProfile(DeepLinkDialog instance,
      BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectPicasso(DeepLinkDialog instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  /**
   * Writes to the field named style, not to a field named after this method.
   */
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
