/*
 * Holds the target of the latest deep link and tells subscribers when one arrives. Subscribers
 * receive only a tick and then read the target through getTarget. Because the wrapped subject is a
 * BehaviorSubject, a new subscriber gets the last tick at once.
 */
package com.garrevio.whitelabel.models.deeplink;

import com.garrevio.whitelabel.logic.usecases.deeplink.UCGetNotificationAction;

import rx.Observable;

public class DeepLinkSubject
        extends rx.subjects.SerializedSubject<Integer, Integer>
{
    private volatile DeepLinkTarget target;

    public DeepLinkSubject()
    {
        super(rx.subjects.BehaviorSubject.create());
    }

    public void update(UCGetNotificationAction.Result result)
    {
        // A null result clears the stored target without emitting, so subscribers hear about new
        // targets only, never about removals.
        if (result != null)
        {
            this.target = new DeepLinkTarget(
                    result.deepLinkCatId,
                    result.deepLinkItemId,
                    result.addedItemId);
            // The target is stored before the tick is emitted, so a subscriber reading getTarget
            // in response sees the new value.
            this.onNext(0);
        }
        else
        {
            this.target = null;
        }
    }

    public void clear()
    {
        this.target = null;
    }

    public Observable<Integer> observe()
    {
        return observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public DeepLinkTarget getTarget()
    {
        return this.target;
    }
}
