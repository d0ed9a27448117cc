/*
 * Stateless Action1 on BaseActivity that ignores every call, including one with a null activity.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection

import com.garrevio.whitelabel.activities.BaseActivity
import rx.functions.Action1

object NoOpFlowEventActionOne : Action1<BaseActivity> {
    override fun call(it: BaseActivity?) {
        // Intentionally ignores the event.
    }
}
