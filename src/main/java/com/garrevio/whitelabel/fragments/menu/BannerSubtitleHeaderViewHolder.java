/*
 * Shows a category's list-header banner in a RecyclerView row. bind loads the header image with
 * Picasso and shows a coloured subtitle only when the category asks for it. It then resizes the
 * row so that its height follows its width. The resize is a Runnable that re-posts itself to the
 * row until the row reports a non-zero width.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket2.Category;
import com.squareup.picasso.Picasso;
import uk.co.hungrrr.edwardsbarinverurie.R;

public class BannerSubtitleHeaderViewHolder extends RecyclerView.ViewHolder {

    final Picasso picasso;

    final AppStyleStore appStyle;

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.textViewSubtitle)
    TextView textViewSubtitle;

    Category item;

    BannerSubtitleHeaderViewHolder(View itemView, Picasso picasso, AppStyleStore appStyle) {
        super(itemView);
        this.picasso = picasso;
        this.appStyle = appStyle;
        ButterKnife.bind(BannerSubtitleHeaderViewHolder.this, itemView);
    }

    // Sizes the header to the banner aspect ratio; retries until the view has been laid out.
    final Runnable resizeRunnable = () -> {
        final int rootWidth = itemView.getWidth();
        if (rootWidth == 0) itemView.post(this.resizeRunnable);
        else {
            // The cast assumes the row sits in a RecyclerView; layout params of any other type
            // make it throw ClassCastException.
            final RecyclerView.LayoutParams imageLayout = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // For a row 1000 pixels wide, 1000 × 0.31466 = 314.66, which truncates to 314, and
            // adding 2 gives a height of 316 pixels.
            imageLayout.height = (int) (rootWidth * 0.31466) + 2;
            itemView.setLayoutParams(imageLayout);
            itemView.requestLayout();
        }
    };

    void bind(Category item) {
        this.item = item;
        if (item.listHeaderImageUrl != null) {
            picasso.load(item.listHeaderImageUrl).into(imageView);
            // The subtitle needs all three conditions: the category flag on, a non-null subtitle
            // and a non-empty subtitle. Without a header image it is hidden regardless.
            if (item.showBannerSubtitleInListHeader &&
                    item.subtitle != null && !item.subtitle.isEmpty()) {
                textViewSubtitle.setVisibility(View.VISIBLE);
                textViewSubtitle.setTextColor(item.bannerColor);
                textViewSubtitle.setText(item.subtitle);
            } else {
                textViewSubtitle.setVisibility(View.GONE);
            }
        } else {
            textViewSubtitle.setVisibility(View.GONE);
        }
        resizeRunnable.run();
    }

}
