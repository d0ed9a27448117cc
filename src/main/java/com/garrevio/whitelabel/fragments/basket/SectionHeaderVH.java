/*
 * Holds the header TextView of a basket section, found once by id so that binding only sets text.
 * A layout without tvHeader leaves it null.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class SectionHeaderVH extends RecyclerView.ViewHolder {
    private final TextView headerView;

    public SectionHeaderVH(View itemView) {
        super(itemView);
        this.headerView = itemView.findViewById(R.id.tvHeader);
    }

    public TextView getHeaderView() {
        return this.headerView;
    }
}
