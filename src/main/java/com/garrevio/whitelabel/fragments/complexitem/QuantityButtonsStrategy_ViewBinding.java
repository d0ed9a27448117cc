/*
 * Looks up all eight views of both quantity panels, default and styled, and assigns them to the
 * strategy, then clears them on unbind. Both panels are bound whichever one the strategy later
 * shows, so the layout passed in must contain every id listed here.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.QuantityButtonStyled;
import com.garrevio.whitelabel.views.TextViewStyled;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class QuantityButtonsStrategy_ViewBinding implements Unbinder {
	private QuantityButtonsStrategy target;

	public QuantityButtonsStrategy_ViewBinding(QuantityButtonsStrategy target, View source) {
		this.target = target;

		// Each required lookup throws an error naming the field when its id is missing or the view
		// has a different type. A layout that lacks either panel therefore fails here, before the
		// strategy can read its theme flag.
		target.rootDefault = Utils.findRequiredViewAsType(source, R.id.llQuantityButtonsPanelRootDefault, "field 'rootDefault'", LinearLayout.class);
		target.minusDefault = Utils.findRequiredViewAsType(source, R.id.btnQuantityMinusDefault, "field 'minusDefault'", ImageButton.class);
		target.quantityDefault = Utils.findRequiredViewAsType(source, R.id.tvQuantityValueDefault, "field 'quantityDefault'", TextViewStyled.class);
		target.plusDefault = Utils.findRequiredViewAsType(source, R.id.btnQuantityPlusDefault, "field 'plusDefault'", ImageButton.class);
		// The styled panel's views are bound even when the default panel is in use; they are
		// simply left hidden.
		target.rootStyled = Utils.findRequiredViewAsType(source, R.id.llQuantityButtonsPanelRootStyled, "field 'rootStyled'", LinearLayout.class);
		target.minusStyled = Utils.findRequiredViewAsType(source, R.id.btnQuantityMinusStyled, "field 'minusStyled'", QuantityButtonStyled.class);
		target.quantityStyled = Utils.findRequiredViewAsType(source, R.id.tvQuantityValueStyled, "field 'quantityStyled'", TextViewStyled.class);
		target.plusStyled = Utils.findRequiredViewAsType(source, R.id.btnQuantityPlusStyled, "field 'plusStyled'", QuantityButtonStyled.class);
	}

	@Override
	public void unbind() {
		QuantityButtonsStrategy target = this.target;
		// Allows a single unbind; after target is nulled, a repeat call throws
		// IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clears all eight view fields so the strategy no longer references the panels.
		target.rootDefault = null;
		target.minusDefault = null;
		target.quantityDefault = null;
		target.plusDefault = null;
		target.rootStyled = null;
		target.minusStyled = null;
		target.quantityStyled = null;
		target.plusStyled = null;
	}
}
