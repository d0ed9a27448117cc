/*
 * Shows a series of onboarding and privacy-consent pages in a RecyclerView, inflating one shared
 * layout for every page and filling it according to the page's OnboardingScreen kind. The caller
 * adds screens in display order, sets the app name and registers click callbacks before pages are
 * bound. On bind, the adapter looks up the screen by position, and the inner view holder sets that
 * page's text, icon, buttons and layout constraints. Button clicks are forwarded to callback
 * fields held by the adapter, which default to do-nothing objects. The adapter never moves between
 * pages or records a choice itself; that is left to the callbacks.
 */
package com.garrevio.whitelabel.privacy_disclosure

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garrevio.whitelabel.privacy_disclosure.OnboardingScreen.AnalyticsScreen
import com.garrevio.whitelabel.privacy_disclosure.OnboardingScreen.LocationPermissionScreen
import com.garrevio.whitelabel.privacy_disclosure.OnboardingScreen.NotificationsScreen
import com.garrevio.whitelabel.privacy_disclosure.OnboardingScreen.PrivacyNoticeScreen
import com.garrevio.whitelabel.privacy_disclosure.OnboardingScreen.WelcomeScreen
import com.garrevio.whitelabel.util.dpToPx
import com.garrevio.whitelabel.util.hide
import com.garrevio.whitelabel.util.show
import kotlin.math.roundToInt
import uk.co.hungrrr.edwardsbarinverurie.R

class OnboardingAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Page order follows the order of addScreen calls, so RecyclerView position N binds
     * screens[N]. Duplicates are allowed and produce repeated pages.
     */
    private val screens = mutableListOf<OnboardingScreen>()
    /**
     * Read only when the welcome page is bound, so setAppName must run before that bind for the
     * title to include the name.
     */
    private var appName = ""

    /**
     * Each action field starts as a do-nothing object until its setter replaces it. Click
     * listeners read the field when the click happens, not when the page is bound, so a setter
     * called after binding still applies to later clicks.
     */
    private var onRequestLocationPermissionsAction: () -> Unit = NoOpRequestLocationPermissionsAction
    private var onSkipRequestLocationPermissionsAction: () -> Unit = NoOpSkipRequestLocationPermissionsAction
    private var onEnableNotificationsAction: () -> Unit = NoOpEnableNotificationsAction
    private var onSkipNotificationsAction: () -> Unit = NoOpSkipNotificationsAction
    private var onNextAction: () -> Unit = NoOpNextAction
    private var onUserOnboardedAction: () -> Unit = NoOpUserOnboardedAction
    private var onAnalyticsAcceptedAction: () -> Unit = NoOpAnalyticsAcceptedAction
    private var onAnalyticsSkippedAction: () -> Unit = NoOpAnalyticsSkippedAction
    private var onOpenPrivacyPolicyAction: () -> Unit = NoOpOpenPrivacyPolicyAction

    /**
     * Nothing is notified here, so a screen added after the adapter is attached is not shown until
     * the caller notifies the RecyclerView of the change.
     */
    fun addScreen(screen: OnboardingScreen) {
        screens.add(screen)
    }

    fun setOnRequestLocationPermissions(onRequestLocationPermissions: () -> Unit) {
        onRequestLocationPermissionsAction = onRequestLocationPermissions
    }

    fun setOnSkipRequestLocationPermissions(onSkipRequestLocationPermissions: () -> Unit) {
        onSkipRequestLocationPermissionsAction = onSkipRequestLocationPermissions
    }

    /**
     * Called by the analytics page's Agree button; its not-now button calls the skipped action
     * instead.
     */
    fun setOnAnalyticsAccepted(onAnalyticsAccepted: () -> Unit) {
        onAnalyticsAcceptedAction = onAnalyticsAccepted
    }

    fun setOnAnalyticsSkipped(onAnalyticsSkipped: () -> Unit) {
        onAnalyticsSkippedAction = onAnalyticsSkipped
    }

    fun setOnEnableNotifications(onEnableNotifications: () -> Unit) {
        onEnableNotificationsAction = onEnableNotifications
    }

    fun setOnSkipNotifications(onSkipNotifications: () -> Unit) {
        onSkipNotificationsAction = onSkipNotifications
    }

    /**
     * Called by the Done button of the privacy notice page.
     */
    fun setUserOnboarded(userOnboarded: () -> Unit) {
        onUserOnboardedAction = userOnboarded
    }

    /**
     * Only the welcome page's next button calls this action.
     */
    fun setOnNext(onNext: () -> Unit) {
        onNextAction = onNext
    }

    /**
     * Called on a tap anywhere on the privacy notice's explanation text, not only on the policy
     * words.
     */
    fun setOnOpenPrivacyPolicy(onOpenPrivacyPolicy: () -> Unit) {
        onOpenPrivacyPolicyAction = onOpenPrivacyPolicy
    }

    /**
     * Every page uses the same layout whatever the viewType is, so one holder type serves all
     * screens and the per-screen differences are applied in bindScreen.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.privacy_disclosure_fragment, parent, false)
        return PermissionViewHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates PermissionViewHolder. A position
     * past the end of screens throws, so getItemCount and screens must stay in step.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val screen = screens[position]

        (holder as PermissionViewHolder).bindScreen(screen)
    }

    override fun getItemCount(): Int {
        return screens.size
    }

    fun setAppName(appName: String) {
        this.appName = appName
    }

    /**
     * Inner class so its title and click listeners can reach the adapter's appName and callback
     * fields. Views are looked up once per holder, and a recycled holder is refilled by whichever
     * show method its next screen selects.
     */
    inner class PermissionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val rootView: View = view
        private val titleView: TextView = view.findViewById(R.id.tvTitle)
        private val subTitleView: TextView = view.findViewById(R.id.tvSubTitle)
        private val rootLayout: ConstraintLayout = view.findViewById(R.id.root)
        private val explanationTextView: TextView = view.findViewById(R.id.tvExplanationText)
        private val notNowButton: TextView = view.findViewById(R.id.tvNotNow)
        private val iconView= view.findViewById<ImageView>(R.id.ivPermissionIcon)
        private val nextButton = view.findViewById<TextView>(R.id.tvNext)

        /**
         * The screen kinds are singleton objects, so each branch matches exactly one kind. A new
         * OnboardingScreen subclass needs its own branch here to get any content.
         */
        fun bindScreen(screen: OnboardingScreen) {
            when (screen) {
                WelcomeScreen -> {
                    showWelcome(rootView.context)
                }
                LocationPermissionScreen -> {
                    showLocationPermission(rootView.context)
                }
                AnalyticsScreen -> {
                    showAnalytics(rootView.context)
                }
                NotificationsScreen -> {
                    showNotifications(rootView.context)
                }
                PrivacyNoticeScreen -> {
                    showPrivacyNotice(rootView.context)
                }
            }
        }

        /**
         * Sets the title from appName, the subtitle and the lock icon, hides the explanation text,
         * and sends the next button to onNextAction. Unlike the other show methods, it applies no
         * ConstraintSet.
         */
        private fun showWelcome(context: Context) {
            titleView.text = "Welcome to $appName"
            subTitleView.text = "Thank you for using our app. Let's quickly take you through our privacy policy."
            iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_lock_open_24))

            hide(explanationTextView)

            nextButton.setOnClickListener {
                onNextAction()
            }
        }

        /**
         * Agree reports consent through onAnalyticsAcceptedAction and not-now through
         * onAnalyticsSkippedAction; neither choice is stored by the adapter.
         */
        private fun showAnalytics(context: Context) {
            titleView.text = "Analytics & Crashlytics"
            subTitleView.text = "Help us to improve our app"
            show(explanationTextView)
            explanationTextView.text =
                    "By allowing us to track app activity, like page views, taps, and crash related events, you are helping us to improve general user experience."

            iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_analytics_24))
            show(notNowButton)
            notNowButton.setOnClickListener {
                onAnalyticsSkippedAction.invoke()
            }
            nextButton.text = "Agree"
            nextButton.setOnClickListener {
                onAnalyticsAcceptedAction.invoke()
            }

            // The set is copied from the current layout and then changed. tvNext loses its start
            // anchor and is pinned to the parent's end with a 32dp margin. The icon loses its
            // bottom anchor and sits 32dp below the subtitle. The converted dp value is rounded
            // because connect takes an Int margin; for example, 84.4 becomes 84.
            val constraintSet = ConstraintSet()
            constraintSet.clone(rootLayout)
            constraintSet.clear(R.id.tvNext, ConstraintSet.START)
            constraintSet.clear(R.id.ivPermissionIcon, ConstraintSet.BOTTOM)
            constraintSet.connect(
                    R.id.ivPermissionIcon, ConstraintSet.TOP,
                    R.id.tvSubTitle, ConstraintSet.BOTTOM, dpToPx(32, context).roundToInt())
            constraintSet.connect(
                    R.id.tvNext, ConstraintSet.END,
                    ConstraintSet.PARENT_ID, ConstraintSet.END, dpToPx(32, context).roundToInt())
            rootLayout.setConstraintSet(constraintSet)
        }

        /**
         * Done calls onUserOnboardedAction, and tapping the explanation text calls
         * onOpenPrivacyPolicyAction.
         */
        private fun showPrivacyNotice(context: Context) {
            titleView.text = "Privacy Notice"
            subTitleView.text = ""
            show(explanationTextView)
            explanationTextView.textSize = 18f

            val s = SpannableString("We are collecting certain data that may be considered as personal: phone number, email address, name, addresses, history of purchases. This information is transferred securely to our server and stored in encrypted form. Please note that we use a secure third-party service for processing payment data and that your data id kep with us only for a limited period. We currently do not have a process for users to request stored data to be deleted, but this is in development. Please click here to find out more about our ")
            explanationTextView.text = s
            val policyText = SpannableString("privacy policy.")
            policyText.setSpan(UnderlineSpan(), 0, policyText.length, 0)
            explanationTextView.append(policyText)

            explanationTextView.text =
                "We are collecting certain data that might be considered as personal, like, phone number, email address, name, addresses, history of purchases. All of this is transferred securely to our server and stored in encrypted form. We are using third party services for processing payment data. Your data is kept with us only for limited period of time. Currently we don't have way for the user to request stored data to be deleted, but we are working on this. Click here to find out more about our privacy policy."

            iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_lock_open_24))
            nextButton.text = "Done"
            nextButton.setOnClickListener {
                onUserOnboardedAction.invoke()
            }
            // The listener covers the whole text view, so a tap anywhere in the notice triggers
            // the policy callback.
            explanationTextView.setOnClickListener {
                onOpenPrivacyPolicyAction.invoke()
            }

            // Same four constraint changes as on the analytics page: next button pinned 32dp from
            // the parent's end, icon placed 32dp below the subtitle.
            val constraintSet = ConstraintSet()
            constraintSet.clone(rootLayout)
            constraintSet.clear(R.id.tvNext, ConstraintSet.START)
            constraintSet.clear(R.id.ivPermissionIcon, ConstraintSet.BOTTOM)
            constraintSet.connect(
                R.id.ivPermissionIcon, ConstraintSet.TOP,
                R.id.tvSubTitle, ConstraintSet.BOTTOM, dpToPx(32, context).roundToInt())
            constraintSet.connect(
                R.id.tvNext, ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END, dpToPx(32, context).roundToInt())
            rootLayout.setConstraintSet(constraintSet)
        }

        /**
         * Agree asks the caller to request location permission and not-now skips it. The actual
         * permission request and its result are handled entirely by the callbacks.
         */
        private fun showLocationPermission(context: Context) {
            titleView.text = "Location Permission"
            subTitleView.text =
                "We require certain location permissions to be able to provide you with the best experience on our app."
            show(explanationTextView)
            explanationTextView.text =
                "We need your location information for us to be able to provide you with suggested delivery address, based on your location. This will also allow us to sort listing based on your location, if more than one store is available in your area. Please note that location information is not shared with any third-party services."
            show(notNowButton)

            iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_my_location_24))

            nextButton.text = "Agree"
            nextButton.setOnClickListener {
                onRequestLocationPermissionsAction()
            }
            notNowButton.setOnClickListener {
                onSkipRequestLocationPermissionsAction()
            }
            // Same constraint changes as on the analytics and privacy notice pages.
            val constraintSet = ConstraintSet()
            constraintSet.clone(rootLayout)
            constraintSet.clear(R.id.tvNext, ConstraintSet.START)
            constraintSet.clear(R.id.ivPermissionIcon, ConstraintSet.BOTTOM)
            constraintSet.connect(
                R.id.ivPermissionIcon, ConstraintSet.TOP,
                R.id.tvSubTitle, ConstraintSet.BOTTOM, dpToPx(32, context).roundToInt())
            constraintSet.connect(
                R.id.tvNext, ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END, dpToPx(32, context).roundToInt())
            rootLayout.setConstraintSet(constraintSet)
        }

        /**
         * Agree goes to the enable-notifications callback and not-now goes to the skip callback;
         * nothing is requested or stored here.
         */
        private fun showNotifications(context: Context) {
            titleView.text = "Receive Notifications"
            subTitleView.text = "Find out about discounts and other related news"
            show(explanationTextView)
            explanationTextView.text =
                "Don't miss out on receiving notifications from us about the latest discounts, promotions and other offers available."
            show(notNowButton)

            iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_notifications_active_24))
            nextButton.text = "Agree"
            nextButton.setOnClickListener {
                onEnableNotificationsAction()
            }
            notNowButton.setOnClickListener {
                onSkipNotificationsAction()
            }
            // Same constraint changes as the other consent pages: next button pinned to the
            // parent's end, icon 32dp below the subtitle.
            val constraintSet = ConstraintSet()
            constraintSet.clone(rootLayout)
            constraintSet.clear(R.id.tvNext, ConstraintSet.START)
            constraintSet.clear(R.id.ivPermissionIcon, ConstraintSet.BOTTOM)
            constraintSet.connect(
                R.id.ivPermissionIcon, ConstraintSet.TOP,
                R.id.tvSubTitle, ConstraintSet.BOTTOM, dpToPx(32, context).roundToInt())
            constraintSet.connect(
                R.id.tvNext, ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END, dpToPx(32, context).roundToInt())
            rootLayout.setConstraintSet(constraintSet)
        }
    }

// region - Default callbacks, used until a real callback is set

    private object NoOpRequestLocationPermissionsAction : () -> Unit {
        /**
         * A singleton that does nothing, so a click before its setter runs is ignored rather than
         * failing. Each NoOp object below works the same way.
         */
        override operator fun invoke() {}
    }

    private object NoOpSkipRequestLocationPermissionsAction : () -> Unit {
        override operator fun invoke() {}
    }

    private object NoOpEnableNotificationsAction : () -> Unit {
        override operator fun invoke() {}
    }

    private object NoOpSkipNotificationsAction : () -> Unit {
        override operator fun invoke() {}
    }

    private object NoOpNextAction : () -> Unit {
        override operator fun invoke() {}
    }

    private object NoOpUserOnboardedAction : () -> Unit {
        override operator fun invoke() {}
    }

    private object NoOpAnalyticsAcceptedAction : () -> Unit {
        override operator fun invoke() {}
    }

    private object NoOpAnalyticsSkippedAction : () -> Unit {
        override operator fun invoke() {}
    }

    private object NoOpOpenPrivacyPolicyAction : () -> Unit {
        override operator fun invoke() {}
    }

// endregion - Default callbacks
}
