/*
 * Shows the basket lines through a BasketAdapter and adds the subscription cycle row. Header
 * binding goes to a BasketHeaderStyler built from the same context and theme, with isCompleting
 * passed on as its unsaved-changes flag. The cycle row is shown only for a subscription cycle
 * other than WEEKDAYS.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.business.SubscriptionSchedule;
import com.garrevio.whitelabel.views.GrayToggleButton;

/**
 * Basket section that also shows the subscription cycle buttons.
 */
public class DiscountBasketSection extends BasketSection {

    private BasketAdapter adapter;
    private BasketHeaderStyler headerStyler;

    /**
     * Both helpers are created once here and reused for every refresh and bind.
     */
    public DiscountBasketSection(Context context, Basket basket, BasketItemListener settings, StyleConfig theme) {
        this.adapter = new BasketAdapter(context, basket, settings);
        headerStyler = new BasketHeaderStyler(context, theme);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void refresh() {
        adapter.rebuildItems();
    }

    @Override
    public void bindHeader(boolean hasDiscount, boolean hasItems, boolean isCompleting, View container, TextView title, Button button) {
        headerStyler.bindHeader(hasDiscount, hasItems, isCompleting, container, title, button);
    }

    @Override
    public void bindDiscountRow(Store store, FulfilmentScheduler scheduler, Basket basket, View container, GrayToggleButton weeklyButton, GrayToggleButton fortnightlyButton, GrayToggleButton monthlyButton) {
        // Hidden when there is no store, no basket or no chosen cycle; scheduler is only used past
        // this check and must then be non-null.
        if(store == null || basket == null || basket.subscriptionType == null) {
            container.setVisibility(View.GONE);
        } else if(basket.subscriptionType != SubscriptionSchedule.Cycle.WEEKDAYS) {
            container.setVisibility(View.VISIBLE);
            // Each cycle button is shown only if the store has a rule for it. For example, a
            // MONTHLY basket at a store with weekly and monthly rules shows the weekly and monthly
            // buttons, hides fortnightly, and checks only monthly.
            weeklyButton.setVisibility(scheduler.hasRule(store, SubscriptionSchedule.Cycle.WEEKLY) ? View.VISIBLE: View.GONE);
            fortnightlyButton.setVisibility(scheduler.hasRule(store, SubscriptionSchedule.Cycle.FORTNIGHTLY) ? View.VISIBLE: View.GONE);
            monthlyButton.setVisibility(scheduler.hasRule(store, SubscriptionSchedule.Cycle.MONTHLY) ? View.VISIBLE : View.GONE);
            weeklyButton.setChecked(basket.subscriptionType == SubscriptionSchedule.Cycle.WEEKLY, false);
            fortnightlyButton.setChecked(basket.subscriptionType == SubscriptionSchedule.Cycle.FORTNIGHTLY, false);
            monthlyButton.setChecked(basket.subscriptionType == SubscriptionSchedule.Cycle.MONTHLY, false);
        } else {
            // WEEKDAYS baskets get no cycle row from this section.
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isVisibleAlways() {
        return true;
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

}
