package com.garrevio.whitelabel.models.basket;

import com.garrevio.whitelabel.logic.usecases.basket.JBasket;

/**
 * Identifies a missed discount for the basket.
 */
public final class BasketMissedDiscount implements BasketItem {

	/**
	 * The id of the discount which was missed
	 */
	public final int id;

	/**
	 * All of the lines against which the missed discount applies
	 */
	public final Integer[] lineIds;

	/**
	 * The name of the discount
	 */
	public final String name;

	/**
	 * Create a new basket missed discount
	 * @param discount the basket missed discount
	 */
	BasketMissedDiscount(final JBasket.JBasketMissedDiscount discount){
		this.id = discount.id;
		// The array from the response is kept as it is, not copied, and it may be null.
		this.lineIds = discount.lineIds;
		this.name = discount.name;
	}
}
