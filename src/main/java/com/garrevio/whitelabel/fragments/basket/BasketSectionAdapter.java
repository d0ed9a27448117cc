/*
 * Builds one section of a sectioned list: a header naming a weekday, with or without a delivery or
 * collection label, above read-only rows for the given basket lines. The section library asks
 * getContentItemsTotal for the row count. It then calls getItemViewHolder and onBindItemViewHolder
 * for each row, and the header pair once, using the two layouts passed to the superclass.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.BasketLine;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class BasketSectionAdapter extends io.github.luizgrp.sectionedrecyclerviewadapter.Section {
    private Basket basket;
    private List<BasketLine> items;
    private BasketItemListener listener;
    private String sectionTitle;

    @Override
    public int getContentItemsTotal() {
        List<BasketLine> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView) {
        // Rows here are always built with editing off, unlike BasketAdapter, which passes its
        // editable flag.
        return new BasketItemVH(itemView, false);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BasketItemVH basketItemVh = (BasketItemVH) viewHolder;
        // position is relative to this section, so it indexes items directly. A null line skips
        // binding, and a recycled row may keep what it showed before.
        final BasketLine basketLine = getItems().get(position);
        if (basketLine != null) {
            basketItemVh.bind(basketLine, this.basket.delivery, this.listener);
        }
    }

    public BasketSectionAdapter(Context context, Basket basket, int day, List<BasketLine> items, BasketItemListener listener) {
        super(new io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters.Builder(R.layout.basket_item_vh).headerResourceId(R.layout.basket_item_section_header).build());
        this.basket = basket;
        this.items = items;
        this.listener = listener;
        // Joda's withDayOfWeek moves today's date within the current ISO week, so day must be 1
        // (Monday) to 7 (Sunday) or it throws. Day 3 gives that week's Wednesday, and getAsText
        // names it in the default locale.
        org.joda.time.LocalDate date = new org.joda.time.LocalDate().withDayOfWeek(day);
        // With no delivery the title is just the day name. Otherwise it is, for example,
        // "Wednesday", a space, then the delivery or collection label chosen by isForDelivery.
        if (basket.delivery != null) {
            boolean isDelivery = basket.delivery.isForDelivery;
            this.sectionTitle = date.dayOfWeek().getAsText() + " " + context.getString(isDelivery ? R.string.label_delivery : R.string.label_collection);
            return;
        }
        this.sectionTitle = date.dayOfWeek().getAsText();
    }

    public List<BasketLine> getItems() {
        return this.items;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View headerView) {
        return new SectionHeaderVH(headerView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((SectionHeaderVH) holder).getHeaderView().setText(this.sectionTitle);
    }
}
