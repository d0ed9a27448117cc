/*
 * Holds the latest array of subscription holidays and emits 0 through a BehaviorSubject whenever
 * it is replaced. A subscriber that joins later gets the last 0 at once and can read the holidays
 * field directly.
 */
package com.garrevio.whitelabel.models.holiday;

import com.garrevio.whitelabel.logic.usecases.subscription.UCGetSubscriptionHolidays;

import rx.Observable;

public class SubscriptionHolidaysSubject extends rx.subjects.SerializedSubject<Integer , Integer>
{
  /**
   * Volatile so a thread that is told about an update sees the array that was just assigned.
   */
  public volatile SubscriptionHoliday[] holidays;

  public SubscriptionHolidaysSubject( )
  {
    super( rx.subjects.BehaviorSubject.create() );
  }

  public void setHolidays( final UCGetSubscriptionHolidays.JSubscriptionHoliday[] list )
  {
    // The list must not be null; an empty list gives an empty array and still emits 0.
    final SubscriptionHoliday[] holidays = new SubscriptionHoliday[ list.length ];
    for( int i = 0 ; i < holidays.length ; i++ )
    {
      holidays[ i ] = new SubscriptionHoliday( list[ i ] );
    }
    // Assigned before onNext, so subscribers reacting to the event read the new array.
    this.holidays = holidays;
    onNext( 0 );
  }

  public Observable<Integer> observeOnMainThread( )
  {
    return observeOn( rx.android.schedulers.AndroidSchedulers.mainThread() );
  }
}
