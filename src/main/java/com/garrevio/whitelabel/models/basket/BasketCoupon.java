/*
 * Immutable copy of a basket response's coupon, which Basket rebuilds on each update and sets to
 * null when the response has none.
 */
package com.garrevio.whitelabel.models.basket;

import com.garrevio.whitelabel.logic.usecases.basket.JBasket;

public final class BasketCoupon {

	public final double deductCost;
	public final String code;
	public final String name;

	BasketCoupon(JBasket.JCoupon coupon) {
		this.code = coupon.code;
		this.name = coupon.name;
		this.deductCost = coupon.deductCost;
	}

}
