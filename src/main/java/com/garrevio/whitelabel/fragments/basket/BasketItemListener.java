/*
 * Callbacks for user actions on basket rows. BasketAdapter and BasketSectionAdapter pass one
 * listener to every holder they bind.
 */
package com.garrevio.whitelabel.fragments.basket;

import com.garrevio.whitelabel.models.basket.BasketLine;
import com.garrevio.whitelabel.models.basket.BasketMissedDiscount;

public interface BasketItemListener {
    void onItemChanged(BasketLine basketLine);

    void onItemClicked(BasketLine basketLine);

    void onItemRemoved(BasketLine basketLine);

    void onMissedDiscountClicked(BasketMissedDiscount basketMissedDiscount);
}
