/*
 * Assigns each of the fragment's six @Inject fields through its own static method, writing
 * straight to the package-visible field. injectMembers throws UnsupportedOperationException, so
 * only these per-field methods assign values.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderdetails;

import dagger.MembersInjector;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.proofofage.ProofOfAgeSettingsCache;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderFlow;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes.DriverOrderNotesState;

public final class DriverOrderDetailsFragment_MembersInjector implements MembersInjector<DriverOrderDetailsFragment> {

  /**
   * Any call fails with UnsupportedOperationException; values are set only by the static per-field
   * methods below.
   */
  @Override
  public void injectMembers(DriverOrderDetailsFragment instance) {
    throw new UnsupportedOperationException();
  }

  /**
   * Each method is a plain assignment with no null check, so a null argument leaves that field
   * null.
   */
  public static void injectDriverOrderStore(DriverOrderDetailsFragment instance, DriverOrderStore driverOrderStore) {
    instance.driverOrderStore = driverOrderStore;
  }

  public static void injectProofOfAgeSettingsCache(DriverOrderDetailsFragment instance, ProofOfAgeSettingsCache proofOfAgeSettingsCache) {
    instance.proofOfAgeSettingsCache = proofOfAgeSettingsCache;
  }

  public static void injectMemberSession(DriverOrderDetailsFragment instance, MemberSession memberSession) {
    instance.memberSession = memberSession;
  }

  public static void injectTitleStack(DriverOrderDetailsFragment instance, TitleStack titleStack) {
    instance.titleStack = titleStack;
  }

  public static void injectDriverOrderFlow(DriverOrderDetailsFragment instance, DriverOrderFlow driverOrderFlow) {
    instance.driverOrderFlow = driverOrderFlow;
  }

  public static void injectDriverOrderNotesState(DriverOrderDetailsFragment instance,
      DriverOrderNotesState driverOrderNotesState) {
    instance.driverOrderNotesState = driverOrderNotesState;
  }
}
