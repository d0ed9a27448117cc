/*
 * Base holder for option rows: it finds the top and bottom divider views in the row layout and
 * keeps the option listener for subclasses, each of which fills its row in bindData.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import uk.co.hungrrr.edwardsbarinverurie.R;

abstract class DividerViewHolder extends RecyclerView.ViewHolder {
	private final View topDivider;
    private final View bottomDivider;

    protected final ComplexItemOptionListener listener;

	DividerViewHolder(View view, ComplexItemOptionListener listener) {
		super(view);
        this.listener = listener;
		// Both ids must exist in every row layout, since setDividerVisibility uses these views
		// without null checks.
		topDivider = view.findViewById(R.id.divTop);
        bottomDivider = view.findViewById(R.id.divBottom);
	}

    final void setDividerVisibility(boolean top, boolean bottom) {
	    // GONE frees the divider's space instead of leaving a blank gap.
	    topDivider.setVisibility(top? View.VISIBLE : View.GONE);
	    bottomDivider.setVisibility(bottom? View.VISIBLE : View.GONE);
    }

	abstract void bindData(ComplexRow container, int selectedSizeId, int[] mStringSelections);
}
