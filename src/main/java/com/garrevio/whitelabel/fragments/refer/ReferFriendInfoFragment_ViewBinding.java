/*
 * Binds ReferFriendInfoFragment's eleven view fields to views of its inflated layout by id, and
 * clears them again on unbind. Unlike the dialog's binding it registers no click listeners,
 * because the fragment sets those itself in onViewCreated. There are therefore no views to keep
 * here, and unbind only nulls fields.
 */
package com.garrevio.whitelabel.fragments.refer;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class ReferFriendInfoFragment_ViewBinding implements Unbinder {
  private ReferFriendInfoFragment target;

  public ReferFriendInfoFragment_ViewBinding(ReferFriendInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type, so
    // every one of these views must exist in the layout passed in; the quoted text names the field
    // in the error.
    target.toolbarForDialog = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbarForDialog, "field 'toolbarForDialog'", LinearLayout.class);
    target.tvReferHeader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvReferHeader, "field 'tvReferHeader'", TextView.class);
    target.tvReferInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvReferInfo, "field 'tvReferInfo'", TextView.class);
    target.tvReferCodeNotAvailableLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvReferCodeNotAvailableLabel, "field 'tvReferCodeNotAvailableLabel'", TextView.class);
    target.flReferCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flReferCode, "field 'flReferCode'", FrameLayout.class);
    target.tvReferCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvReferCode, "field 'tvReferCode'", TextView.class);
    target.btnInviteFriends = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnInviteFriends, "field 'btnInviteFriends'", Button.class);
    target.btnVerifyMobileNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnVerifyMobileNumber, "field 'btnVerifyMobileNumber'", Button.class);
    target.tvRewardCredit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvRewardCredit, "field 'tvRewardCredit'", TextView.class);
    target.tvSelectedStoresOnlyInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvSelectedStoresOnlyInfo, "field 'tvSelectedStoresOnlyInfo'", TextView.class);
    target.tvViewTermsAndConditions = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvViewTermsAndConditions, "field 'tvViewTermsAndConditions'", TextView.class);
  }

  @Override
  public void unbind() {
    ReferFriendInfoFragment target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so updateViews or the click handlers would
    // fail if called later.
    target.toolbarForDialog = null;
    target.tvReferHeader = null;
    target.tvReferInfo = null;
    target.tvReferCodeNotAvailableLabel = null;
    target.flReferCode = null;
    target.tvReferCode = null;
    target.btnInviteFriends = null;
    target.btnVerifyMobileNumber = null;
    target.tvRewardCredit = null;
    target.tvSelectedStoresOnlyInfo = null;
    target.tvViewTermsAndConditions = null;
  }
}
