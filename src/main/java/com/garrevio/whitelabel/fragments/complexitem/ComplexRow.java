/*
 * Holds one adapter row: a position, its option group, a count that is 0 when not given, and a
 * selectedOption that can change after creation.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.models.basket2.ItemOption;
import com.garrevio.whitelabel.models.basket2.OptionValue;

final class ComplexRow {
	final int position;
	final ItemOption group;
	OptionValue selectedOption;
	final int count;

	ComplexRow(int position, ItemOption group, int count) {
		this.position = position;
		this.group = group;
		this.count = count;
	}

	ComplexRow(int position, ItemOption group) {
		this.position = position;
		this.group = group;
		this.count = 0;
	}
}
