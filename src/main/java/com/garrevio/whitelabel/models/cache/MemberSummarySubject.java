/*
 * Caches the current MemberSummary and signals changes to it through a BehaviorSubject, so a new
 * subscriber at once gets the last event code. Code 0 means the summary was replaced or its
 * balance changed, and code 1 means orders changed. Subscribers then read getSummary() for the
 * data.
 */
package com.garrevio.whitelabel.models.cache;

import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;

import rx.Observable;

public class MemberSummarySubject extends rx.subjects.SerializedSubject<Integer , Integer>
{
  private MemberSummary summary;

  public MemberSummarySubject( )
  {
    super( rx.subjects.BehaviorSubject.create() );
  }

  public MemberSummary getSummary( )
  {
    return summary;
  }

  public void setSummary( final UCUserGetMemberSummary.JMemberSummaryData data )
  {
    if( data != null )
    {
      summary = new MemberSummary( data );
    }
    else
    {
      // A null response clears the cached summary, yet still emits 0 so observers can show the
      // empty state.
      summary = null;
    }

    onNext( 0 );
  }

  public void setReferFriendBalance( final double referFriendBalance )
  {
    // Without a cached summary there is nothing to update, so no event is sent.
    if( summary != null )
    {
      summary.setReferFriendBalance( referFriendBalance );
      onNext( 0 );
    }
  }

  public void notifyOrdersChanged( )
  {
    // Leaves the summary untouched; observers that count placed orders must fetch them again
    // themselves.
    onNext( 1 );
  }

  public Observable<Integer> observeOnMainThread( )
  {
    return observeOn( rx.android.schedulers.AndroidSchedulers.mainThread() );
  }
}
