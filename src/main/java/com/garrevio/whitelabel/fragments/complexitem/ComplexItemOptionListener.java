/*
 * Callback contract that the option row holders receive to report value increments and decrements,
 * with the affected quantity, and toggles, with the new selected state.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.models.basket2.ItemOption;
import com.garrevio.whitelabel.models.basket2.OptionValue;

interface ComplexItemOptionListener
{
	void onValueIncremented(ItemOption option, OptionValue value, int qtyAffected);

	boolean onValueToggled(ItemOption option, OptionValue value, boolean isSelected);

	void onValueDecremented(ItemOption option, OptionValue value, int qtyAffected);
}
