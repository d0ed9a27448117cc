package com.garrevio.whitelabel.models.basket;

import com.garrevio.whitelabel.logic.usecases.basket.JBasket;

/**
 * Basket discount data
 */
public final class BasketDiscount {

	/**
	 * The amount of the discount
	 */
	public final double amount;

	/**
	 * The type of the discount
	 */
	public final String type;

	/**
	 * The id of the discount
	 */
	public final int id;

	/**
	 * The name of the discount
	 */
	public final String name;

	/**
	 * A plain field copy from the response object; the fields are final, so each update builds new
	 * instances.
	 */
	BasketDiscount(final JBasket.JBasketDiscount discount){
		this.amount = discount.discountAmount;
		this.type = discount.discountType;
		this.id = discount.discountId;
		this.name = discount.discountName;
	}
}
