/*
 * Adapts a Square card response to PaymentMethod2 and keeps the expiry as the raw string from the
 * API. The month and year are parsed from that string each time they are read, with -1 standing
 * for an expiry that cannot be parsed. The card is Parcelable, with its four strings written in a
 * fixed order.
 */
package com.garrevio.whitelabel.models.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrevio.whitelabel.logic.usecases.square.UCGetSquareCards;

public final class SquareCard implements PaymentMethod2
{
  public final String brand;
  public final String expiryDate;
  public final String cardId;
  public final String lastDigits;

  public SquareCard( final UCGetSquareCards.JSquareCard card )
  {
    brand = card.brand;
    expiryDate = card.expiry_date;
    cardId = card.id;
    lastDigits = card.last_digits;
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

  @Override
  public int getExpiryMonth( )
  {
    try
    {
      // Reads the text before the first "/" as the month; a null expiry, a non-numeric part or a
      // missing part makes the catch return -1.
      return Integer.valueOf( expiryDate.split( "/" )[ 0 ] );
    }
    catch( final Exception ex )
    {
      return -1;
    }
  }

  @Override
  public int getExpiryYear( )
  {
    try
    {
      // Reads the text after the first "/" as the year; with no "/" the index 1 is out of bounds
      // and -1 is returned.
      return Integer.valueOf( expiryDate.split( "/" )[ 1 ] );
    }
    catch( final Exception ex )
    {
      return -1;
    }
  }

  @Override
  public boolean matchesId( final String id )
  {
    // A card with a null id never matches, not even a null id passed in.
    return cardId != null && cardId.equals( id );
  }

  @Override
  public String getId( )
  {
    return cardId;
  }



  @Override
  public int describeContents( )
  {
    return 0;
  }

  @Override
  public void writeToParcel( final Parcel dest , final int flags )
  {
    // This order must match the reads in the Parcel constructor.
    dest.writeString( brand );
    dest.writeString( expiryDate );
    dest.writeString( cardId );
    dest.writeString( lastDigits );
  }

  protected SquareCard( final Parcel in )
  {
    brand = in.readString();
    expiryDate = in.readString();
    cardId = in.readString();
    lastDigits = in.readString();
  }

  public static final Parcelable.Creator<SquareCard> CREATOR = new Parcelable.Creator<SquareCard>()
  {
    @Override
    public SquareCard createFromParcel( final Parcel source )
    {
      return new SquareCard( source );
    }

    @Override
    public SquareCard[] newArray( final int size )
    {
      return new SquareCard[ size ];
    }
  };
}
