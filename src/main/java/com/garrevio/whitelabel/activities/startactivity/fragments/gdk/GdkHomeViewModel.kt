/*
 * Keeps the page address in a ViewModel so it survives view rebuilds, and answers the location
 * question on every call by asking MemberSession for its cached location.
 */
package com.garrevio.whitelabel.activities.startactivity.fragments.gdk

import androidx.lifecycle.ViewModel

import com.garrevio.whitelabel.models.cache.MemberSession

/**
 * Keeps the home page across view rebuilds and tells whether the member already has a location,
 * so ordering can start straight away.
 */
class GdkHomeViewModel(private val memberSession: MemberSession) : ViewModel() {

    /**
     * Address of the page the home screen showed last; null until a page has loaded.
     */
    var lastUrl: String? = null

    fun hasChosenLocation(): Boolean = memberSession.hasCachedLocation()
}
