package com.garrevio.whitelabel.fragments.deeplink;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.DebouncingOnClickListener;
import butterknife.a.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Binds the dialog's views and routes clicks on the two buttons to onCancel and onAction.
 */
public class DeepLinkDialog_ViewBinding implements Unbinder {
  private DeepLinkDialog target;

  private View view2131361952;

  private View view2131361971;

  public DeepLinkDialog_ViewBinding(DeepLinkDialog target, View source) {
    this.target = target;

    View view;
    target.ivImage = Utils.b(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvContent = Utils.b(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.a(source, R.id.btnCancel, "field 'btnCancel' and method 'onCancel'");
    target.btnCancel = Utils.c(view, R.id.btnCancel, "field 'btnCancel'", TextView.class);
    view2131361952 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not report twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View p0) {
        target.onCancel();
      }
    });
    view = Utils.a(source, R.id.btnAction, "field 'btnAction' and method 'onAction'");
    target.btnAction = Utils.c(view, R.id.btnAction, "field 'btnAction'", TextView.class);
    view2131361971 = view;
    // Same debounced wiring for the action button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View p0) {
        target.onAction();
      }
    });
  }
}
