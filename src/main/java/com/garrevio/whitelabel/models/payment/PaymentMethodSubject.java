/*
 * Event channel for payment method changes that replays its latest Integer code to each new
 * subscriber.
 */
package com.garrevio.whitelabel.models.payment;

public class PaymentMethodSubject extends rx.subjects.SerializedSubject<Integer, Integer>
{
  public PaymentMethodSubject( )
  {
    super( rx.subjects.BehaviorSubject.create() );
  }
}
