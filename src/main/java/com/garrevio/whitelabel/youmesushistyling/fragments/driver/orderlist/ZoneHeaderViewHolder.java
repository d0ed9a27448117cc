/*
 * Holds the title view of a section-level header row. The adapter colors the row when it creates
 * the holder and sets the section title on bind.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderlist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class ZoneHeaderViewHolder extends RecyclerView.ViewHolder {

    public ZoneHeaderViewHolder(View itemView) {
        super(itemView);
        headerTitle = itemView.findViewById(R.id.textViewHeaderTitle);
    }

    public TextView getHeaderTitle() {
        return headerTitle;
    }

    private final TextView headerTitle;
}
