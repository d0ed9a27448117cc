/*
 * Immutable snapshot of one store's delivery terms for the user's location, copied from a
 * JStoreUserLocationData response. StoreManager attaches it to the matching Store and sorts stores
 * by its distance.
 */
package com.garrevio.whitelabel.models.cache;

import com.garrevio.whitelabel.logic.usecases.store.JStoreUserLocationData;

public final class StoreDeliveryInfo
{
  public final int storeId;
  public final double distanceMetres;
  public final boolean canDeliver;
  public final double minimumDeliverySpend;
  public final double deliveryCost;
  public final int buildTimeMinutes;
  public final int advancedOrderDelayMinutes;
  public final int deliveryTimeMinutes;
  /**
   * Stored trimmed, so stray whitespace around the API value never reaches display code; stays
   * null when absent.
   */
  public final String nextOpenDelivery;

  public final String earliestSlotDeliveryTime;
  public final String earliestSlotCollectionTime;

  public StoreDeliveryInfo( final JStoreUserLocationData data )
  {
    storeId = data.storeId;
    canDeliver = data.canDeliver;
    distanceMetres = data.distanceMetres;
    minimumDeliverySpend = data.minimumDeliverySpend;
    deliveryCost = data.deliveryCost;
    buildTimeMinutes = data.buildTimeMinutes;
    // The source field is named advancedOrderDelayTimeMins and is renamed here to match the other
    // minute fields.
    advancedOrderDelayMinutes = data.advancedOrderDelayTimeMins;
    deliveryTimeMinutes = data.deliveryTimeMinutes;
    nextOpenDelivery = data.nextOpenDelivery != null ? data.nextOpenDelivery.trim() : null;

    earliestSlotDeliveryTime = data.earliestSlotDeliveryTime;
    earliestSlotCollectionTime = data.earliestSlotCollectionTime;
  }


  @Override
  public String toString( )
  {
    // Prints only the id, distance and delivery flag, which is enough to match entries in logs.
    return "{storeId=" + storeId + ", distanceMetres=" + distanceMetres + ", canDeliver=" + canDeliver + "}";
  }
}
