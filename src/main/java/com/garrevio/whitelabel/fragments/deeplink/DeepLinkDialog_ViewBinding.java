/*
 * Connects a DeepLinkDialog to its inflated layout. The constructor looks up the image view,
 * content text and both buttons by ID, fails if any of them is absent, and wires the button clicks
 * to onCancel and onAction. unbind reverses this once, clearing the dialog's view fields and the
 * buttons' click listeners.
 */
package com.garrevio.whitelabel.fragments.deeplink;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class DeepLinkDialog_ViewBinding implements Unbinder {
  private DeepLinkDialog target;

  /**
   * Keeps the cancel button view so unbind can detach its click listener.
   */
  private View view2131361952;

  /**
   * Keeps the action button view for the same reason.
   */
  private View view2131361971;

  public DeepLinkDialog_ViewBinding(DeepLinkDialog target, View source) {
    this.target = target;

    View view;
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onCancel'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", TextView.class);
    view2131361952 = view;
    // A debouncing listener, so rapid repeated taps do not call onCancel many times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAction, "field 'btnAction' and method 'onAction'");
    target.btnAction = Utils.castView(view, R.id.btnAction, "field 'btnAction'", TextView.class);
    view2131361971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepLinkDialog target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvContent = null;
    target.btnCancel = null;
    target.btnAction = null;

    view2131361952.setOnClickListener(null);
    view2131361952 = null;
    view2131361971.setOnClickListener(null);
    view2131361971 = null;
  }
}
