/*
 * Row holder that shows only the option group's name; the size and selection arguments are
 * ignored.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;
import android.widget.TextView;

import uk.co.hungrrr.edwardsbarinverurie.R;

final class NameViewHolder extends DividerViewHolder {

	private final TextView nameView;

	public NameViewHolder(View itemView, final ComplexItemOptionListener listener) {
		super(itemView, listener);

		nameView = itemView.findViewById(R.id.tvName);
	}

	@Override
	void bindData(ComplexRow container, int selectedSizeId, int[] mStringSelections) {
		nameView.setText(container.group.optionName);
	}
}
