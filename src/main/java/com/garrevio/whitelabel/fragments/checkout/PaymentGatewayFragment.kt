/*
 * Runs a card or wallet checkout for one of three web payment gateways inside a WebView, then
 * settles the order from what the page reports back through JavaScript. The gateway arrives as an
 * enum ordinal in the fragment arguments. onViewCreated injects the dependencies, configures the
 * WebView and calls the matching loader. Each loader registers a JsBridge, installs a
 * WebViewClient that swaps a loading overlay for the page, and builds a query URL from the store,
 * basket and order caches. When the page reports success, the loyalty deduction is re-checked
 * against a refreshed basket before confirmPayment or order completion runs. Any later basket
 * change while the fragment is resumed sends the user back.
 */
package com.garrevio.whitelabel.fragments.checkout

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.Toast
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import uk.co.hungrrr.edwardsbarinverurie.R.id as Id
import com.garrevio.whitelabel.dialog.TitleStack
import com.garrevio.whitelabel.fragments.BaseTabFragment
import com.garrevio.whitelabel.fragments.basket.BasketFragment
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment
import com.garrevio.whitelabel.injection.AppComponentHolder
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet
import com.garrevio.whitelabel.logic.usecases.paypal.UCConfirmPayPalPayment
import com.garrevio.whitelabel.models.basket.AddressForm
import com.garrevio.whitelabel.models.basket.Basket
import com.garrevio.whitelabel.models.business.BusinessSettings
import com.garrevio.whitelabel.models.business.OrderTimeModel
import com.garrevio.whitelabel.models.cache.MemberSession
import com.garrevio.whitelabel.models.cache.StoreManager
import com.garrevio.whitelabel.models.orders.PastOrdersSubject
import com.garrevio.whitelabel.util.ViewUtils
import javax.inject.Inject
import uk.co.hungrrr.edwardsbarinverurie.R

/**
 * Hosts a single gateway page per instance; which one is fixed by the arguments built with
 * createArguments.
 */
class PaymentGatewayFragment : BaseTabFragment() {

    companion object PaymentGatewayCompanion {

        /**
         * Arguments key holding the Gateway ordinal, not its name, so the enum order defines what
         * a stored value means.
         */
        val gatewayArgKey = "paymentGateWay"

        /**
         * Builds the arguments in three steps: the tab index from BaseTabFragment comes first,
         * then the caller's bundle is merged over it, and the gateway ordinal is written last.
         * Because the caller's bundle is merged after the tab arguments, any key it shares with
         * them replaces them. The gateway key always wins over the bundle.
         */
        fun createArguments(bundle: Bundle, tabIndex: Int, gateway: PaymentGatewayFragment.Gateway): Bundle {

            val args = BaseTabFragment.createArguments(tabIndex)
            args.putAll(bundle)
            args.putInt(gatewayArgKey, gateway.ordinal)

            return args
        }
    }

    @Inject
    lateinit var storeCache: StoreManager

    @Inject
    lateinit var ordersCache: PastOrdersSubject

    @Inject
    lateinit var basket: Basket

    @Inject
    lateinit var progressStack: TitleStack

    @Inject
    lateinit var ucBasketGet: UCBasketGet

    @Inject
    lateinit var ucConfirmPayPalPayment: UCConfirmPayPalPayment

    @Inject
    lateinit var storeSettingsCache: MemberSession

    @Inject
    lateinit var basketUserDetailsCache: AddressForm

    @Inject
    lateinit var businessProfile: BusinessSettings

    /**
     * Ordinals are persisted through createArguments, so reordering these entries changes which
     * gateway an existing bundle opens. PAYPAL at index 0 is also the fallback when no gateway is
     * given.
     */
    enum class Gateway {
        PAYPAL,
        WIPAY,
        EVOPAY
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    /**
     * All three gateways share this layout, and its WebView (wvPayPal) and loading holder are used
     * for every gateway, not only PayPal.
     */
    private val layoutId: Int = R.layout.paypal_fragment

    /** Looks a view up in this fragment's layout. */
    private fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)

