/*
 * Shared action that, when run with an activity, shows a fixed payment-failure confirm dialog.
 * Calling it and calling showError do the same thing.
 */
package com.garrevio.whitelabel.util

import com.garrevio.whitelabel.activities.BaseActivity
import rx.functions.Action1

/**
 * Can be dispatched with BaseActivity context holders.
 */
object PaymentErrorAction : Action1<BaseActivity> {
    /**
     * Lets the object be passed wherever an Action1 of BaseActivity is expected, such as a
     * dispatcher subscription.
     */
    override fun call(activity: BaseActivity) {
        showError(activity)
    }

    fun showError(activity: BaseActivity) {
        activity.showConfirmDialog("Error", "Sorry, we can't process your payment at the moment. Please try again later.", null, null, null, null)
    }
}
