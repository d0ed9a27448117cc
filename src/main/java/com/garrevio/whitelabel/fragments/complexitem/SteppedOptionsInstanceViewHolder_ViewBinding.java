/*
 * Looks up the six views of a stepped option row by id and assigns them to the view holder's
 * fields. Each lookup fails, naming the field, if the view is absent or of another type. unbind
 * sets all six back to null. No listeners are attached here, because the view holder sets its own
 * click handlers in its constructor.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.TextViewTwoLabels;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class SteppedOptionsInstanceViewHolder_ViewBinding implements Unbinder {

	private SteppedOptionsInstanceViewHolder target;

	public SteppedOptionsInstanceViewHolder_ViewBinding(SteppedOptionsInstanceViewHolder target, View view) {
		this.target = target;
		target.nameView = Utils.findRequiredViewAsType(view, R.id.tvName, "field 'nameView'", TextView.class);
		target.tvNamePrice = Utils.findRequiredViewAsType(view, R.id.tvNamePrice, "field 'tvNamePrice'", TextViewTwoLabels.class);
		target.llSelectItemRoot = Utils.findRequiredViewAsType(view, R.id.llSelectItemRoot, "field 'llSelectItemRoot'", LinearLayout.class);
		target.btnCustomise = Utils.findRequiredViewAsType(view, R.id.btnCustomise, "field 'btnCustomise'", Button.class);
		target.tvSteppedOptionsDesc = Utils.findRequiredViewAsType(view, R.id.tvSteppedOptionsDesc, "field 'tvSteppedOptionsDesc'", TextView.class);
		target.ivSizeArrowDown = Utils.findRequiredViewAsType(view, R.id.ivSizeArrowDown, "field 'ivSizeArrowDown'", ImageViewStyled.class);
	}

	@Override
	public void unbind() {
		SteppedOptionsInstanceViewHolder target = this.target;
		// Calling unbind twice throws, since the first call set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.nameView = null;
		target.tvNamePrice = null;
		target.llSelectItemRoot = null;
		target.btnCustomise = null;
		target.tvSteppedOptionsDesc = null;
		target.ivSizeArrowDown = null;

		this.target = null;
	}
}
