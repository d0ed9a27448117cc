package com.garrevio.whitelabel.models.basket;

/**
 * Marker interface for entries of basket lists
 */
public interface BasketItem {

}
