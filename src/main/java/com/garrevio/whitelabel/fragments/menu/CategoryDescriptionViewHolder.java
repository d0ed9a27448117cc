/*
 * Shows a category's description text with a divider beneath it in a RecyclerView row, and hides
 * both when there is nothing to show.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket2.Category;
import uk.co.hungrrr.edwardsbarinverurie.R;

public final class CategoryDescriptionViewHolder extends RecyclerView.ViewHolder {
    final AppStyleStore appStyle;
    @BindView(R.id.llCategoryDescription)
    LinearLayout llCategoryDescription;
    @BindView(R.id.tvCategoryDescription)
    TextView tvCategoryDescription;
    @BindView(R.id.vDivCategoryDescription)
    View vDivCategoryDescription;
    Category item;

    public CategoryDescriptionViewHolder(View source, AppStyleStore appStyle) {
        super(source);
        this.appStyle = appStyle;
        ButterKnife.bind(this, source);
    }

    /**
     * Text and divider are shown only when item and its description are both non-null. An empty
     * description still counts as present and shows empty text with the divider. A null item is
     * accepted and stored.
     */
    public void bind(Category item) {
        this.item = item;
        if (item != null && item.description != null) {
            tvCategoryDescription.setVisibility(View.VISIBLE);
            vDivCategoryDescription.setVisibility(View.VISIBLE);
            tvCategoryDescription.setText(item.description);
        } else {
            tvCategoryDescription.setVisibility(View.GONE);
            vDivCategoryDescription.setVisibility(View.GONE);
        }
    }
}
