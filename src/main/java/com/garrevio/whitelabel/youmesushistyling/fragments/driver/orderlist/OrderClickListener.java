/*
 * Turns a row click into an order callback. onItemSelected converts the adapter-wide position to
 * an in-section index through the SectionedRecyclerViewAdapter given at construction. It then
 * looks the item up in that section and calls onOrderClick only for non-null order rows.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderlist;

import com.garrevio.whitelabel.youmesushistyling.model.DriverOrder;

public abstract class OrderClickListener {

    public OrderClickListener(io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter itemPositionResolver) {
        this.positionResolver = itemPositionResolver;
    }

    public void onItemSelected(DriverOrderListAdapter sectionedAdapter, int adapterPosition) {
        OrderListItem listItem = sectionedAdapter.getItems().get(positionResolver.getPositionInSection(adapterPosition));
        if(listItem.getType() == OrderListItem.ItemType.ORDER &&
                listItem.getOrder() != null) {
            onOrderClick(listItem.getOrder());
        }
    }

    protected abstract void onOrderClick(DriverOrder driverOrder);

    private io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter positionResolver;
}
