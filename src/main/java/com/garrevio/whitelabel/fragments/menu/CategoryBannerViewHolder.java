/*
 * Displays one menu category as a tappable banner row. bind fills the image, title and optional
 * subtitle from the Category and stores that category. A click on the row reports the stored
 * category to the MenuItemActions callback. A self-reposting Runnable sets the image container's
 * height from its width once the container has been laid out.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.ImageLoader;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket2.Category;
import com.squareup.picasso.Picasso;
import uk.co.hungrrr.edwardsbarinverurie.R;

final class CategoryBannerViewHolder extends RecyclerView.ViewHolder {

    final Picasso picasso;

    final AppStyleStore appStyle;

    final StyleConfig appConfig;

    @BindView(R.id.root)
    View root;

    @BindView(R.id.llMenuBannerTextContainer)
    LinearLayout llMenuBannerTextContainer;

    @BindView(R.id.flRootForImage)
    FrameLayout flRootForImage;

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R.id.textViewSubtitle)
    TextView textViewSubtitle;

    Category item;

    CategoryBannerViewHolder(View source, MenuItemActions action, Picasso picasso, AppStyleStore appStyle, StyleConfig appConfig) {
        super(source);
        this.picasso = picasso;
        this.appStyle = appStyle;
        this.appConfig = appConfig;
        ButterKnife.bind(this, source);
        // The listener reads item at click time, so it reports whichever category was bound last;
        // a click before any bind passes null.
        source.setOnClickListener(view -> onRootClicked(action, view));
    }

    // Sizes the image container to the banner aspect ratio; retries until it has been laid out.
    final Runnable resizeRunnable = () -> {
        final int rootWidth = flRootForImage.getWidth();
        if (rootWidth == 0) {
            flRootForImage.post(this.resizeRunnable);
        }
        else {
            final ViewGroup.LayoutParams imageLayout = flRootForImage.getLayoutParams();
            // A container 720 pixels wide gives 720 × 0.31466 = 226.55, which truncates to 226,
            // and adding 2 gives 228 pixels.
            imageLayout.height = (int) (rootWidth * 0.31466) + 2;
            flRootForImage.setLayoutParams(imageLayout);
            flRootForImage.requestLayout();
        }
    };

    private void onRootClicked(MenuItemActions action, View view) {
        action.onMenuAction(item);
    }

    void bind(Category item) {
        this.item = item;
        // The placeholder is read from StyleConfig on every bind rather than being cached in the
        // holder.
        ImageLoader.loadImage(picasso, imageView, item.bannerImageUrl, appConfig.imageBannerPlaceholder.get());
        textViewTitle.setTextColor(item.bannerColor);
        textViewTitle.setText(item.name);
        // A null or empty subtitle hides the view, so a recycled row never shows the previous
        // category's subtitle. The title has no such check and is overwritten on every bind.
        if (item.subtitle != null && !item.subtitle.isEmpty()) {
            textViewSubtitle.setVisibility(View.VISIBLE);
            textViewSubtitle.setTextColor(item.bannerColor);
            textViewSubtitle.setText(item.subtitle);
        }
        else {
            textViewSubtitle.setVisibility(View.GONE);
        }
        resizeRunnable.run();
    }
}
