package com.garrevio.whitelabel.fragments.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.stripe.android.payments.R;

/**
 * Binds the banner header's root, image and subtitle views.
 */
public class BannerSubtitleHeaderViewHolder_ViewBinding implements Unbinder {
    private BannerSubtitleHeaderViewHolder target;

    public BannerSubtitleHeaderViewHolder_ViewBinding(BannerSubtitleHeaderViewHolder target, View source) {
        this.target = target;

        // This id comes from a different R class than the next two lines, so the layout must
        // contain an id with that value.
        target.root = b_2.b(source, R.id.root, "field 'root'", FrameLayout.class);
        target.imageView = b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.imageView, "field 'imageView'", ImageView.class);
        target.textViewSubtitle = b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.textViewSubtitle, "field 'textViewSubtitle'", TextView.class);
    }
}
