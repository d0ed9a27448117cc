/*
 * Attaches the holder's name/price view and arrow icon from the row layout by id, and clears both
 * on unbind. That may happen only once.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.TextViewTwoLabels;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class MultiInstanceValueHolder_ViewBinding implements Unbinder {
	private MultiInstanceValueHolder target;

	public MultiInstanceValueHolder_ViewBinding(MultiInstanceValueHolder target, View source) {
		this.target = target;

		// Each lookup raises an error naming the field if the id is absent or the view's type
		// differs, so a layout missing either view fails while the holder is being constructed.
		target.tvNamePrice = Utils.findRequiredViewAsType(source, R.id.tvNamePrice, "field 'tvNamePrice'", TextViewTwoLabels.class);
		target.ivSizeArrowDown = Utils.findRequiredViewAsType(source, R.id.ivSizeArrowDown, "field 'ivSizeArrowDown'", ImageViewStyled.class);
	}

	@Override
	public void unbind() {
		MultiInstanceValueHolder target = this.target;
		// A second unbind finds target already null and throws instead of clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing both fields releases the views from the holder.
		target.tvNamePrice = null;
		target.ivSizeArrowDown = null;
	}
}
