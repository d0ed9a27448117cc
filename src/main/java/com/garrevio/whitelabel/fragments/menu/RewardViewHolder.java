/*
 * Shows a reward line in the basket. bind builds a styled description of the line with
 * UiUtils.buildItemDescription and shows "Reward" or the line total. The minus button reports the
 * product and line to MenuItemActions.onBasketLineSelected. Dagger fills the business settings,
 * store manager, style store and basket in the constructor, before bind can read them.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.BasketLine;
import com.garrevio.whitelabel.models.basket2.Product;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.OrderTimeModel;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.util.UiUtils;
import com.garrevio.whitelabel.views.StyleLookup;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class RewardViewHolder extends RecyclerView.ViewHolder {

    private final TextView priceView;
    private final TextView descriptionView;
    @Inject
    BusinessSettings business;

    @Inject
    StoreManager currencyConfig;

    @Inject
    AppStyleStore appStyle;

    @Inject
    Basket basket;

    private BasketLine orderItem;
    private Product menuItem;

    public RewardViewHolder(View itemView, MenuItemActions listener) {
        super(itemView);

        // Must run before bind, which reads business and currencyConfig.
        AppComponentHolder.getComponent().inject(this);

        priceView = itemView.findViewById(R.id.tvPrice);
        descriptionView = itemView.findViewById(R.id.tvDescription);

        itemView.findViewById(R.id.btMinus).setOnClickListener(view -> onRemoveClick(listener, view));
    }

    private void onRemoveClick(MenuItemActions listener, View view) {
        // Uses the product and line from the last bind; both are null before the first bind.
        listener.onBasketLineSelected(menuItem, orderItem);
    }

    public void bind(BasketLine orderItem, Product menuItem) {

        this.orderItem = orderItem;
        this.menuItem = menuItem;

        // The remove colour comes from an integer resource passed through StyleLookup.getColour,
        // with Color.RED as the fallback argument.
        int removeColor = StyleLookup.getColour(itemView.getResources().getInteger(R.integer.color_remove_icon), Color.RED);

        // True only when the business has an order time model and it is SUBSCRIPTION. A null model
        // counts as not a subscription.
        boolean isSubscription = business.orderTimeModel != null && business.orderTimeModel == OrderTimeModel.SUBSCRIPTION;
        // Also passes the business's showRemovedDefaultsOnly flag and the remove colour, so the
        // description reflects both settings.
        descriptionView.setText(UiUtils.buildItemDescription(menuItem,
                orderItem,
                business.showRemovedDefaultsOnly,
                removeColor,
                isSubscription));

        priceView.setVisibility(View.VISIBLE);
        // Same rule as QuantityViewHolder: a positive reward with a zero unit price shows
        // "Reward". Otherwise the total is unit price times quantity, and the view is hidden,
        // though still given its text, when the selected store hides the price.
        if (orderItem.reward > 0 && orderItem.unitPrice == 0) {
            priceView.setText("Reward");
        } else {
            if (currencyConfig.getSelectedStore().shouldHidePriceForFree(orderItem.unitPrice))
                priceView.setVisibility(View.GONE);
            priceView.setText(PriceFormatter.format(orderItem.unitPrice * orderItem.quantity));
        }
    }
}
