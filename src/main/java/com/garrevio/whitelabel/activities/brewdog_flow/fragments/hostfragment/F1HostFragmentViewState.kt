/*
 * Holds one immutable snapshot of the host fragment's UI. Every flag defaults to false and
 * errorMessage defaults to null, so each posted state sets only the fields it needs.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.hostfragment

data class F1HostFragmentViewState(
    val fetchingVersionUrlFailed: Boolean = false,
	val initView: Boolean = false,
	val showWelcomeSlides: Boolean = false,
	val checkIfPlayServicesArePresent: Boolean = false,
	val loadBusinessBackground: Boolean = false,
	val loading: Boolean = false,
	val errorMessage: String? = null
)
