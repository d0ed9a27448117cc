/*
 * Runs the host fragment's startup chain. start() logs the app-open analytics, then either shows
 * the view at once or fetches a version URL, checks for an app style update and loads the business
 * profile, where each success calls the next stage. Results go out as whole new
 * F1HostFragmentViewState objects, so each post resets every field it does not set.
 * continueIfReady lets runStartupSteps run only when welcome slides are hidden and ActivityFlags
 * is initialized and running. runStartupSteps does one pending step per call, and that step's
 * callback calls continueIfReady again. The chain also resumes from outside through
 * setViewPagerReady, registerFcmToken and skipFcmRegistration.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.hostfragment

import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.iid.FirebaseInstanceId
import com.garrevio.whitelabel.Analytics
import com.garrevio.whitelabel.activities.ActivityFlags
import com.garrevio.whitelabel.models.business.BusinessSettings
import com.garrevio.whitelabel.logic.usecases.UCGalleryGet
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile
import com.garrevio.whitelabel.logic.usecases.UCGetVersionUrl
import com.garrevio.whitelabel.logic.usecases.UCRestoreSession
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleCheckUpdate
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM
import dagger.Lazy
import timber.log.Timber
import java.util.concurrent.Callable
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.schedulers.Schedulers

class HostFragmentViewModel(
	private val businessProfileLazy: Lazy<BusinessSettings>,
	private val ucGetBusinessProfile: UCGetBusinessProfile,
	private val ucAppStyleCheckUpdateLazy: Lazy<UCAppStyleCheckUpdate>,
	private val ucRestoreSessionLazy: Lazy<UCRestoreSession>,
	private val ucItemGetCategoriesLazy: Lazy<UCItemGetCategories>,
	private val ucGalleryGetLazy: Lazy<UCGalleryGet>,
	private val ucUserRegisterFCM: Lazy<UCUserRegisterFCM>,
	private val ucGetVersionUrlLazy: Lazy<UCGetVersionUrl>,
	private val analytics: Analytics,
	private val defaultSharedPreferences: SharedPreferences
): ViewModel() {
	/**
	 * Set by setShowWelcomeSlides and recomputed in loadBusinessProfile; while it is true,
	 * continueIfReady does nothing.
	 */
	private var showWelcomeSlides: Boolean = false

		/**
		 * Makes sure the play-services check is posted at most once, even if the FCM token never
		 * loads.
		 */
		private var playServicesChecked: Boolean = false

		/**
		 * Holds the last categories result; a false result keeps this step pending, so the next
		 * continueIfReady asks again.
		 */
		private var categoriesLoaded: Boolean = false

		/**
		 * Once true, no branch of runStartupSteps matches any more, so further calls do nothing.
		 */
		private var galleryLoaded: Boolean = false

		/**
		 * Read in loadBusinessProfile with a default of true, and written by setIntroShown.
		 */
		private val introPreferenceKey = "TAG_SHOW_INTRODUCTION_SLIDES"

		private var statusText: String = ""

		/**
		 * postValue works from any thread, but several posts made before the main thread runs may
		 * merge, so only the latest state is delivered.
		 */
		private val viewState = MutableLiveData<F1HostFragmentViewState>()

	/**
	 * When slides are already flagged, start skips the version and profile fetches and shows the
	 * view with its background right away.
	 */
	fun start() {

		trackAppOpened()


		if(showWelcomeSlides) {
			viewState.postValue(F1HostFragmentViewState(initView = true, loadBusinessBackground = true))
		} else {
			viewState.postValue(F1HostFragmentViewState(loading = true))
			checkVersionUrl()
		}
	}

	/**
	 * Affects which branch start takes only if it is called before start.
	 */
	fun setShowWelcomeSlides(showWelcomeSlides: Boolean) {
		this.showWelcomeSlides = showWelcomeSlides
	}

	/**
	 * Once the pager is set up the welcome slides are gone, so startup steps they held back go on.
	 */
	fun setViewPagerReady(ready: Boolean) {
		// The flag is cleared before calling continueIfReady, because that method returns early
		// while it is true; calls made when no slides were showing are ignored.
		if (ready && showWelcomeSlides) {
			showWelcomeSlides = false
			continueIfReady()
		}
	}

		/**
		 * On a fresh install "isFirstRun" is missing, so the default true reports "first_run" and
		 * stores false; every later call reports "user_returned".
		 */
		private fun trackAppOpened() {
			val firstRun = defaultSharedPreferences.getBoolean("isFirstRun", true)
			val cause = if (firstRun) "first_run" else "user_returned"
			if (firstRun) defaultSharedPreferences.edit().putBoolean("isFirstRun", false).apply()
			analytics.trackEvent("app_action", "app_opened", cause, null)

			val loc = "Find nearest store"
			analytics.trackScreen(loc)
		}

		/**
		 * Resolves the lazy use case on the io scheduler, then requests it. Success moves on to
		 * checkAppStyleUpdate. An error posts a state with only fetchingVersionUrlFailed set,
		 * which also clears loading.
		 */
		fun checkVersionUrl() {
			Single
				.fromCallable<UCGetVersionUrl>(Callable { ucGetVersionUrlLazy.get() })
				.subscribeOn(Schedulers.io())
				.flatMap({ it.requestRaw(null) })
				.subscribeOn(AndroidSchedulers.mainThread())
				.subscribe(
					{ checkAppStyleUpdate() },
								{
									viewState.postValue(F1HostFragmentViewState(fetchingVersionUrlFailed = true))
								}
						)
		}

		/**
		 * Only a true result continues to the business profile; a false result ends the chain
		 * without posting a state, so the loading state stays up.
		 */
		private fun checkAppStyleUpdate() {
			ucAppStyleCheckUpdateLazy.get().requestAsync(null)
					.subscribe({ success ->
								if (success) loadBusinessProfile()
							}, true, UpdateCheckNoOpAction)
		}

		private object UpdateCheckNoOpAction: Action0 {
			override fun call() {}
		}

		/**
		 * Slides show only when the profile has introduction slides and the preference is missing
		 * or true. For example, with both true, initView is posted with slides on, and
		 * continueIfReady returns at once until setViewPagerReady(true).
		 */
		private fun loadBusinessProfile() {
			ucGetBusinessProfile.requestAsync(null)
					.subscribe({
								if (it) {
									val hasIntroductionSlides = businessProfileLazy.get().hasIntroductionSlides
									val showIntroduction = defaultSharedPreferences.getBoolean(introPreferenceKey, true)
									showWelcomeSlides = hasIntroductionSlides && showIntroduction
									viewState.postValue(F1HostFragmentViewState(initView = true, showWelcomeSlides = showWelcomeSlides, loadBusinessBackground = true))
									continueIfReady()
								}
							}, true, BusinessProfileNoOpAction)
		}

		private object BusinessProfileNoOpAction: Action0 {
			override fun call() {}
		}

		/**
		 * Every async step comes back through here, so the welcome slides and the activity flags
		 * are checked again before each step.
		 */
		private fun continueIfReady() {
			if (showWelcomeSlides) return
			if (ActivityFlags.initialized && ActivityFlags.running) runStartupSteps()
		}

		// Runs the next pending startup step: session, play services check, categories, gallery
		private fun runStartupSteps() {
			val businessSettings = businessProfileLazy.get()

			// The branch order fixes the sequence: session restore, then the play-services check
			// only while no FCM token is loaded, then categories unless menu groups are used, then
			// gallery.
			if (!ActivityFlags.sessionRestored) {
				ucRestoreSessionLazy.get().requestAsync(true)
						.subscribe({ success ->
									if (success) {
										ActivityFlags.sessionRestored = true
										continueIfReady()
									} else {
										Timber.w("server does not want to give us session, force clearing")
										// On a refusal the session is requested again with false,
										// and sessionRestored is set whatever that second result
										// is, so the chain cannot loop on restore.
										ucRestoreSessionLazy.get().requestAsync(false)
												.subscribe({ forcedSuccess ->
															ActivityFlags.sessionRestored = true
															continueIfReady()
														}, false, ForcedSessionNoOpAction)
									}
								}, false, SessionNoOpAction)
			} else if (!ActivityFlags.fcmTokenLoaded && !playServicesChecked) {
			    // checks play services
				viewState.postValue(F1HostFragmentViewState(checkIfPlayServicesArePresent = true))
				// From here the chain waits for registerFcmToken or skipFcmRegistration; this flag
				// stops the check from being posted again.
				playServicesChecked = true
			} else if (!categoriesLoaded && !businessSettings.useMenuGroups) {
			    // loads categories data if not already loaded
				ucItemGetCategoriesLazy.get()
						.requestAsync(UCItemGetCategories.createRequest(0))
						.subscribe({
									categoriesLoaded = it
									continueIfReady()
								}, false, CategoriesNoOpAction)
			} else if (!galleryLoaded) {
			    if (businessProfileLazy.get().hasGallery) {
			        // This is the last step, so its callback does not call continueIfReady.
			        ucGalleryGetLazy.get().requestAsync(null)
					.subscribe({
								galleryLoaded = it
							}, false, GalleryNoOpAction)
                } else {
                    // A business without a gallery marks this step done with no request.
                    galleryLoaded = true
                }
			}
		}

		private object ForcedSessionNoOpAction: Action0 {
			override fun call() {}
		}

		private object SessionNoOpAction: Action0 {
			override fun call() {}
		}

		private object CategoriesNoOpAction: Action0 {

			override fun call() {}
		}

		private object GalleryNoOpAction: Action0 {
			override fun call() {}
		}

		fun registerFcmToken() {
			// get firebase token

			val fcmInstance = FirebaseInstanceId.getInstance()
			// fcmTokenLoaded records whether the instance ID was fetched, not whether the server
			// registration worked. Every outcome ends in continueIfReady, and the registration
			// path waits for the use case to emit first.
			fcmInstance.instanceId.addOnCompleteListener { task ->
						ActivityFlags.fcmTokenLoaded = task.isSuccessful

						if (!task.isSuccessful) {
							Timber.d("FCM registration failed, going forward, will retry later.")
							Log.w("FCM", "getInstanceId failed", task.exception)
							continueIfReady()
							return@addOnCompleteListener
						}

						// Get new Instance ID token
						var token: String? = null
						// Both the result and its token are checked for null before use.
						if (task.result != null) {
							val instance = task.result
							if (instance.token != null) {
								token = instance.token
							}
						}

						// Without a token nothing is registered, and startup goes on.
						if (token != null) {
							ucUserRegisterFCM.get().requestAsync(token)
									.subscribe({ continueIfReady() }, false, FcmRegisterNoOpAction)
						} else {
							continueIfReady()
						}
					}
		}

		/**
		 * Resumes the chain without touching fcmTokenLoaded; playServicesChecked keeps the check
		 * from being posted again.
		 */
		fun skipFcmRegistration() = continueIfReady()

		private object FcmRegisterNoOpAction: Action0 {
			override fun call() {}
		}

		fun setIntroShown(shown: Boolean) {
			// Writes the key that loadBusinessProfile reads, so false hides the slides on later
			// profile loads.
			defaultSharedPreferences.edit().putBoolean(introPreferenceKey, shown).apply()
		}

		/**
		 * Returns a power of two that keeps both halved dimensions at least the requested size.
		 * Example: 4000×3000 with a request of 1000×750 halves to 2000×1500 and gives 1→2→4, then
		 * stops because 2000/4=500<1000, so the result is 4. A non-positive request, or an image
		 * already within bounds, returns 1.
		 */
		fun calculateInSampleSize(reqWidth: Int, reqHeight: Int, width: Int, height: Int): Int {
			Timber.d("reqWidth=%s, reqHeight=%s, width=%s, height=%s", reqWidth, reqHeight, width, height)
			var inSampleSize = 1

			if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
				val halfHeight = height / 2
				val halfWidth = width / 2

				// Doubles the sample size while both halved dimensions still cover the requested size
				while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
					inSampleSize *= 2
					Timber.d("inSampleSize=%s", inSampleSize)
				}
			}

			return inSampleSize
		}

	fun getViewState(): LiveData<F1HostFragmentViewState> = viewState

	fun resetViewState() {
		// Posts an all-default state, clearing every flag and errorMessage.
		viewState.postValue(F1HostFragmentViewState())
	}
}
