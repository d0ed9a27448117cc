/*
 * Wraps one subscription holiday period, keeping the start and end as ISO "yyyy-MM-dd" strings and
 * formatting them for display on demand. It is Parcelable, so it can be passed in Android intents
 * and bundles; only the id and the two date strings travel through the parcel.
 */
package com.garrevio.whitelabel.models.holiday;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrevio.whitelabel.logic.usecases.subscription.UCGetSubscriptionHolidays;

public final class SubscriptionHoliday implements Parcelable
{
  public final int holidayId;
  public final String startDate;
  public final String endDate;

  /**
   * The formatters are per-instance fields and are not parcelled; an unparcelled copy simply
   * builds them again.
   */
  private final org.joda.time.format.DateTimeFormatter isoDateFormatter = org.joda.time.format.DateTimeFormat.forPattern( "yyyy-MM-dd" );
  private final org.joda.time.format.DateTimeFormatter displayDateFormatter = org.joda.time.format.DateTimeFormat.forPattern( "MMMM d, yyyy" );

  public SubscriptionHoliday( final UCGetSubscriptionHolidays.JSubscriptionHoliday holiday )
  {
    holidayId = holiday.id;
    startDate = holiday.start;
    endDate = holiday.end;
  }

  public String getDisplayRange( )
  {
    if( startDate != null && endDate != null )
    {
      // Joda parsing throws IllegalArgumentException if the text does not match "yyyy-MM-dd", so
      // both strings must follow that form.
      final org.joda.time.DateTime start = org.joda.time.DateTime.parse( startDate , isoDateFormatter );
      final org.joda.time.DateTime end = org.joda.time.DateTime.parse( endDate , isoDateFormatter );
      // Prints the full month name, day without padding and four-digit year, for example "March 5,
      // 2024 - March 9, 2024"; month names follow the default locale.
      return displayDateFormatter.print( start ) + " - " + displayDateFormatter.print( end );
    }
    // Returns an empty string when either end of the range is missing, so callers need no null
    // check.
    return "";
  }




  @Override
  public int describeContents( )
  {
    return 0;
  }

  @Override
  public void writeToParcel( final Parcel dest , final int flags )
  {
    // The write order must match the read order in the Parcel constructor, or fields will be
    // swapped.
    dest.writeInt( holidayId );
    dest.writeString( startDate );
    dest.writeString( endDate );
  }

  protected SubscriptionHoliday( final Parcel in )
  {
    holidayId = in.readInt();
    startDate = in.readString();
    endDate = in.readString();
  }

  public static final Parcelable.Creator<SubscriptionHoliday> CREATOR = new Parcelable.Creator<SubscriptionHoliday>()
  {
    @Override
    public SubscriptionHoliday createFromParcel( final Parcel source )
    {
      return new SubscriptionHoliday( source );
    }

    @Override
    public SubscriptionHoliday[] newArray( final int size )
    {
      return new SubscriptionHoliday[ size ];
    }
  };
}
