/*
 * Keeps a CustomToggleButton label in step with a basket: it subscribes to the basket's
 * main-thread stream and also renders the current basket once in the constructor. Each update
 * works out a display price, decides whether the label is shown, and formats either the price or a
 * quantity. unsubscribe and isUnsubscribed both delegate to the inner subscription.
 */
package com.garrevio.whitelabel.views;

import android.view.View;

import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.util.PriceFormatter;

import rx.Subscription;

/**
 * Handles updating the item count and total
 */

public final class ItemPriceLabelSubscription implements Subscription {

    private final Subscription subscription;
    private final CustomToggleButton label;
    private final boolean hideWhenZero;
    private final Store quantityLimits;

    public ItemPriceLabelSubscription(CustomToggleButton label, Basket basket, BusinessSettings settings, Store quantityLimits) {
        label.setState(true);
        this.label = label;

        // When this flag is false, the delivery cost is subtracted from the shown price for
        // delivery orders.
        this.hideWhenZero = settings.overviewPriceIncludesDelivery;
        this.quantityLimits = quantityLimits;
        subscription = basket.observeOnMainThread().subscribe(this::onBasketChanged);
        // Renders the basket right away, so the label is correct before the stream emits anything.
        onBasketChanged(basket);
    }

    public void onBasketChanged(Basket basket) {
        double price = basket.getTotalCost();
        // Example: a total of 25.00 on a delivery order with 3.50 delivery and the flag false
        // shows 21.50. With the flag true it shows 25.00.
        if (!this.hideWhenZero && basket.delivery != null && basket.delivery.isForDelivery) {
            price -= basket.delivery.deliveryCost;
        }
        // A saved subscription with no unsaved change hides the label whatever the price.
        if (basket.hasSubscription && !basket.unsavedSubscriptionUpdate) {
            this.label.setVisibility(View.GONE);
        } else if (price > 0 && basket.getTotalQuantity() > 0) {
            this.label.setVisibility(View.VISIBLE);
            this.label.setText(this.formatLabel(price, basket));
        } else {
            this.label.setVisibility(View.GONE);
        }
    }

    private String formatLabel(double price, Basket basket) {
        // This check uses the full basket total, not the adjusted price. When it passes, the label
        // shows the item count, for example "x3".
        if (this.quantityLimits.shouldHidePriceForFree(basket.getTotalCost())) {
            return "x" + String.valueOf(basket.getTotalQuantity());
        } else if (price > 999.99) {
            price = Math.ceil(price);
            return PriceFormatter.format(price, true);
        } else {
            return PriceFormatter.format(price, false);
        }
    }

    @Override
    public void unsubscribe() {
        this.subscription.unsubscribe();
    }

    @Override
    public boolean isUnsubscribed() {
        return this.subscription.isUnsubscribed();
    }
}
