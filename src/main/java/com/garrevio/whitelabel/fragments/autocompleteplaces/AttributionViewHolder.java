/*
 * Plain holder for the attribution row that the adapter appends after the predictions; it binds no
 * data.
 */
package com.garrevio.whitelabel.fragments.autocompleteplaces;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AttributionViewHolder extends RecyclerView.ViewHolder {
    public AttributionViewHolder(View itemView) {
        super(itemView);
    }
}
