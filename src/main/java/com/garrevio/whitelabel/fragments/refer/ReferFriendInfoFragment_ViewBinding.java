package com.garrevio.whitelabel.fragments.refer;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Binds the fragment's views by id; every id must exist in the layout with the stated type.
 */
public final class ReferFriendInfoFragment_ViewBinding implements Unbinder {
  private ReferFriendInfoFragment target;

  public ReferFriendInfoFragment_ViewBinding(ReferFriendInfoFragment target, View source) {
    this.target = target;

    target.toolbarForDialog = butterknife.a.b_2.b(source, R.id.toolbarForDialog, "field 'toolbarForDialog'", LinearLayout.class);
    target.tvReferHeader = butterknife.a.b_2.b(source, R.id.tvReferHeader, "field 'tvReferHeader'", TextView.class);
    target.tvReferInfo = butterknife.a.b_2.b(source, R.id.tvReferInfo, "field 'tvReferInfo'", TextView.class);
    target.tvReferCodeNotAvailableLabel = butterknife.a.b_2.b(source, R.id.tvReferCodeNotAvailableLabel, "field 'tvReferCodeNotAvailableLabel'", TextView.class);
    target.flReferCode = butterknife.a.b_2.b(source, R.id.flReferCode, "field 'flReferCode'", FrameLayout.class);
    target.tvReferCode = butterknife.a.b_2.b(source, R.id.tvReferCode, "field 'tvReferCode'", TextView.class);
    target.btnInviteFriends = butterknife.a.b_2.b(source, R.id.btnInviteFriends, "field 'btnInviteFriends'", Button.class);
    target.btnVerifyMobileNumber = butterknife.a.b_2.b(source, R.id.btnVerifyMobileNumber, "field 'btnVerifyMobileNumber'", Button.class);
    target.tvRewardCredit = butterknife.a.b_2.b(source, R.id.tvRewardCredit, "field 'tvRewardCredit'", TextView.class);
    target.tvSelectedStoresOnlyInfo = butterknife.a.b_2.b(source, R.id.tvSelectedStoresOnlyInfo, "field 'tvSelectedStoresOnlyInfo'", TextView.class);
    target.tvViewTermsAndConditions = butterknife.a.b_2.b(source, R.id.tvViewTermsAndConditions, "field 'tvViewTermsAndConditions'", TextView.class);
  }
}
