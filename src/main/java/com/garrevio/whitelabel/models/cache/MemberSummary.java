/*
 * Holds a flat copy of a member's account counters taken from a JMemberSummaryData response, so
 * the rest of the app reads plain fields instead of the response object.
 */
package com.garrevio.whitelabel.models.cache;

import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;

public final class MemberSummary
{
  public int stripeSourceCount;
  public int offerCount;
  public int specialOfferCount;
  public int loyaltyPoints;
  public double pointsValue;
  public int orderPoints;
  public double referFriendBalance;
  /**
   * Kept as a boxed Integer so that a missing order count stays null rather than becoming 0.
   */
  public Integer placedOrders;

  /**
   * Package-private, so only code in this package (such as MemberSummarySubject) can build a
   * summary.
   */
  MemberSummary( final UCUserGetMemberSummary.JMemberSummaryData data )
  {
    stripeSourceCount = data.stripeSources;
    offerCount = data.offers;
    specialOfferCount = data.specialOffers;
    loyaltyPoints = data.loyaltyPoints;
    pointsValue = data.pointsValue;
    orderPoints = data.orderPoints;
    // A missing balance is stored as 0.0, so readers never see null here.
    referFriendBalance = data.referFriendBalance != null ? data.referFriendBalance.doubleValue() : 0.0;
    placedOrders = data.placedOrders;
  }

  public void setReferFriendBalance( final double referFriendBalance )
  {
    this.referFriendBalance = referFriendBalance;
  }
}
