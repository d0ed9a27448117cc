/*
 * Looks up the three views of a BannerSubtitleHeaderViewHolder by id, stores them on the holder,
 * and clears them again on unbind.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class BannerSubtitleHeaderViewHolder_ViewBinding implements Unbinder {
    private BannerSubtitleHeaderViewHolder target;

    /**
     * Each lookup throws if the id is missing from source or the view is of another class.
     */
    public BannerSubtitleHeaderViewHolder_ViewBinding(BannerSubtitleHeaderViewHolder target, View source) {
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.imageView, "field 'imageView'", ImageView.class);
        target.textViewSubtitle = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.textViewSubtitle, "field 'textViewSubtitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerSubtitleHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.imageView = null;
        target.textViewSubtitle = null;
    }
}
