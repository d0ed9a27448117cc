/*
 * Wraps one card from the stored-card list as a PaymentMethod2 that can be passed between screens
 * in a Parcel. The constructor copies the response fields once. Both expiry getters parse
 * expiryDate through expiryDigits. getId and matchesId both use the decimal string of cardId, so a
 * selection saved as an id can be matched back to its card.
 */
package com.garrevio.whitelabel.models.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrevio.whitelabel.logic.usecases.realex.UCGetRealexCards;

/**
 * Card stored with Realex, from the Realex card list. The server knows it by its numeric id: the
 * charge sends it as the source ref (cardId), the delete call as card_id (cardReference).
 */
public final class RealexCard implements PaymentMethod2
{
  public final int cardId;
  public final int cardReference;
  public final String brand;
  public final String lastDigits;
  public final String expiryDate;

  public RealexCard( final UCGetRealexCards.JRealexCard card )
  {
    // Both ids take the same card.id, so the charge and the delete call send the same number.
    cardId = card.id;
    cardReference = card.id;
    brand = card.brand;
    lastDigits = card.last_digits;
    expiryDate = card.expiry_date;
  }


  @Override
  public String getBrand( )
  {
    return brand;
  }

  @Override
  public String getLastDigits( )
  {
    return lastDigits;
  }

  /**
   * Realex keeps the expiry as MMYY ("0427"); "04/27" is read the same. -1 when it can't be read.
   */
  @Override
  public int getExpiryMonth( )
  {
    final String digits = expiryDigits();
    // The month is the first two digits, so "0427" gives 4. "1/27" becomes "127", which is too
    // short, so it gives -1.
    return digits != null ? Integer.parseInt( digits.substring( 0 , 2 ) ) : -1;
  }

  /**
   * The year as written after the month ("27" gives 27). -1 when it can't be read.
   */
  @Override
  public int getExpiryYear( )
  {
    final String digits = expiryDigits();
    // Everything after the month is the year, so "042027" gives 2027 and "0427" gives 27.
    return digits != null ? Integer.parseInt( digits.substring( 2 ) ) : -1;
  }

  private String expiryDigits( )
  {
    if( expiryDate == null )
    {
      return null;
    }
    final String digits = expiryDate.replace( "/" , "" ).trim();
    // Slashes are stripped and outer spaces trimmed, then four or more characters are needed, all
    // digits. " 04 27" keeps an inner space, fails the digit check and gives null.
    return digits.length() >= 4 && digits.matches( "\\d+" ) ? digits : null;
  }

  @Override
  public boolean matchesId( final String id )
  {
    // A null or non-numeric id never matches, because equals compares only with the decimal form
    // of cardId; "007" does not match 7.
    return String.valueOf( cardId ).equals( id );
  }

  @Override
  public String getId( )
  {
    return String.valueOf( cardId );
  }



  @Override
  public int describeContents( )
  {
    return 0;
  }

  @Override
  public void writeToParcel( final Parcel dest , final int flags )
  {
    // Same order as the Parcel constructor below.
    dest.writeInt( cardId );
    dest.writeInt( cardReference );
    dest.writeString( brand );
    dest.writeString( lastDigits );
    dest.writeString( expiryDate );
  }

  protected RealexCard( final Parcel in )
  {
    // Reads the fields in the order writeToParcel wrote them; changing one order without the other
    // shifts every later field.
    cardId = in.readInt();
    cardReference = in.readInt();
    brand = in.readString();
    lastDigits = in.readString();
    expiryDate = in.readString();
  }

  public static final Parcelable.Creator<RealexCard> CREATOR = new Parcelable.Creator<RealexCard>()
  {
    @Override
    public RealexCard createFromParcel( final Parcel source )
    {
      return new RealexCard( source );
    }

    @Override
    public RealexCard[] newArray( final int size )
    {
      return new RealexCard[ size ];
    }
  };
}