    /**
     * Object exposed to the page's JavaScript as "Android". The page calls transactionSuccess,
     * paypalSuccess or onError, and the two success methods lead to the same callback.
     */
    class JsBridge(onPayPalSuccess: () -> Unit, onError: (String) -> Unit) {

        private val successCallback = onPayPalSuccess

        private val errorCallback = onError

        // JavascriptInterface methods are invoked on a WebView background thread, not the UI
        // thread. Posting to the main looper lets the callbacks navigate and show UI safely.
        private val mainHandler = Handler(Looper.getMainLooper())

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        fun transactionSuccess() {
            mainHandler.post { successCallback() }
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        fun paypalSuccess() {
            mainHandler.post { successCallback() }
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        fun onError(msg: String) {
            mainHandler.post { errorCallback(msg) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection must happen before the loaders run, because they read the lateinit fields.
        // Those fields are therefore not available yet in onCreateView.
        AppComponentHolder.getComponent().inject(this)

        // Missing or null arguments give 0, which is PAYPAL. An int outside 0..2 would throw an
        // index exception here.
        val gateway = Gateway.values()[arguments?.getInt(gatewayArgKey, 0) ?: 0]
        // JavaScript is required for the gateway pages to reach JsBridge, and DOM storage and
        // database support are enabled for them too.
        view.findViewById<WebView>(Id.wvPayPal).settings.javaScriptEnabled = true
        view.findViewById<WebView>(Id.wvPayPal).settings.setSupportMultipleWindows(true)
        view.findViewById<WebView>(Id.wvPayPal).settings.databaseEnabled = true
        view.findViewById<WebView>(Id.wvPayPal).settings.domStorageEnabled = true

        // Each branch sets the tab title first, then loads its gateway page.
        when(gateway) {
            Gateway.PAYPAL -> {
                val title = getString(R.string.paypal_fragment_toolbar_title)
                setTabTitle(tabIndex, title)
                loadPayPal()
            }
            Gateway.WIPAY -> {
                val title = getString(R.string.wipay_fragment_toolbar_title)
                setTabTitle(tabIndex, title)
                loadWiPay()
            }
            Gateway.EVOPAY -> {

                val title = getString(R.string.evopay_fragment_toolbar_title)
                setTabTitle(tabIndex, title)
                loadEvoPay()
            }
        }
    }

    /**
     * Client used only by the PayPal loader. EvoPay and WiPay install their own anonymous clients,
     * which share the overlay behaviour but never detach themselves.
     */
    private val webClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Page callbacks can arrive after the fragment's view is gone, and findViewById would
            // then throw via requireView, so the callback returns early.
            this@PaymentGatewayFragment.view ?: return
            // The loading holder stays visible and the WebView hidden until onPageFinished
            // reverses this.
            findViewById<LinearLayout>(Id.loadingHolder)?.let { ViewUtils.show(it) }
            findViewById<WebView>(Id.wvPayPal)?.let { ViewUtils.hide(it) }
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            this@PaymentGatewayFragment.view ?: return
            // The alpha is reset to 0 before the view is shown, so the page fades in linearly to
            // fully opaque over 666 ms instead of popping in.
            findViewById<WebView>(Id.wvPayPal).alpha = 0f
            ViewUtils.show(findViewById<WebView>(Id.wvPayPal))
            findViewById<WebView>(Id.wvPayPal).animate()
                    .alpha(1f)
                    .setInterpolator(LinearInterpolator())
                    .setDuration(666)
                    .start()
            ViewUtils.hide(findViewById<LinearLayout>(Id.loadingHolder))
            // Detaching the client means only the first finished page runs this overlay logic.
            // Later pages fire no callbacks here.
            findViewById<WebView>(Id.wvPayPal).webViewClient = null
            super.onPageFinished(view, url)
        }

        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // For API 24 and later, loads the requested URL into this same view. Returning false
            // lets the WebView continue the navigation as well.
            view?.loadUrl(request?.url.toString())
            return false
        }

        @SuppressWarnings("deprecation")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Pre-API-24 overload. It returns true, so only the explicit loadUrl carries the
            // navigation.
            view?.loadUrl(url)
            return true
        }
    }

