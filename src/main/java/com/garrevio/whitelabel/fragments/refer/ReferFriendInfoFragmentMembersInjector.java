package com.garrevio.whitelabel.fragments.refer;

import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.MemberSummarySubject;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

/**
 * Static setters that fill the fragment's injected fields; reward account, summary store and past
 * orders subject drive updateViews and its subscriptions.
 */
public final class ReferFriendInfoFragmentMembersInjector implements a.b_2<ReferFriendInfoFragment> {
  public static void injectBusiness(ReferFriendInfoFragment instance, BusinessSettings business) {
    instance.business = business;
  }

  public static void injectRewardAccount(ReferFriendInfoFragment instance,
      MemberSession rewardAccount) {
    instance.rewardAccount = rewardAccount;
  }

  public static void injectReferCodeRepository(ReferFriendInfoFragment instance,
      PastOrdersSubject referCodeRepository) {
    instance.referCodeRepository = referCodeRepository;
  }

  public static void injectMemberSummaryUseCase(ReferFriendInfoFragment instance,
      UCUserGetMemberSummary memberSummaryUseCase) {
    instance.memberSummaryUseCase = memberSummaryUseCase;
  }

  public static void injectLoyaltyStore(ReferFriendInfoFragment instance,
      MemberSummarySubject loyaltyStore) {
    instance.loyaltyStore = loyaltyStore;
  }
}
