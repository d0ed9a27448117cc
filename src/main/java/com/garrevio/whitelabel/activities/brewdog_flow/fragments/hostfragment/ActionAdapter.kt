/*
 * Wraps a Kotlin lambda as an RxJava 1 Action1, passing each value straight to it.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.hostfragment

import rx.functions.Action1

internal class ActionAdapter(private val handler: (Any?) -> Unit) : Action1<Any?> {
	override fun call(data: Any?) {
		handler(data)
	}
}
