/*
 * Fills the three injected fields of CommonDialogHelper from providers given at construction. Each
 * injectMembers call takes one value from each provider, in the order business settings, campaign
 * use case, member session, and assigns it through the static setters. Those setters can also be
 * called on their own to set a single field.
 */
package com.garrevio.whitelabel.fragments.common;

import com.garrevio.whitelabel.logic.usecases.newuserpopup.UCGetLocationMatchingCampaign;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import javax.inject.Provider;

public final class CommonDialogHelper_MembersInjector implements dagger.MembersInjector<CommonDialogHelper> {
  private final Provider<BusinessSettings> businessSettingsProvider;
  private final Provider<UCGetLocationMatchingCampaign> campaignUseCaseProvider;
  private final Provider<MemberSession> memberSessionProvider;

  public CommonDialogHelper_MembersInjector(Provider<BusinessSettings> businessSettingsProvider,
      Provider<UCGetLocationMatchingCampaign> campaignUseCaseProvider,
      Provider<MemberSession> memberSessionProvider) {
    this.businessSettingsProvider = businessSettingsProvider;
    this.campaignUseCaseProvider = campaignUseCaseProvider;
    this.memberSessionProvider = memberSessionProvider;
  }

  @Override
  public void injectMembers(CommonDialogHelper instance) {
    // Each provider's get is called on every injection. Whether helpers share one instance depends
    // on how each provider was built.
    injectBusinessSettings(instance, businessSettingsProvider.get());
    injectCampaignUseCase(instance, campaignUseCaseProvider.get());
    injectMemberSession(instance, memberSessionProvider.get());
  }

  /**
   * Writes the package-visible field directly, which works because this class is in the same
   * package as CommonDialogHelper.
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
