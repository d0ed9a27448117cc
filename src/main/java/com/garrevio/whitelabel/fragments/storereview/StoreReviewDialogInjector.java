package com.garrevio.whitelabel.fragments.storereview;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.logic.usecases.deeplink.UCRecordPopupDisplay;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.squareup.picasso.t;

/**
 * Field setters for the dialog; store and recordPopupDisplay are filled here but the dialog itself
 * reads only settings, userSession and picasso.
 */
public final class StoreReviewDialogInjector implements a.b_2<StoreReviewDialog> {
  public static void setStore(StoreReviewDialog instance, BusinessSettings store) {
    instance.store = store;
  }

  public static void setPicasso(StoreReviewDialog instance, t picasso) {
    instance.picasso = picasso;
  }

  public static void setSettings(StoreReviewDialog instance, StyleConfig settings) {
    instance.settings = settings;
  }

  public static void setUserSession(StoreReviewDialog instance, AppConfig userSession) {
    instance.userSession = userSession;
  }

  public static void setRecordPopupDisplay(StoreReviewDialog instance,
      UCRecordPopupDisplay recordPopupDisplay) {
    instance.recordPopupDisplay = recordPopupDisplay;
  }
}
