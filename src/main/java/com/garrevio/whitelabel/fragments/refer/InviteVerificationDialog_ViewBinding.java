/*
 * Connects an InviteVerificationDialog to the views of its inflated layout. The constructor looks
 * up six views by id, stores them in the dialog's fields and routes the three button clicks to
 * onSubmit, onResendCode and onCancel. The button views are also kept here so that unbind can
 * detach their click listeners. unbind may run only once; afterwards the dialog's view fields are
 * null.
 */
package com.garrevio.whitelabel.fragments.refer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class InviteVerificationDialog_ViewBinding implements Unbinder {
  private InviteVerificationDialog target;

  private View submitView;

  private View resendCodeView;

  private View cancelView;

  public InviteVerificationDialog_ViewBinding(final InviteVerificationDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.tvHeader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.etVerificationCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etVerificationCode, "field 'etVerificationCode'", EditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onSubmit'");
    target.btnSubmit = butterknife.internal.Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches onSubmit
    // once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btnResendCode, "field 'btnResendCode' and method 'onResendCode'");
    target.btnResendCode = butterknife.internal.Utils.castView(view, R.id.btnResendCode, "field 'btnResendCode'", TextView.class);
    resendCodeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResendCode();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onCancel'");
    target.btnCancel = butterknife.internal.Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteVerificationDialog target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvContent = null;
    target.etVerificationCode = null;
    target.btnSubmit = null;
    target.btnResendCode = null;
    target.btnCancel = null;

    // Removing the listeners cuts the link from each view back to the dialog, which the anonymous
    // listeners capture as target.
    submitView.setOnClickListener(null);
    submitView = null;
    resendCodeView.setOnClickListener(null);
    resendCodeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
