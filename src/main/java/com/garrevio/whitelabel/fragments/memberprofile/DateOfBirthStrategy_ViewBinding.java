/*
 * Binds and unbinds the five @BindView fields of DateOfBirthStrategy; ButterKnife.bind in that
 * class's constructor leads here. The constructor looks up each id in the source view and casts it
 * to the field's type, failing if a view is missing or of another type. unbind drops the target
 * first and then nulls each field, so a second call throws.
 */
package com.garrevio.whitelabel.fragments.memberprofile;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.StyledButton;
import com.garrevio.whitelabel.views.TextViewStyled;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class DateOfBirthStrategy_ViewBinding implements Unbinder {
  private DateOfBirthStrategy target;

  public DateOfBirthStrategy_ViewBinding(DateOfBirthStrategy target, View source) {
    this.target = target;

    target.flDateOfBirth = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flDateOfBirth, "field 'flDateOfBirth'", FrameLayout.class);
    target.etDateOfBirth = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etDateOfBirth, "field 'etDateOfBirth'", EditTextSimple.class);
    target.ivArrowDown = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivArrowDown, "field 'ivArrowDown'", ImageViewStyled.class);
    target.btnDateOfBirthClear = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnDateOfBirthClear, "field 'btnDateOfBirthClear'", StyledButton.class);
    target.tvDateOfBirthInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvDateOfBirthInfo, "field 'tvDateOfBirthInfo'", TextViewStyled.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateOfBirthStrategy target = this.target;
    // Guards against a second unbind once target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so even an exception below leaves this binding marked
    // as cleared.
    this.target = null;

    target.flDateOfBirth = null;
    target.etDateOfBirth = null;
    target.ivArrowDown = null;
    target.btnDateOfBirthClear = null;
    target.tvDateOfBirthInfo = null;
  }

}
