/*
 * Abstract base for the ways the basket list can be shown. Each subclass supplies its RecyclerView
 * adapter, rebuilds it on refresh, binds the header and discount-row views it is handed, and
 * reports two display flags.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.views.GrayToggleButton;

/**
 * Represents a type of basket UI display
 */
public abstract class BasketSection {

    public abstract RecyclerView.Adapter getAdapter();

    /**
     * Subclasses rebuild their adapter's rows from the current basket here.
     */
    public abstract void refresh();

    public abstract void bindHeader(boolean hasDiscount, boolean hasItems, boolean isCompleting, View container, TextView title, Button button);

    public abstract void bindDiscountRow(Store store, FulfilmentScheduler scheduleManager,
                                         Basket basket, View container, GrayToggleButton weeklyButton, GrayToggleButton fortnightlyButton, GrayToggleButton monthlyButton);

    public abstract boolean isVisibleAlways();

    public abstract boolean isExpandable();

}
