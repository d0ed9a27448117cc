/*
 * Picks a card layout and a holder class from three flags, inflates the layout without attaching
 * it to parent (RecyclerView attaches it), and builds the holder with the given collaborators.
 * Add-to-cart mode gives an AddToCartItemHolder with one of the traits-override layouts. Otherwise
 * a plain ItemHolder is built.
 */
package com.garrevio.whitelabel.fragments.menu.grid;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.menu.MenuItemActions;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.squareup.picasso.Picasso;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class ItemHolderFactory {

    public static ItemHolder create(
            LayoutInflater layoutInflater,
            ViewGroup parent,
            boolean testMenu,
            boolean addToCartMode,
            boolean recommendedProductsMode,
            StyleConfig colorScheme,
            Basket orderBasket,
            Picasso picasso,
            MenuItemActions itemClickedListener,
            boolean showPrice,
            BusinessSettings menuConfig) {

        @LayoutRes int resId = R.layout.menu_item_grid_viewholder;

        if (addToCartMode) {

            // Recommended mode takes priority over testMenu. For example, both flags true give the
            // recommended layout.
            if (recommendedProductsMode) {
                resId = R.layout.recommended_item_vh_traits_override;
            } else {
                if (testMenu) {
                    resId = R.layout.menu_item_grid_viewholder_single_column_traits_override;
                } else {
                    resId = R.layout.menu_item_grid_viewholder_traits_override;
                }
            }

            // Both branches pass testMenu as the holder's singleColumn flag and
            // recommendedProductsMode as its hideQuantity flag. This makes recommended cards hide
            // the minus button and the quantity.
            ItemHolder itemHolder = new AddToCartItemHolder(
                    layoutInflater.inflate(
                            resId,
                            parent,
                            false
                    ),
                    colorScheme, orderBasket, picasso,
                    itemClickedListener, testMenu, recommendedProductsMode, showPrice, menuConfig);

            return itemHolder;
        } else {
            if (testMenu) {
                resId = R.layout.menu_item_grid_viewholder_single_column;
            }

            // Checked after testMenu, so recommended mode overrides it. For example, both flags
            // true give recommended_item_vh.
            if (recommendedProductsMode) {
                resId = R.layout.recommended_item_vh;
            }

            ItemHolder itemHolder = new ItemHolder(
                    layoutInflater.inflate(
                            resId,
                            parent,
                            false
                    ),
                    colorScheme, orderBasket, picasso,
                    itemClickedListener, testMenu, recommendedProductsMode, showPrice, menuConfig);

            return itemHolder;
        }
    }

}
