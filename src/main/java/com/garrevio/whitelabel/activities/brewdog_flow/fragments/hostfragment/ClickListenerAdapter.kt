/*
 * Wraps a Kotlin lambda as a View.OnClickListener, handing the clicked view to it.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.hostfragment

import android.view.View

internal class ClickListenerAdapter(private val handler: (View) -> Unit) : View.OnClickListener {
	override fun onClick(view: View) {
		handler(view)
	}
}
