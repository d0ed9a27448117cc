/*
 * Callbacks that a menu list sends for product taps, long presses, add and remove requests,
 * category actions and basket-line selection.
 */
package com.garrevio.whitelabel.fragments.menu;

import com.garrevio.whitelabel.models.basket.BasketLine;
import com.garrevio.whitelabel.models.basket2.Category;
import com.garrevio.whitelabel.models.basket2.Product;

public interface MenuItemActions {

    void onItemClicked(Product item);

    void onMenuAction(Category category);

    /**
     * The two Action0 callbacks run around the basket change and may be null.
     */
    void onItemAddRequested(Product item, boolean shouldEstimate, rx.functions.Action0 onBeforeChange, rx.functions.Action0 onAfterChange);
    void onItemRemoveRequested(Product item, boolean shouldEstimate);

    void onItemLongPressed(Product item);

    void onBasketLineSelected(Product item, BasketLine line);
}
