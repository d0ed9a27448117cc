/*
 * Sets up Google Pay through Stripe for a checkout screen and reports whether it can be used. The
 * constructor does this setup only when the store has a Stripe public key. It configures Stripe,
 * creates a wallet client, registers a result launcher on the fragment and starts a readiness
 * check whose answer lands in canPay. startPayment then stores the caller's listener and opens the
 * payment sheet, and the launcher callback sends the outcome back to that listener. Without a key
 * nothing is set up, canPay stays false and startPayment does nothing.
 */
package com.garrevio.whitelabel.fragments.checkout.ordertime

import android.util.Log

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.garrevio.whitelabel.models.PaymentGateway
import com.garrevio.whitelabel.models.PaymentMethod2
import com.garrevio.whitelabel.models.basket.Basket
import com.garrevio.whitelabel.models.business.BusinessSettings
import com.garrevio.whitelabel.models.business.Store
import com.garrevio.whitelabel.models.cache.StoreManager
import com.garrevio.whitelabel.models.payment.googlepay.GooglePayRequests
import com.stripe.android.PaymentConfiguration
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher.BillingAddressConfig
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher.Config
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher.Result
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherContract
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherContract.Args
import com.stripe.android.model.PaymentMethod

import java.util.Locale
import kotlin.math.roundToInt

class OrderStateViewModel(
    private val fragment: Fragment,
    private val basket: Basket,
    private val storeCache: StoreManager,
    private val store: Store,
    private val businessProfile: BusinessSettings
) {
    interface PaymentResultListener {
        fun onCompleted(paymentMethod: PaymentMethod)
        fun onCanceled()
        fun onFailed(message: String)
    }

    /**
     * Uses the same store flag that startPayment uses for Stripe's environment, so the wallet and
     * Stripe stay in step as test or live.
     */
    private val walletEnvironment = if (store.isGooglePayLive) WalletConstants.ENVIRONMENT_PRODUCTION else WalletConstants.ENVIRONMENT_TEST

    /**
     * Starts false so the payment option stays unavailable until the asynchronous check says yes.
     */
    private val canPay = MutableLiveData<Boolean>(false)

    private var paymentsClient: PaymentsClient? = null
    private var isPaymentEnabled: Boolean = false
    private var launcher: ActivityResultLauncher<Args>? = null
    private var resultListener: PaymentResultListener? = null

    init {
        val publicKey = store.stripeKeyPublic
        if (publicKey != null) {

            isPaymentEnabled = true

            PaymentConfiguration.init(
                fragment.requireContext(),
                publicKey
            )

            val walletOptions = Wallet.WalletOptions.Builder().setEnvironment(
                walletEnvironment
            ).build()

            paymentsClient = Wallet.getPaymentsClient(
                fragment.requireContext(),
                walletOptions
            )

            // registerForActivityResult must be called before the fragment is started, so this
            // object has to be built early in the fragment's lifecycle.
            launcher = fragment.registerForActivityResult(
                GooglePayPaymentMethodLauncherContract()
            ) { result ->
                when (result) {
                    is Result.Completed -> resultListener?.onCompleted(result.paymentMethod)
                    is Result.Failed -> resultListener?.onFailed(result.error.localizedMessage ?: "Unknown Error Occurred. Please try again later!")
                    is Result.Canceled -> resultListener?.onCanceled()
                }
            }

            checkReadyToPay()

        }
    }

    private fun checkReadyToPay() {

        if (!isPaymentEnabled) return

        val request = GooglePayRequests.buildIsReadyToPayRequest()
        paymentsClient?.isReadyToPay(request)?.addOnCompleteListener { task ->
            val ready = runCatching {
                val result = task.getResult(ApiException::class.java) ?: false
                result == true
            }.onFailure { e ->
                Log.e("google_pay", e.localizedMessage)
            }.getOrDefault(false)

            // All four conditions must hold. A null merchant id counts as length 0, so it fails
            // the length test.
            canPay.value = ready && store.canUseGooglePay() && store.googlePayGateway == PaymentGateway.stripe && (store.googlePayMerchantId?.length ?: 0) > 5
        }

    }

    /**
     * For example, a 9.99 basket with a 0.30 surcharge gives 10.29.
     */
    private fun calculateTotal(): Double = basket.totalCost + basket.getSurchargeFor(PaymentMethod2.STRIPE)

    fun getCanPay(): MutableLiveData<Boolean> = canPay

    fun startPayment(onResults: PaymentResultListener)
    {
        val environment = if (store.isGooglePayLive) GooglePayEnvironment.Production else GooglePayEnvironment.Test
        // Only the listener from the most recent call receives the result. In the request below, a
        // country code of "uk" in any case is sent as "GB", and any other code is sent as stored,
        // so "IE" stays "IE". A 10.29 total is sent as 1029.
        resultListener = onResults
        // The amount is sent in minor units, so 12.50 becomes 1250. Any further fraction is
        // rounded to the nearest minor unit.
        launcher?.launch(Args(
            Config(
                environment = environment,
                merchantCountryCode = businessProfile.countryIsoCode.lowercase(Locale.getDefault()).let { code ->
                    if (code == "uk") "GB" else businessProfile.countryIsoCode
                },
                merchantName = businessProfile.businessName,
                billingAddressConfig = BillingAddressConfig(
                    isRequired = false,
                    isPhoneNumberRequired = false
                )
            ),
            businessProfile.currencyCode, (calculateTotal()*100).roundToInt()
        ))
    }

}
