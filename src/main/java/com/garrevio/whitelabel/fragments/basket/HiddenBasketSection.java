/*
 * Shows the basket lines through a BasketAdapter with no header and no discount row: both bind
 * methods only hide the container they are given.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.views.GrayToggleButton;

public class HiddenBasketSection extends BasketSection {

    /** Adapter showing the basket items */
    private BasketAdapter adapter;

    /**
     * The adapter is created once and rebuilt in place by refresh, so getAdapter always returns
     * the same instance.
     */
    public HiddenBasketSection(Context context, Basket basket, BasketItemListener settings) {
        adapter = new BasketAdapter(context, basket, settings);
    }

    /**
     * Reports always visible and not expandable, the same pair as DiscountBasketSection.
     */
    @Override
    public boolean isVisibleAlways() {
        return true;
    }

    @Override
    public boolean isExpandable() {
        return false;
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
        // The flags and the other views are ignored; title and button keep their previous state.
        container.setVisibility(View.GONE);
    }

    @Override
    public void bindDiscountRow(Store store, FulfilmentScheduler scheduleManager, Basket basket, View container, GrayToggleButton weeklyButton, GrayToggleButton fortnightlyButton, GrayToggleButton monthlyButton) {
        container.setVisibility(View.GONE);
    }
}
