/*
 * Common card details, read the same way for both card providers, and passable between Android
 * components as a Parcelable.
 */
package com.garrevio.whitelabel.models.payment;

import android.os.Parcelable;

public interface PaymentMethod2 extends Parcelable
{
  String getBrand();
  String getLastDigits();
  int getExpiryMonth();
  int getExpiryYear();
  /**
   * Compares the provider's card id with the given id.
   */
  boolean matchesId( final String id );
  String getId();
}
