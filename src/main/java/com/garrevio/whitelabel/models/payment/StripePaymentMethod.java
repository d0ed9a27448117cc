/*
 * Adapts a Stripe card to PaymentMethod2 from either of two response shapes, a payment method or a
 * legacy source, and records which one it came from in fromPaymentMethod. Fields that are missing
 * become null or 0 for card data and empty strings for billing address data. Parcelling writes all
 * ten fields in a fixed order, with the boolean flag stored as a byte.
 */
package com.garrevio.whitelabel.models.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomer;

public final class StripePaymentMethod implements PaymentMethod2
{
  /**
   * True when built from a JStripePaymentMethod and false when built from a JSourcesData; it
   * survives parcelling.
   */
  public final boolean fromPaymentMethod;
  public final String id;
  public final String type;
  public final String brand;
  public final String last4;
  public final int expiryMonth;
  public final int expiryYear;
  public final String country;
  public final String addressLine1;
  public final String postalCode;

  public static String CASH_SELECTED_TAG = "cashSelected";


  public StripePaymentMethod( final UCGetStripeCustomer.JStripePaymentMethod method )
  {
    id = method.id;
    type = method.type;
    // A payment method without card details gets null brand and digits and 0 expiry, unlike
    // SquareCard, which signals an unparsable expiry with -1.
    if( method.card != null )
    {
      brand = method.card.brand;
      last4 = method.card.last4;
      expiryMonth = method.card.exp_month;
      expiryYear = method.card.exp_year;
    }
    else
    {
      brand = null;
      last4 = null;
      expiryMonth = 0;
      expiryYear = 0;
    }

    // Missing billing details or address give empty strings rather than null, so address fields
    // can be shown directly.
    if( method.billing_details != null && method.billing_details.address != null )
    {
      country = method.billing_details.address.country;
      addressLine1 = method.billing_details.address.line1;
      postalCode = method.billing_details.address.postal_code;
    }
    else
    {
      country = "";
      addressLine1 = "";
      postalCode = "";
    }

    fromPaymentMethod = true;
  }

  /**
   * The source path reads source.card without a check, so a source must always carry card details.
   */
  public StripePaymentMethod( final UCGetStripeCustomer.JSourcesData source )
  {
    id = source.id;
    type = source.type;
    brand = source.card.brand;
    last4 = source.card.last4;
    expiryMonth = source.card.exp_month;
    expiryYear = source.card.exp_year;

    // Legacy sources keep the address under owner rather than billing_details, but the result is
    // the same: empty strings when absent.
    if( source.owner != null && source.owner.address != null )
    {
      country = source.owner.address.country;
      addressLine1 = source.owner.address.line1;
      postalCode = source.owner.address.postal_code;
    }
    else
    {
      country = "";
      addressLine1 = "";
      postalCode = "";
    }

    fromPaymentMethod = false;
  }



  public boolean isFromPaymentMethod( )
  {
    return fromPaymentMethod;
  }



  @Override
  public String getBrand( )
  {
    return brand;
  }

  @Override
  public String getLastDigits( )
  {
    return last4;
  }

  @Override
  public int getExpiryMonth( )
  {
    return expiryMonth;
  }

  @Override
  public int getExpiryYear( )
  {
    return expiryYear;
  }

  @Override
  public boolean matchesId( final String id )
  {
    // An instance with a null id never matches, not even a null id passed in.
    return this.id != null && this.id.equals( id );
  }

  @Override
  public String getId( )
  {
    return id;
  }


  @Override
  public int describeContents( )
  {
    return 0;
  }

  @Override
  public void writeToParcel( final Parcel dest , final int flags )
  {
    // The flag is written as one byte and read back as true for any non-zero value.
    dest.writeByte( fromPaymentMethod ? ( byte ) 1 : ( byte ) 0 );
    dest.writeString( id );
    dest.writeString( type );
    dest.writeString( brand );
    dest.writeString( last4 );
    dest.writeInt( expiryMonth );
    dest.writeInt( expiryYear );
    dest.writeString( country );
    dest.writeString( addressLine1 );
    dest.writeString( postalCode );
  }

  protected StripePaymentMethod( final Parcel in )
  {
    // Reads must follow the exact order of writeToParcel: the flag first, then the strings and
    // ints as written.
    fromPaymentMethod = in.readByte() != 0;
    id = in.readString();
    type = in.readString();
    brand = in.readString();
    last4 = in.readString();
    expiryMonth = in.readInt();
    expiryYear = in.readInt();
    country = in.readString();
    addressLine1 = in.readString();
    postalCode = in.readString();
  }

  public static final Parcelable.Creator<StripePaymentMethod> CREATOR = new Parcelable.Creator<StripePaymentMethod>()
  {
    @Override
    public StripePaymentMethod createFromParcel( final Parcel source )
    {
      return new StripePaymentMethod( source );
    }

    @Override
    public StripePaymentMethod[] newArray( final int size )
    {
      return new StripePaymentMethod[ size ];
    }
  };
}
