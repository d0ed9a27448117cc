/*
 * Card holder for add-to-cart mode. Taps on the product image or the name call addToCart, which
 * passes the bound product to the listener's onItemClicked unless the product is unavailable.
 * Binding runs the base bindItem first and then recolours the quantity label.
 */
package com.garrevio.whitelabel.fragments.menu.grid;

import android.view.View;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.menu.MenuItemActions;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.Product;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.squareup.picasso.Picasso;

public class AddToCartItemHolder extends ItemHolder {
    public AddToCartItemHolder(
            View view,
            StyleConfig colorScheme,
            Basket orderBasket,
            Picasso picasso,
            MenuItemActions listener,
            boolean singleColumn,
            boolean hideQuantity,
            boolean showPrice,
            BusinessSettings menuConfig) {

        super(view, colorScheme, orderBasket, picasso, listener, singleColumn, hideQuantity, showPrice, menuConfig);

        ivItem.setOnClickListener(this::onImageClicked);
        tvItemName.setOnClickListener(this::onNameClicked);
    }

    private void onImageClicked(View view) {
        addToCart();
    }

    private void onNameClicked(View view) {
        addToCart();
    }

    public void addToCart() {
        // soldOut values 1 and 2 are the two codes that the base bindItem shows as unavailable.
        // Any other value, such as 0, lets the tap through.
        boolean enabled = item.soldOut != 1 && item.soldOut != 2;

        if (enabled) {
            listener.onItemClicked(item);
        }
    }

    @Override
    public void bindItem(Product item, boolean selected) {
        super.bindItem(item, selected);

        // Runs on every bind, after the base binding has set the quantity text, and gives the
        // label the scheme's quantity-label background.
        if (tvItemQuantity != null) {
            tvItemQuantity.setBackgroundColor(colorScheme.colorQuantityLabelBackground.get());
        }
    }

}
