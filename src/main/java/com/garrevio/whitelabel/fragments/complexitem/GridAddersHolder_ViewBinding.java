/*
 * Attaches the holder's name/price view from the row layout by id and detaches it again on unbind.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.TextViewTwoLabels;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class GridAddersHolder_ViewBinding implements Unbinder {
	private GridAddersHolder target;

	public GridAddersHolder_ViewBinding(GridAddersHolder target, View source) {
		this.target = target;

		// The lookup fails with an error naming this field when the id is absent or the view is
		// not a TextViewTwoLabels.
		target.tvNamePrice = Utils.findRequiredViewAsType(source, R.id.tvNamePrice, "field 'tvNamePrice'", TextViewTwoLabels.class);
	}

	@Override
	public void unbind() {
		GridAddersHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Dropping the reference lets the holder stop holding the view after unbinding.
		target.tvNamePrice = null;
	}
}
