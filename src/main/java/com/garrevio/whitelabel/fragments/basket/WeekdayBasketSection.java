package com.garrevio.whitelabel.fragments.basket;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.BasketLine;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.views.GrayToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups the basket lines by weekday, one section per day.
 */
public class WeekdayBasketSection extends BasketSection {

    /** Adapter holding one section per weekday */
    private io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter adapter;

    /** Context for further displays */
    private Context context;

    /** Containing the items */
    private Basket basket;

    /** Passed on to the weekday sections */
    private BasketItemListener settings;

    /** Lines of the basket as of the last refresh */
    private BasketLine[] dayItems;

    /** Styler for the header */
    private BasketHeaderStyler headerStyler;

    public WeekdayBasketSection(Context context, Basket basket, BasketItemListener settings, StyleConfig themeProvider) {
        this.context = context;
        this.settings = settings;
        this.basket = basket;
        this.adapter = new io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter();
        this.headerStyler = new BasketHeaderStyler(context, themeProvider);
    }

    @Override
    public boolean isVisibleAlways() {
        return false;
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void refresh() {
        // take the current lines of the basket
        dayItems = basket.lines;

        // rebuild the sub-adapters that show weekdays
        adapter.removeAllSections();
        // Weekdays run from 1 to 7. A day with no lines gets no sub-section.
        for(int i=1; i<=7; i++) {
            BasketSectionAdapter subSection  = new BasketSectionAdapter(context, basket, i, getItemsForDay(i), settings);
            // Sub-sections that report zero from getContentItemsTotal() are left out, so empty days are not added.
            if(subSection.getContentItemsTotal() > 0) {
                adapter.addSection(subSection);
            }
        }
        // Called after every sub-section is added, so the list redraws once.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the lines whose weekday equals the given one. Out of range, before any refresh, or
     * with no lines, it returns an empty list.
     */
    public List<BasketLine> getItemsForDay(int weekday) {
        List<BasketLine> items = new ArrayList<>();
        if(weekday >= 1 && weekday <= 7 && dayItems != null && dayItems.length > 0) {
            for (BasketLine item : dayItems) {
                // Lines with a null weekday never match any day.
                if(item.weekday != null && item.weekday == weekday) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    @Override
    public void bindHeader(boolean hasDiscount, boolean hasItems, boolean isCompleting, View container, TextView title, Button button) {
        headerStyler.bindHeader(hasDiscount, hasItems, isCompleting, container, title, button);
    }

    @Override
    public void bindDiscountRow(Store store, FulfilmentScheduler scheduleManager, Basket basket, View container, GrayToggleButton weeklyButton, GrayToggleButton fortnightlyButton, GrayToggleButton monthlyButton) {
        // Always hidden for weekday baskets.
        container.setVisibility(View.GONE);
    }
}
