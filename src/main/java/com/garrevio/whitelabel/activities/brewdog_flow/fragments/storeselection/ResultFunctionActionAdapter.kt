/*
 * Wraps a Kotlin lambda as an RxJava Action1, passing each call's argument on unchanged.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection

import rx.functions.Action1

private class ResultFunctionActionAdapter<Arg>(private val resultCallback: (Arg)->Unit) : Action1<Arg> {

    override fun call(it: Arg) {
        resultCallback(it)
    }
}
