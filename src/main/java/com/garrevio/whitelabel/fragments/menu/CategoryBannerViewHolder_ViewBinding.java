package com.garrevio.whitelabel.fragments.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.stripe.android.payments.R;

/**
 * Binds the banner row's views. The root id comes from a different R class than the other ids.
 */
public final class CategoryBannerViewHolder_ViewBinding implements Unbinder {
  private CategoryBannerViewHolder target;

  public CategoryBannerViewHolder_ViewBinding(CategoryBannerViewHolder target, View source) {
    this.target = target;

    // Bound as a plain View, matching the untyped root field in the holder.
    target.root = b_2.a(source, R.id.root, "field 'root'");
    target.flRootForImage = b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.flRootForImage, "field 'flRootForImage'", FrameLayout.class
    );
    target.imageView = b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.imageView, "field 'imageView'", ImageView.class
    );
    target.textViewTitle = b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.textViewTitle, "field 'textViewTitle'", TextView.class
    );
    target.textViewSubtitle = b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.textViewSubtitle, "field 'textViewSubtitle'", TextView.class
    );
    target.llMenuBannerTextContainer = b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.llMenuBannerTextContainer, "field 'llMenuBannerTextContainer'", LinearLayout.class
    );
  }
}
