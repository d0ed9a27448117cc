// Stand-in for sectionedrecyclerviewadapter's Section (io.github.luizgrp.sectionedrecyclerviewadapter, not served):
// one block of rows in a SectionedRecyclerViewAdapter, an optional header followed by its content items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {
    final int itemResourceId;
    final Integer headerResourceId;

    public Section(SectionParameters sectionParameters) {
        this.itemResourceId = sectionParameters.itemResourceId;
        this.headerResourceId = sectionParameters.headerResourceId;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        throw new UnsupportedOperationException("You need to implement getHeaderViewHolder() if you set headerResourceId");
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    final boolean hasHeader() {
        return headerResourceId != null;
    }

    /** Rows this section takes in the list: its header, if any, and its content items. */
    final int getSectionItemsTotal() {
        return (hasHeader() ? 1 : 0) + getContentItemsTotal();
    }
}
