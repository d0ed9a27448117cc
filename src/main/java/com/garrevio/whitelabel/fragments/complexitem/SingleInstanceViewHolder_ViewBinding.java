/*
 * Attaches the holder's option-name label, name/price view and arrow icon from the row layout by
 * id, and clears all three on unbind, which may run only once.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.TextViewTwoLabels;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class SingleInstanceViewHolder_ViewBinding implements Unbinder {
	private SingleInstanceViewHolder target;

	public SingleInstanceViewHolder_ViewBinding(SingleInstanceViewHolder target, View source) {
		this.target = target;

		// Each lookup throws an error naming its field when the id is missing or the view has the
		// wrong type, so all three views must be in the row layout.
		target.nameView = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'nameView'", TextView.class);
		target.tvNamePrice = Utils.findRequiredViewAsType(source, R.id.tvNamePrice, "field 'tvNamePrice'", TextViewTwoLabels.class);
		target.ivSizeArrowDown = Utils.findRequiredViewAsType(source, R.id.ivSizeArrowDown, "field 'ivSizeArrowDown'", ImageViewStyled.class);
	}

	@Override
	public void unbind() {
		SingleInstanceViewHolder target = this.target;
		// A second unbind finds the target already dropped and throws rather than clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the three fields releases the views held by the holder.
		target.nameView = null;
		target.tvNamePrice = null;
		target.ivSizeArrowDown = null;
	}
}
