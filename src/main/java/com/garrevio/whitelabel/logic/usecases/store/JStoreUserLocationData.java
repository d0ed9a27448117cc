/*
 * Every field is bound to a snake_case key by @SerializedName, so a Java field can be renamed
 * freely, but changing a key string breaks parsing. Missing numbers read as 0 and a missing
 * can_deliver as false, while the three time fields stay raw strings.
 */
package com.garrevio.whitelabel.logic.usecases.store;

import com.google.gson.annotations.SerializedName;

/**
 * Distance, delivery cost and timing of one store from the user's location.
 */
public final class JStoreUserLocationData {
    @SerializedName("store_id")
    public int storeId;

    @SerializedName("distance_metres")
    public double distanceMetres;

    @SerializedName("can_deliver")
    public boolean canDeliver;

    @SerializedName("minimum_delivery_spend")
    public double minimumDeliverySpend;

    @SerializedName("delivery_cost")
    public double deliveryCost;

    @SerializedName("build_time_minutes")
    public int buildTimeMinutes;

    @SerializedName("advanced_order_delay_time_mins")
    public int advancedOrderDelayTimeMins;

    @SerializedName("delivery_time_minutes")
    public int deliveryTimeMinutes;

    @SerializedName("next_open_delivery")
    public String nextOpenDelivery;

    @SerializedName("earliest_slot_delivery_time")
    public String earliestSlotDeliveryTime;

    @SerializedName("earliest_slot_collection_time")
    public String earliestSlotCollectionTime;
}
