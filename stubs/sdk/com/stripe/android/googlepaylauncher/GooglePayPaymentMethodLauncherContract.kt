// Stand-in for Stripe Android SDK's com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherContract
// (billing stand-in): there is no Google Pay sheet, so launching answers Canceled at once, unless a test called
// Stripe.setTestApproved(true), which answers Completed with a card payment method.
package com.stripe.android.googlepaylauncher

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.stripe.android.Stripe
import com.stripe.android.model.CardBrand
import com.stripe.android.model.PaymentMethod
import java.util.UUID

class GooglePayPaymentMethodLauncherContract :
    ActivityResultContract<GooglePayPaymentMethodLauncherContract.Args, GooglePayPaymentMethodLauncher.Result>() {

    class Args(
        val config: GooglePayPaymentMethodLauncher.Config,
        val currencyCode: String,
        val amount: Int
    )

    override fun createIntent(context: Context, input: Args): Intent =
        Intent(ACTION_LAUNCH).putExtra(EXTRA_CURRENCY, input.currencyCode).putExtra(EXTRA_AMOUNT, input.amount)

    override fun getSynchronousResult(context: Context, input: Args): SynchronousResult<GooglePayPaymentMethodLauncher.Result> =
        SynchronousResult(answer())

    override fun parseResult(resultCode: Int, intent: Intent?): GooglePayPaymentMethodLauncher.Result =
        if (resultCode == Activity.RESULT_OK) answer() else GooglePayPaymentMethodLauncher.Result.Canceled

    private fun answer(): GooglePayPaymentMethodLauncher.Result =
        if (Stripe.isTestApproved()) {
            val id = "pm_" + UUID.randomUUID().toString().replace("-", "").take(24)
            GooglePayPaymentMethodLauncher.Result.Completed(PaymentMethod(id, PaymentMethod.Card(CardBrand.Visa, "4242")))
        } else {
            GooglePayPaymentMethodLauncher.Result.Canceled
        }

    private companion object {
        const val ACTION_LAUNCH = "com.stripe.android.googlepaylauncher.LAUNCH"
        const val EXTRA_CURRENCY = "currency_code"
        const val EXTRA_AMOUNT = "amount"
    }
}
