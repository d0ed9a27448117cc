/*
 * Fills the five dependency fields of a ReferFriendInfoFragment from providers passed to the
 * constructor. injectMembers asks each provider for one value and passes it to a static setter
 * that writes straight into a package-visible field. The fragment requests injection in onCreate,
 * so these fields must be filled before onViewCreated and onResume read them.
 */
package com.garrevio.whitelabel.fragments.refer;

import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.MemberSummarySubject;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import javax.inject.Provider;

public final class ReferFriendInfoFragmentMembersInjector implements dagger.MembersInjector<ReferFriendInfoFragment> {
  private final Provider<BusinessSettings> businessProvider;
  private final Provider<MemberSession> rewardAccountProvider;
  private final Provider<PastOrdersSubject> referCodeRepositoryProvider;
  private final Provider<UCUserGetMemberSummary> memberSummaryUseCaseProvider;
  private final Provider<MemberSummarySubject> loyaltyStoreProvider;

  /**
   * Only stores the providers; nothing is fetched until a fragment is injected.
   */
  public ReferFriendInfoFragmentMembersInjector(Provider<BusinessSettings> businessProvider,
      Provider<MemberSession> rewardAccountProvider,
      Provider<PastOrdersSubject> referCodeRepositoryProvider,
      Provider<UCUserGetMemberSummary> memberSummaryUseCaseProvider,
      Provider<MemberSummarySubject> loyaltyStoreProvider) {
    this.businessProvider = businessProvider;
    this.rewardAccountProvider = rewardAccountProvider;
    this.referCodeRepositoryProvider = referCodeRepositoryProvider;
    this.memberSummaryUseCaseProvider = memberSummaryUseCaseProvider;
    this.loyaltyStoreProvider = loyaltyStoreProvider;
  }

  @Override
  public void injectMembers(ReferFriendInfoFragment instance) {
    injectBusiness(instance, businessProvider.get());
    injectRewardAccount(instance, rewardAccountProvider.get());
    injectReferCodeRepository(instance, referCodeRepositoryProvider.get());
    injectMemberSummaryUseCase(instance, memberSummaryUseCaseProvider.get());
    injectLoyaltyStore(instance, loyaltyStoreProvider.get());
  }

  public static void injectBusiness(ReferFriendInfoFragment instance, BusinessSettings business) {
    instance.business = business;
  }

  public static void injectRewardAccount(ReferFriendInfoFragment instance,
      MemberSession rewardAccount) {
    instance.rewardAccount = rewardAccount;
  }

  /**
   * The PastOrdersSubject provider fills referCodeRepository, the stream the fragment watches for
   * a zero count.
   */
  public static void injectReferCodeRepository(ReferFriendInfoFragment instance,
      PastOrdersSubject referCodeRepository) {
    instance.referCodeRepository = referCodeRepository;
  }

  public static void injectMemberSummaryUseCase(ReferFriendInfoFragment instance,
      UCUserGetMemberSummary memberSummaryUseCase) {
    instance.memberSummaryUseCase = memberSummaryUseCase;
  }

  /**
   * The MemberSummarySubject fills loyaltyStore, the source of the summary from which the fragment
   * reads its placed-order count.
   */
  public static void injectLoyaltyStore(ReferFriendInfoFragment instance,
      MemberSummarySubject loyaltyStore) {
    instance.loyaltyStore = loyaltyStore;
  }
}
