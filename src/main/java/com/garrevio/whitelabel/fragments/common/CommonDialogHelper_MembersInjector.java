package com.garrevio.whitelabel.fragments.common;

import com.garrevio.whitelabel.logic.usecases.newuserpopup.UCGetLocationMatchingCampaign;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;

/**
 * Sets each injected field of CommonDialogHelper directly, which is why those fields cannot be
 * private.
 */
public final class CommonDialogHelper_MembersInjector implements a.b_2<CommonDialogHelper> {
  /**
   * Plain field assignment; a null value is stored as given.
   */
  public static void injectBusinessSettings(CommonDialogHelper instance,
      BusinessSettings businessSettings) {
    instance.businessSettings = businessSettings;
  }

  public static void injectCampaignUseCase(CommonDialogHelper instance,
      UCGetLocationMatchingCampaign campaignUseCase) {
    instance.campaignUseCase = campaignUseCase;
  }

  public static void injectMemberSession(CommonDialogHelper instance,
      MemberSession memberSession) {
    instance.memberSession = memberSession;
  }
}
