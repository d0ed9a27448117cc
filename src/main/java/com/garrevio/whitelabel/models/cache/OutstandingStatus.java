/*
 * Maps the API's outstanding-status string onto an enum value, with NONE as the fallback.
 */
package com.garrevio.whitelabel.models.cache;

public enum OutstandingStatus
{
  NONE,
  CASH_OWED,
  PENDING_DELIVERIES,
  CASH_OWED_PENDING_DELIVERIES;

  public static OutstandingStatus fromApiValue( final String value )
  {
    if( value != null )
    {
      switch( value )
      {
        case "none":
          return NONE;
        case "cash_owed":
          return CASH_OWED;
        case "pending_deliveries":
          return PENDING_DELIVERIES;
        case "cash_owed_pending_deliveries":
          return CASH_OWED_PENDING_DELIVERIES;
      }
    }
    // Both a null value and any string not listed above fall back to NONE, so callers never get
    // null.
    return NONE;
  }

}
