/*
 * Immutable row model that pairs an order and one of its lines with the four styled text blocks to
 * display and the row's edit flags. Values are set once in the constructor and only read back. The
 * SpannableStringBuilder objects are held by reference, so changes made to them elsewhere show in
 * the row.
 */
package com.garrevio.whitelabel.youmesushistyling.model;

import android.text.SpannableStringBuilder;

public class OrderItemRow {

    //region fields
    private DriverOrder order;
    private OrderLine item;
    private SpannableStringBuilder titleText;
    private SpannableStringBuilder subtitleText;
    private SpannableStringBuilder detailText;
    private SpannableStringBuilder priceText;
    private EditState editState;
    private boolean editable;
    private boolean changed;
    //endregion

    public OrderItemRow(DriverOrder order, OrderLine item, SpannableStringBuilder titleText, SpannableStringBuilder subtitleText, SpannableStringBuilder detailText, SpannableStringBuilder priceText, EditState state, boolean editable, boolean changed) {
        this.order = order;
        this.item = item;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.priceText = priceText;
        this.editState = state;
        this.editable = editable;
        this.changed = changed;
    }

    public DriverOrder getOrder() {
        return order;
    }

    public OrderLine getItem() {
        return item;
    }

    public SpannableStringBuilder getTitleText() {
        return titleText;
    }

    public SpannableStringBuilder getSubtitleText() {
        return subtitleText;
    }

    public SpannableStringBuilder getDetailText() {
        return detailText;
    }

    public SpannableStringBuilder getPriceText() {
        return priceText;
    }

    public EditState getEditState() {
        return editState;
    }

    public boolean isEditable() {
        return this.editable;
    }

    public boolean hasChanges() {
        return changed;
    }
}
