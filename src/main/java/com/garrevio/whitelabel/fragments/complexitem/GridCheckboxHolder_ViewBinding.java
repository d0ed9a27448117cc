/*
 * Attaches the holder's name/price view and its checkbox from the row layout by id, and clears
 * both references on unbind. A second unbind throws IllegalStateException.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.TextViewTwoLabels;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class GridCheckboxHolder_ViewBinding implements Unbinder {
	private GridCheckboxHolder target;

	public GridCheckboxHolder_ViewBinding(GridCheckboxHolder target, View source) {
		this.target = target;

		// Each lookup raises an error naming its field when the id is missing or the view has
		// another type.
		target.tvNamePrice = Utils.findRequiredViewAsType(source, R.id.tvNamePrice, "field 'tvNamePrice'", TextViewTwoLabels.class);
		target.cbValue = Utils.findRequiredViewAsType(source, R.id.cbValue, "field 'cbValue'", CheckBox.class);
	}

	@Override
	public void unbind() {
		GridCheckboxHolder target = this.target;
		// The target reference is dropped before the fields are cleared, so any later unbind fails
		// this check.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvNamePrice = null;
		target.cbValue = null;
	}
}
