/*
 * A closed set of onboarding page kinds, each a singleton that OnboardingAdapter's bindScreen
 * matches to build that page.
 */
package com.garrevio.whitelabel.privacy_disclosure

sealed class OnboardingScreen {
    object WelcomeScreen : OnboardingScreen()
    object LocationPermissionScreen : OnboardingScreen()
    object AnalyticsScreen : OnboardingScreen()
    object NotificationsScreen : OnboardingScreen()
    object PrivacyNoticeScreen : OnboardingScreen()
}
