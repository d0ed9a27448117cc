/*
 * Shows the current business's subscriptions in a tab and lets the user ask to cancel one by
 * phoning the store. onViewCreated injects the dependencies, names the tab, logs an analytics
 * event, builds the adapter from the selected store's currency symbol and the base dark colour,
 * then starts the fetch. While the request runs, a progress entry is pushed onto progressStack,
 * and both callbacks remove it by its key. Success switches between the list and the "no
 * subscriptions" text. Tapping cancel on a row opens a confirm dialog whose "Call" button opens
 * the phone dialer.
 */
package com.garrevio.whitelabel.fragments.subscriptions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrevio.whitelabel.Analytics
import com.garrevio.whitelabel.StyleConfig
import com.garrevio.whitelabel.activities.ActivityBase
import com.garrevio.whitelabel.dialog.TitleStack
import com.garrevio.whitelabel.fragments.BaseTabFragment
import com.garrevio.whitelabel.injection.AppComponentHolder
import com.garrevio.whitelabel.logic.usecases.UCGetSubscriptions
import com.garrevio.whitelabel.models.business.BusinessSettings
import com.garrevio.whitelabel.models.cache.StoreManager
import com.garrevio.whitelabel.util.ViewUtils
import javax.inject.Inject
import kotlinx.android.synthetic.main.subscription_fragment.*
import rx.functions.Action1
import uk.co.hungrrr.edwardsbarinverurie.R

class SubscriptionsFragment : BaseTabFragment() {

    /**
     * These lateinit fields are set only by the inject call in onViewCreated, so reading any of
     * them earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var ucGetSubscriptions: UCGetSubscriptions
    @Inject
    lateinit var progressStack: TitleStack
    @Inject
    lateinit var businessProfile: BusinessSettings
    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var storeCache: StoreManager
    @Inject
    lateinit var styleConstants: StyleConfig
    private val layoutId = R.layout.subscription_fragment
    /**
     * Built in onViewCreated before fetchSubscriptions runs, so it exists by the time the success
     * callback uses it.
     */
    private lateinit var subscriptionsAdapter: SubscriptionsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, saved: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come first, because the next lines read analytics, storeCache and
        // styleConstants.
        AppComponentHolder.getComponent().inject(this)
        setTabTitle(tabIndex, "Subscriptions")
        analytics.track("Subscriptions List Fragment")

        val currencySymbol = storeCache.selectedStore.currencyCharSymbol
        val textColor = styleConstants.colorBaseDark.get()
        subscriptionsAdapter = SubscriptionsAdapter(currencySymbol, textColor)

        fetchSubscriptions()
    }

    private fun fetchSubscriptions() {
        // The second argument is the key that both callbacks pass to remove, so the message is
        // cleared on success and on error alike.
        progressStack.push("Fetching subscriptions, please wait...", "fetching Subscriptions")
        ucGetSubscriptions.requestAsync(businessProfile.businessId)
                .subscribe({
                    progressStack.remove("fetching Subscriptions")
                    val subscriptions = it.result.subscriptions
                    // The empty text shows when status is false, the array is null, or it has no
                    // items; for example, status true with zero subscriptions still shows
                    // tvNoSubscriptions.
                    if (it.result.status && subscriptions != null && !subscriptions.isEmpty()) {
                        ViewUtils.hide(tvNoSubscriptions)
                        ViewUtils.show(rvSubscriptions)
                        showSubscriptions(subscriptions)
                    } else {
                        ViewUtils.show(tvNoSubscriptions)
                        ViewUtils.hide(rvSubscriptions)
                    }
                }, false, {
                    // The error path only clears the progress entry, so both views keep whatever
                    // visibility they already had.
                    progressStack.remove("fetching Subscriptions")
                })
    }

    private fun showSubscriptions(subscriptions: Array<Subscription>) {
        subscriptionsAdapter.replaceSubscriptions(subscriptions)
        // The adapter calls this with the tapped row's Subscription.
        subscriptionsAdapter.setCancelListener { onCancelSubscriptionClicked(it) }
        rvSubscriptions.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            adapter = subscriptionsAdapter
        }
    }

    private fun onCancelSubscriptionClicked(subscription: Subscription) {
        // The phone number is read from the selected store when the button is tapped, not when the
        // list loads.
        val phoneNumber = storeCache.selectedStore?.contactPhoneNumber
        val activity = requireActivity()
        // The dialog is shown only when the host activity is an ActivityBase; otherwise the tap
        // does nothing.
        if(activity is ActivityBase) {
            activity.showConfirmDialog(
                    "Subscription Cancellation",
                    "Please call ${phoneNumber} to cancel the subscription.\n\nSubscription id: ${subscription.subscriptionId}",
                    "Call",
                    "Cancel",
                    { dialNumber(phoneNumber) },
                    NoOpVoidCallback
            )
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, without placing the call.
     */
    private fun dialNumber(phoneNumber: String?) {
        val intent = Intent(Intent.ACTION_DIAL).also {
            it.data = Uri.parse("tel:$phoneNumber")
        }
        try {
            requireActivity().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "Wops, error occurred. Please try again", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Passed as the "Cancel" button's callback, so that choice runs no action.
     */
    private object NoOpVoidCallback : Action1<Void?> {
        override fun call(t: Void?) {}
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
