/*
 * Fills the six view fields of a CategoryBannerViewHolder from its row layout and clears them on
 * unbind, so the holder's @BindView fields are usable right after ButterKnife.bind.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Binds the banner row's views.
 */
public final class CategoryBannerViewHolder_ViewBinding implements Unbinder {
  private CategoryBannerViewHolder target;

  /**
   * Lookups are required: an id absent from source, or a view of another class, makes the
   * constructor throw with the quoted field name in the message.
   */
  public CategoryBannerViewHolder_ViewBinding(CategoryBannerViewHolder target, View source) {
    this.target = target;

    // root accepts any View subtype, because it is looked up without a type check.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.flRootForImage = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.flRootForImage, "field 'flRootForImage'", FrameLayout.class
    );
    target.imageView = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.imageView, "field 'imageView'", ImageView.class
    );
    target.textViewTitle = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.textViewTitle, "field 'textViewTitle'", TextView.class
    );
    target.textViewSubtitle = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.textViewSubtitle, "field 'textViewSubtitle'", TextView.class
    );
    target.llMenuBannerTextContainer = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.llMenuBannerTextContainer, "field 'llMenuBannerTextContainer'", LinearLayout.class
    );
  }

  /**
   * Calling unbind twice throws, and after the first call every view field on the holder is null.
   */
  @Override
  public void unbind() {
    CategoryBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.flRootForImage = null;
    target.imageView = null;
    target.textViewTitle = null;
    target.textViewSubtitle = null;
    target.llMenuBannerTextContainer = null;
  }
}
