/*
 * Runs a one-time onboarding flow in a pager of five screens: welcome, location permission,
 * analytics, notifications and privacy notice. After injection it checks the stored onboarded flag
 * and jumps straight to StartActivity if set. Otherwise the adapter's callbacks drive the pager
 * forward one page at a time, since swiping is off. Analytics choices switch Firebase collection
 * on or off, the location step goes through the permission launcher, and the final callback marks
 * the user onboarded and replaces this activity with StartActivity.
 */
package com.garrevio.whitelabel.privacy_disclosure

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.garrevio.whitelabel.AppConfig
import com.garrevio.whitelabel.activities.startactivity.StartActivity
import com.garrevio.whitelabel.injection.AppComponentHolder
import javax.inject.Inject
import kotlinx.android.synthetic.main.privacy_disclosure_activity.*
import uk.co.hungrrr.edwardsbarinverurie.R

class PrivacyDisclosureActivity: FragmentActivity() {

    @Inject lateinit var privacyPolicyFlags: PrivacyPreferences
    @Inject lateinit var constants: AppConfig

    private val pagerAdapter = OnboardingAdapter()
    /**
     * Registered during construction because result launchers must be registered before the
     * activity is started; the granted result is ignored, so a denial also moves to the next page.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        vpPrivacyPolicies.currentItem = vpPrivacyPolicies.currentItem + 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.privacy_disclosure_activity)
        // Injection must come before the onboarded check, since reading an uninitialised lateinit
        // field throws.
        AppComponentHolder.getComponent().injectPrivacyDisclosureActivity(this)

        if (privacyPolicyFlags.isUserOnBoarded()) {
            onUserOnboarded()
        } else {
            setupPages()
        }
    }

    private fun setupPages() {
        with(pagerAdapter) {
            setAppName(getString(R.string.app_name))
            addScreen(OnboardingScreen.WelcomeScreen)
            addScreen(OnboardingScreen.LocationPermissionScreen)
            addScreen(OnboardingScreen.AnalyticsScreen)
            addScreen(OnboardingScreen.NotificationsScreen)
            addScreen(OnboardingScreen.PrivacyNoticeScreen)
            setOnRequestLocationPermissions(::onRequestLocationPermissions)
            setOnSkipRequestLocationPermissions(::onSkipRequestLocationPermissions)
            setOnAnalyticsAccepted(::setOnAnalyticsAccepted)
            setOnAnalyticsSkipped(::onAnalyticsSkipped)
            setOnEnableNotifications(::setOnEnableNotifications)
            setOnSkipNotifications(::onSkipNotifications)
            setUserOnboarded(::onUserOnboarded)
            setOnNext(::onNext)
            setOnOpenPrivacyPolicy(::onPrivacyPolicy)
        }

        with(vpPrivacyPolicies) {
            setPageTransformer(PrivacyPageTransformer())
            // With swiping off, only the adapter callbacks below can change the page.
            isUserInputEnabled = false
            // Keeps every page alive, e.g. five screens give a limit of 5.
            offscreenPageLimit = pagerAdapter.itemCount
            adapter = pagerAdapter
        }
    }

    private fun onUserOnboarded() {
        // Runs on both paths, so the flag is also written again when it is already set.
        privacyPolicyFlags.setUserOnBoarded()
        startActivity(Intent(this, StartActivity::class.java))
        // Finishing removes this activity, so Back from StartActivity does not return to
        // onboarding.
        finish()
    }

    private fun onPrivacyPolicy() {
        // The app id is appended as the id query parameter.
        val url = "http://privacy.example/shop/privacy-policy/?id=" +
                constants.appId
        Uri.parse(url).let { webpage ->
            Intent(Intent.ACTION_VIEW, webpage).apply {
                startActivity(this)
            }
        }
    }

    private fun onAnalyticsSkipped() {
        privacyPolicyFlags.isAnalyticsAndCrashlyticsEnabled()
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(false)
        vpPrivacyPolicies.currentItem = vpPrivacyPolicies.currentItem + 1
    }

    private fun setOnAnalyticsAccepted() {
        privacyPolicyFlags.isAnalyticsAndCrashlyticsEnabled()
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)
        vpPrivacyPolicies.currentItem = vpPrivacyPolicies.currentItem + 1
    }

    private fun onSkipNotifications() {
        privacyPolicyFlags.areNotificationsEnabled()
        vpPrivacyPolicies.currentItem = vpPrivacyPolicies.currentItem + 1
    }

    private fun setOnEnableNotifications() {
        vpPrivacyPolicies.currentItem = vpPrivacyPolicies.currentItem + 1
        privacyPolicyFlags.areNotificationsEnabled()
    }

    private fun onNext() {
        vpPrivacyPolicies.currentItem = vpPrivacyPolicies.currentItem + 1
    }

    private fun onSkipRequestLocationPermissions() {
        privacyPolicyFlags.isLocationPermissionsGranted()
        vpPrivacyPolicies.currentItem = vpPrivacyPolicies.currentItem + 1
    }

    private fun onRequestLocationPermissions() {
        privacyPolicyFlags.isLocationPermissionsGranted()
        // The pager advances only from the launcher's result callback, not here.
        permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
