/*
 * Runs a two-step Stripe subscription flow. It first looks up the Stripe customer for the selected
 * store, then submits a subscription with that customer id, the business id, the anchor order id
 * and a payment value. A progress message under progressKey is pushed at the start and removed in
 * the handlers of the second request or in the third callback of the first. The status of the
 * returned payment intent decides whether the caller's callback runs or a payment error dialog is
 * dispatched to the current activity.
 */
package com.garrevio.whitelabel.util

import com.garrevio.whitelabel.activities.BaseActivity
import com.garrevio.whitelabel.dialog.ContextHolder
import com.garrevio.whitelabel.dialog.TitleStack
import com.garrevio.whitelabel.logic.usecases.UCCreateStripeSubscription
import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomer
import com.garrevio.whitelabel.models.business.BusinessSettings
import com.garrevio.whitelabel.models.cache.StoreManager
import com.garrevio.whitelabel.models.orders.PastOrdersSubject
import com.stripe.android.model.StripeIntent

class SubscriptionCreator(private val ucGetStripeCustomer: UCGetStripeCustomer, private val ucCreateStripeSubscription: UCCreateStripeSubscription, private val storeCache: StoreManager, private val businessProfile: BusinessSettings, private val ordersCache: PastOrdersSubject, private val progressStack: TitleStack, private val contextStack: ContextHolder<BaseActivity>) {

    @Volatile
    var pending = false

    /**
     * Fallback payment value for when createSubscription gets a null paymentMethod. It is Volatile
     * so a write made on another thread is seen.
     */
    @Volatile
    var paymentIntentClientSecret: String? = null

    /**
     * Ties the pushed progress message to its later removal.
     */
    private val progressKey = "creatingSubscription"

    fun createSubscription(paymentMethod: String?, onSubscriptionCreated: (response: UCCreateStripeSubscription.Response) -> Unit) {
        val paymentIntent = paymentMethod ?: paymentIntentClientSecret
        // This throws before any progress message is pushed, so nothing needs cleaning up.
        if (paymentIntent == null) {
            throw IllegalArgumentException("paymentMethod seems to be null. Please make sure that is set when calling createSubscription or stripePaymentIntentClientSecret is set beforehand.")
        }

        progressStack.push("Creating subscription, please wait...", progressKey)

        // Throws if no store is selected.
        val getCustomerReq = UCGetStripeCustomer.createRequest(storeCache.selectedStore!!.storeId)
        // The subscription is only submitted when the lookup returns a customer id. Otherwise the
        // success branch does nothing.
        ucGetStripeCustomer.requestAsync(getCustomerReq).subscribe({ req ->
            if (req.result?.customer?.id != null) {
                submitSubscription(paymentIntent, req.result.customer.id, onSubscriptionCreated)
            }
        }, true, {
            progressStack.remove(progressKey)
        })

    }

    private fun submitSubscription(paymentIntentId: String, stripeCustomerId: String, onSubscriptionCreated: (response: UCCreateStripeSubscription.Response) -> Unit) {
        val businessId = businessProfile.businessId
        // With no anchor order, -1 is sent as the order id.
        val orderId = ordersCache.anchorId ?: -1

        val req = UCCreateStripeSubscription.Request(businessId, orderId, stripeCustomerId, paymentIntentId)
        ucCreateStripeSubscription.requestAsync(req).subscribe({ response ->
            progressStack.remove(progressKey)

            // The reply counts only if status is true and the intent JSON has a status field. Any
            // other reply triggers neither the callback nor the error dialog.
            val validResult = (response.result != null
                    && response.result!!.status
                    && response.result!!.paymentIntent != null
                    && response.result!!.paymentIntent.has("status"))

            if (validResult) {

                // For a JSON string, Gson's toString keeps the quotes, which is why StatusMapper
                // matches quoted values.
                val s = response.result!!.paymentIntent["status"].toString()
                val status = StatusMapper.toStatus(s)

                // Either status means the payment is not complete, so the error dialog goes to the
                // current activity instead of the callback.
                if (status == StripeIntent.Status.RequiresPaymentMethod || status == StripeIntent.Status.RequiresAction) {
                    contextStack.dispatcher.subscribe(PaymentErrorAction)
                } else {
                    onSubscriptionCreated(response)
                }
            }
        }, true, {
            progressStack.remove(progressKey)
        })
    }

    /**
     * For example, "\"requires_source\"" maps to RequiresPaymentMethod, while "\"canceled\"" has
     * its quotes stripped and is matched against each constant's code.
     */
    companion object StatusMapper {
        // Maps a raw JSON status value, quotes included, to a Stripe intent status.
        @JvmStatic
        fun toStatus(rawStatus: String): StripeIntent.Status {
            // Any other value is matched on its status code with the quotes removed, then goes to
            // valueOf, which throws IllegalArgumentException unless it equals an enum constant name exactly.
            return when (rawStatus) {
                "\"succeeded\"" -> StripeIntent.Status.Succeeded
                "\"requires_source\"" -> StripeIntent.Status.RequiresPaymentMethod
                "\"requires_source_action\"" -> StripeIntent.Status.RequiresAction
                else -> StripeIntent.Status.values().firstOrNull { it.code == rawStatus.trim('"') }
                    ?: StripeIntent.Status.valueOf(rawStatus)
            }
        }
    }
}
