/*
 * Holder for the CardType enum; the private constructor keeps it from being instantiated.
 */
package com.squareup;

/**
 * The card brands CardBrandDetector tells apart.
 */
public final class CardTypes {

  private CardTypes() {
  }

  public enum CardType {
    VISA, MASTER_CARD, AMERICAN_EXPRESS, DISCOVER, DISCOVER_DINERS, JCB, UNION_PAY, INTERAC, EFTPOS,
    SQUARE_GIFT_CARD_V2, SQUARE_CAPITAL_CARD, UNKNOWN
  }
}
