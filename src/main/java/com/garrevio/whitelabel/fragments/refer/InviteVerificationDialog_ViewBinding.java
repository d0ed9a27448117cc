package com.garrevio.whitelabel.fragments.refer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Connects the dialog's views to its fields and routes the three button clicks to its handlers.
 */
public class InviteVerificationDialog_ViewBinding implements Unbinder {
  private InviteVerificationDialog target;

  private View submitView;

  private View resendCodeView;

  private View cancelView;

  public InviteVerificationDialog_ViewBinding(final InviteVerificationDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup must find the id in the inflated layout with the expected type, or binding
    // fails.
    target.tvHeader = butterknife.a.b_2.b(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvContent = butterknife.a.b_2.b(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.etVerificationCode = butterknife.a.b_2.b(source, R.id.etVerificationCode, "field 'etVerificationCode'", EditText.class);
    // The button view is kept both as the target field and locally so its click listener is
    // attached to the same view.
    view = butterknife.a.b_2.a(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onSubmit'");
    target.btnSubmit = butterknife.a.b_2.c(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    submitView = view;
    // Clicks are forwarded to the dialog's @OnClick method; a renamed handler must be renamed here
    // too.
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View v) {
        target.onSubmit();
      }
    });
    view = butterknife.a.b_2.a(source, R.id.btnResendCode, "field 'btnResendCode' and method 'onResendCode'");
    target.btnResendCode = butterknife.a.b_2.c(view, R.id.btnResendCode, "field 'btnResendCode'", TextView.class);
    resendCodeView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View v) {
        target.onResendCode();
      }
    });
    view = butterknife.a.b_2.a(source, R.id.btnCancel, "field 'btnCancel' and method 'onCancel'");
    target.btnCancel = butterknife.a.b_2.c(view, R.id.btnCancel, "field 'btnCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View v) {
        target.onCancel();
      }
    });
  }
}
