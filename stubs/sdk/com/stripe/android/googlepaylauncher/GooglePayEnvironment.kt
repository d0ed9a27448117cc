// Stand-in for Stripe Android SDK's com.stripe.android.googlepaylauncher.GooglePayEnvironment (billing stand-in: see Stripe.kt).
package com.stripe.android.googlepaylauncher

enum class GooglePayEnvironment {
    Production,
    Test
}
