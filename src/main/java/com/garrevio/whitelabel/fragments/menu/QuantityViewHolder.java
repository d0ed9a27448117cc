/*
 * Shows a basket line's quantity and price under a menu item, with a minus button that reports the
 * line to MenuItemActions.onBasketLineSelected. Dagger fills business, currencyConfig and basket
 * during construction through AppComponentHolder. bind stores the line and product for the click
 * handler, then writes "Qty n" and either "Reward" or the line total.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.BasketLine;
import com.garrevio.whitelabel.models.basket2.Product;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.PriceFormatter;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class QuantityViewHolder extends RecyclerView.ViewHolder {

    private final TextView quantityView;
    private final TextView priceView;

    @Inject
    BusinessSettings business;

    @Inject
    StoreManager currencyConfig;

    @Inject
    Basket basket;

    private BasketLine orderItem;
    private Product menuItem;

    public QuantityViewHolder(View itemView, MenuItemActions listener) {
        super(itemView);

        // Injection must come first, because bind reads currencyConfig.
        AppComponentHolder.getComponent().inject(this);

        quantityView = itemView.findViewById(R.id.tvQuantity);
        priceView = itemView.findViewById(R.id.tvPrice);

        itemView.findViewById(R.id.btMinus).setOnClickListener(view -> onMinusClick(listener, view));
    }

    private void onMinusClick(MenuItemActions listener, View view) {
        // Reports the last bound product and basket line; both are null before bind.
        listener.onBasketLineSelected(menuItem, orderItem);
    }

    public void bind(BasketLine orderItem, Product menuItem) {

        this.orderItem = orderItem;
        this.menuItem = menuItem;

        StringBuilder sb = new StringBuilder();
        sb.append("Qty ").append(orderItem.quantity);

        quantityView.setText(sb.toString());

        priceView.setVisibility(View.VISIBLE);
        // A line shows "Reward" only when its reward is positive and its unit price is zero. A
        // free line without a reward goes to the price branch instead.
        if (orderItem.reward > 0 && orderItem.unitPrice == 0) {
            priceView.setText("Reward");
        } else {
            // The view was made visible above, which resets a recycled row, and is hidden again
            // here if the selected store hides this price. The total is still written: unit price
            // 4 and quantity 3 pass 12 to PriceFormatter.
            if (currencyConfig.getSelectedStore().shouldHidePriceForFree(orderItem.unitPrice))
                priceView.setVisibility(View.GONE);
            priceView.setText(PriceFormatter.format(orderItem.unitPrice * orderItem.quantity));
        }

    }

}