    /**
     * PayPal's success path goes through verifyLoyaltyAndConfirm, so the payment is always
     * confirmed with the server, even when no loyalty points are being deducted.
     */
    private fun loadPayPal() {

        val jsBridge = JsBridge({
                verifyLoyaltyAndConfirm()
            },
            { error ->
            showError(error)
        })

        // The interface is added before loadUrl so the object exists in the page's JavaScript
        // context from the first load.
        findViewById<WebView>(Id.wvPayPal).addJavascriptInterface(jsBridge, "Android")
        findViewById<WebView>(Id.wvPayPal).webViewClient = webClient

        // The PayPal URL comes from the business profile, whereas the EvoPay and WiPay URLs come
        // from the selected store.
        val paypalUrl = businessProfile.payPalGatewayUrl

        // A null or empty URL skips loading entirely and shows a dialog, whose button dismisses it
        // and leaves via onBackPressed.
        if (paypalUrl != null && paypalUrl.isNotEmpty()) {

            val selectedStoreAnchorId = storeCache.selectedStore.storeId
            val orderTotal = basket.totalCost
            val orderId = ordersCache.anchorId

            // Query parameters are the store id, the raw basket total as interpolated, the order
            // anchor id and the platform. WiPay, by contrast, formats the total to 2 decimals.
            val url = """
            $paypalUrl
            ?selected_store=${selectedStoreAnchorId}
            &order_total_cost=$orderTotal
            &orderId=$orderId
            &currentPlatform=android
        """.trimIndent()

            findViewById<WebView>(Id.wvPayPal).loadUrl(url)
        } else {

            val gatewayName = getString(R.string.paypal_fragment_toolbar_title)

            showDialog(
                getString(
                    R.string.paypal_url_missing_err_dialog_title,
                    gatewayName
                ),
                getString(
                    R.string.paypal_url_missing_err_dialog_body,
                    gatewayName
                ),
                object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {

                        dialog.dismiss()

                        onBackPressed()
                    }
                })
        }
    }

    /**
     * On success, EvoPay uses verifyLoyaltyAndComplete. With no loyalty deduction, this goes
     * straight to order completion without calling confirmPayment.
     */
    private fun loadEvoPay() {

        val jsBridge = JsBridge({
            verifyLoyaltyAndComplete()
        },
            { error ->
                showError(error)
            })

        findViewById<WebView>(Id.wvPayPal).addJavascriptInterface(jsBridge, "Android")

        // This client stays attached for the fragment's life, so the loading overlay reappears for
        // every page the gateway loads.
        findViewById<WebView>(Id.wvPayPal).webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                this@PaymentGatewayFragment.view ?: return
                findViewById<LinearLayout>(Id.loadingHolder)?.let { ViewUtils.show(it) }
                findViewById<WebView>(Id.wvPayPal)?.let { ViewUtils.hide(it) }
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                this@PaymentGatewayFragment.view ?: return
                findViewById<WebView>(Id.wvPayPal).alpha = 0f
                ViewUtils.show(findViewById<WebView>(Id.wvPayPal))
                findViewById<WebView>(Id.wvPayPal).animate()
                    .alpha(1f)
                    .setInterpolator(LinearInterpolator())
                    .setDuration(666)
                    .start()
                ViewUtils.hide(findViewById<LinearLayout>(Id.loadingHolder))
                super.onPageFinished(view, url)
            }

            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                view?.loadUrl(request?.url.toString())
                return false
            }

            @SuppressWarnings("deprecation")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url)
                return false
            }
        }

        // Only the order anchor id and the platform are passed to EvoPay, not the store id or the
        // total.
        val evoPayGatewayUrl = storeCache.selectedStore.evoPayUrl

        if (evoPayGatewayUrl != null && evoPayGatewayUrl.isNotEmpty()) {

            val orderId = ordersCache.anchorId

            val url = """
            $evoPayGatewayUrl
            ?orderId=$orderId
            &currentPlatform=android
        """.trimIndent()

            Log.d("robintesting", url)

            findViewById<WebView>(Id.wvPayPal).loadUrl(url)

        } else {

            val gatewayName = getString(R.string.evopay_fragment_toolbar_title)

            showDialog(
                getString(
                    R.string.paypal_url_missing_err_dialog_title,
                    gatewayName
                ),
                getString(
                    R.string.paypal_url_missing_err_dialog_body,
                    gatewayName
                ),
                object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {

                        dialog.dismiss()

                        onBackPressed()
                    }
                })
        }
    }

    /**
     * WiPay follows the EvoPay success path, so completion without loyalty points also skips
     * confirmPayment.
     */
    private fun loadWiPay() {

        val jsBridge = JsBridge({
            verifyLoyaltyAndComplete()
        },
            { error ->
                showError(error)
            })

        findViewById<WebView>(Id.wvPayPal).addJavascriptInterface(jsBridge, "Android")

        findViewById<WebView>(Id.wvPayPal).webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                this@PaymentGatewayFragment.view ?: return
                findViewById<LinearLayout>(Id.loadingHolder)?.let { ViewUtils.show(it) }
                findViewById<WebView>(Id.wvPayPal)?.let { ViewUtils.hide(it) }
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                this@PaymentGatewayFragment.view ?: return
                findViewById<WebView>(Id.wvPayPal).alpha = 0f
                ViewUtils.show(findViewById<WebView>(Id.wvPayPal))
                findViewById<WebView>(Id.wvPayPal).animate()
                    .alpha(1f)
                    .setInterpolator(LinearInterpolator())
                    .setDuration(666)
                    .start()
                ViewUtils.hide(findViewById<LinearLayout>(Id.loadingHolder))
                super.onPageFinished(view, url)
            }

            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                view?.loadUrl(request?.url.toString())
                return false
            }

            @SuppressWarnings("deprecation")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url)
                return false
            }
        }

        // As with EvoPay, the URL is read from the selected store. When it is missing, the same
        // missing-URL dialog is shown with the WiPay title.
        val wiPayGatewayUrl = storeCache.selectedStore.wiPayCheckoutUrl

        if (wiPayGatewayUrl != null && wiPayGatewayUrl.isNotEmpty()) {

            val selectedStoreAnchorId = storeCache.selectedStore.storeId
            val orderTotal = basket.totalCost
            val orderId = ordersCache.anchorId
            val telephone = basketUserDetailsCache.telephone
            val email = basketUserDetailsCache.email
            // Only the name is trimmed of surrounding whitespace. The telephone and email are
            // passed exactly as stored in the address form.
            val name: String = basketUserDetailsCache.fullName.trim()

            // Besides the store, order and platform values, WiPay receives the customer's
            // telephone, email and name. The total goes through formatDecimals with 2 places.
            val url = """
            $wiPayGatewayUrl
            ?selected_store=${selectedStoreAnchorId}
            &order_total_cost=${ViewUtils.formatDecimals(orderTotal, 2)}
            &orderId=$orderId
            &currentPlatform=android
            &telephone=${telephone}
            &email=${email}
            &name=${name}
        """.trimIndent()

            Log.d("robintesting", url)

            findViewById<WebView>(Id.wvPayPal).loadUrl(url)

        } else {

            val gatewayName = getString(R.string.wipay_fragment_toolbar_title)

            showDialog(
                getString(
                    R.string.paypal_url_missing_err_dialog_title,
                    gatewayName
                ),
                getString(
                    R.string.paypal_url_missing_err_dialog_body,
                    gatewayName
                ),
                object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {

                        dialog.dismiss()

                        onBackPressed()
                    }
                })
        }
    }

    /**
     * Reached from the page's onError. The message is toasted and the basket screen replaces this
     * one, abandoning the gateway page.
     */
    fun showError(error: String) {
        Toast.makeText(requireContext(), error, Toast.LENGTH_LONG).show()
        replaceWith(BasketFragment::class.java)
    }

    /**
     * Asks the server to confirm payment for the current order, then routes on the response
     * status.
     */
    fun confirmPayment() {

        // A null order anchor id is sent as -1 rather than skipping the request.
        val requestId = ordersCache.anchorId ?: -1

        val request = UCConfirmPayPalPayment.Request(requestId)

        ViewUtils.handleUi(ucConfirmPayPalPayment
                .requestRaw(request))
                .subscribe { response ->
                    if (response.status) {

                        // On a confirmed payment, subscription businesses return to the basket.
                        // Every other order time model moves on to OrderCompleteFragment with this
                        // fragment's arguments.
                        if (businessProfile.orderTimeModel == OrderTimeModel.SUBSCRIPTION) {
                            replaceWith(BasketFragment::class.java)
                        } else {
                            navigateTo(OrderCompleteFragment::class.java, arguments)
                        }

                    } else {

                        // An unconfirmed payment returns the user to the basket.
                        replaceWith(BasketFragment::class.java)
                    }
                }
    }

    /**
     * Guards against the loyalty deduction changing while the user was paying. The current
     * deduction is captured, the basket is refetched, and the two are compared. For example, 50
     * before and 50 after leads to confirmPayment, while 50 before and 30 after leads back to the
     * basket with a conflict dialog.
     */
    private fun verifyLoyaltyAndComplete() {

        val loyalty = basket.loyaltyPoints

        // A missing loyalty object or a deduction of 0 or less means there is nothing to verify.
        if (loyalty == null || loyalty.deductCost <= 0) {

            navigateTo(OrderCompleteFragment::class.java, arguments)
            return
        }

        val deduct = loyalty.deductCost

        // The "verifyLoyalty" tag must match the remove calls in both the success and error
        // handlers, otherwise the progress title stays on the stack.
        progressStack.pushResource(R.string.progress_verifying,
                "verifyLoyalty")

        ucBasketGet
                .requestAsync(null)
                .subscribe({

                    progressStack.remove("verifyLoyalty")

                    // When the fetch reports false, nothing else happens after the progress is
                    // removed, and the user stays on the gateway page.
                    if (it) {

                        // The loyalty value is read again after the request and compared with the
                        // deduction captured before it.
                        val loyalty = basket.loyaltyPoints

                        if (loyalty != null && deduct == loyalty.deductCost) {

                            confirmPayment()

                        } else {

                            // The fragment is replaced first, and the conflict dialog, which names
                            // the business's loyalty points, is then shown over the basket.
                            replaceWith(BasketFragment::class.java)

                            showDialog(
                                    getString(R.string.order_redemptions_conflict_title),
                                    getString(R.string.order_redemptions_conflict_body,
                                            businessProfile.loyaltyPointsName),
                                    null)
                        }
                    }

                }, true, {

                    progressStack.remove("verifyLoyalty")
                })
    }

    /**
     * Same check as verifyLoyaltyAndComplete. The only difference is that the no-loyalty case also
     * calls confirmPayment instead of completing the order directly.
     */
    private fun verifyLoyaltyAndConfirm() {

        val loyalty = basket.loyaltyPoints

        if (loyalty == null || loyalty.deductCost <= 0) {

            confirmPayment()
            return
        }

        val deduct = loyalty.deductCost

        progressStack.pushResource(R.string.progress_verifying,
                "verifyLoyalty")

        ucBasketGet
                .requestAsync(null)
                .subscribe({

                    progressStack.remove("verifyLoyalty")

                    if (it) {

                        val loyalty = basket.loyaltyPoints

                        if (loyalty != null && deduct == loyalty.deductCost) {

                            confirmPayment()

                        } else {

                            replaceWith(BasketFragment::class.java)

                            showDialog(
                                    getString(R.string.order_redemptions_conflict_title),
                                    getString(R.string.order_redemptions_conflict_body,
                                            businessProfile.loyaltyPointsName),
                                    null)
                        }
                    }

                }, true, {

                    progressStack.remove("verifyLoyalty")
                })
    }

    /**
     * The basket subscription is registered on every resume, and each new subscription skips its
     * own initial emission.
     */
    override fun onResume() {
        super.onResume()

        subscriptions.add(
                basket
                        .observeOnMainThread()
                        .skip(1)    // the basket's current state comes first on subscribing: not a change
                        .subscribe { _ ->
                            // go back whenever the basket changes
                            this.onBackPressed()
                        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
