/*
 * Maps the API's verification-code status string onto an enum value, with NONE as the fallback.
 */
package com.garrevio.whitelabel.models.cache;

public enum VerificationCodeState
{
  NONE,
  CODE_SENT,
  CODE_NOT_SENT;

  public static VerificationCodeState fromApiValue( final String value )
  {
    if( value != null )
    {
      switch( value )
      {
        case "code_sent":
          return CODE_SENT;
        case "code_not_sent":
          return CODE_NOT_SENT;
      }
    }
    // Both a null value and any unrecognised string, including one meaning "none", come back as
    // NONE.
    return NONE;
  }

}
