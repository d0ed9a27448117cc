/*
 * One row of the order list, chosen by constructor: an order with a null zoneName, or a zone
 * header with a null order. The adapter switches on getType to render it.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderlist;

import com.garrevio.whitelabel.youmesushistyling.model.DriverOrder;

public class OrderListItem {

    enum ItemType {
        ORDER,
        ZONE_HEADER
    }

    public String zoneName;

    private OrderListItem() {

    }

    public OrderListItem(DriverOrder order) {
        this.type = ItemType.ORDER;
        this.order = order;
        this.zoneName = null;
    }

    public OrderListItem(String zoneName) {
        this.type = ItemType.ZONE_HEADER;
        this.order = null;
        this.zoneName = zoneName;
    }

    public ItemType getType() {
        return type;
    }

    public DriverOrder getOrder() {
        return order;
    }

    private ItemType type;
    private DriverOrder order;
}
