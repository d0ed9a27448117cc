// Stand-in for Stripe Android SDK's com.stripe.android.view.CardInputWidget (billing stand-in: see Stripe.kt):
// a plain row of three fields (card number, MM/YY, CVC) that hands out the card only when it is complete and valid.
package com.stripe.android.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import com.stripe.android.model.CardParams
import com.stripe.android.model.PaymentMethodCreateParams
import java.util.Calendar

class CardInputWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val cardNumberEditText = field(context, "Card number", InputType.TYPE_CLASS_NUMBER, 3f)
    private val expiryDateEditText = field(context, "MM/YY", InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE, 1f)
    private val cvcEditText = field(context, "CVC", InputType.TYPE_CLASS_NUMBER, 1f)

    init {
        orientation = HORIZONTAL
        addView(cardNumberEditText)
        addView(expiryDateEditText)
        addView(cvcEditText)
    }

    /** The entered card, or null while any field is incomplete or invalid. */
    val cardParams: CardParams?
        get() = readCard()?.let { CardParams(it.number, it.month, it.year, it.cvc) }

    val paymentMethodCard: PaymentMethodCreateParams.Card?
        get() = readCard()?.let { PaymentMethodCreateParams.Card(it.number, it.month, it.year, it.cvc) }

    private class EnteredCard(val number: String, val month: Int, val year: Int, val cvc: String)

    private fun readCard(): EnteredCard? {
        val number = cardNumberEditText.text.toString().filter { !it.isWhitespace() && it != '-' }
        if (number.length !in 12..19 || !number.all { it.isDigit() } || !passesLuhn(number)) return null

        val expiry = expiryDateEditText.text.toString().trim().split("/")
        if (expiry.size != 2) return null
        val month = expiry[0].trim().toIntOrNull() ?: return null
        val shortYear = expiry[1].trim().toIntOrNull() ?: return null
        val year = if (shortYear < 100) 2000 + shortYear else shortYear
        val now = Calendar.getInstance()
        val thisMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1
        if (month !in 1..12 || year * 12 + month < thisMonth) return null

        val cvc = cvcEditText.text.toString().trim()
        if (cvc.length !in 3..4 || !cvc.all { it.isDigit() }) return null
        return EnteredCard(number, month, year, cvc)
    }

    private fun passesLuhn(number: String): Boolean {
        var sum = 0
        number.reversed().forEachIndexed { i, c ->
            var d = c - '0'
            if (i % 2 == 1) {
                d *= 2
                if (d > 9) d -= 9
            }
            sum += d
        }
        return sum % 10 == 0
    }

    private fun field(context: Context, hint: String, inputType: Int, weight: Float) = EditText(context).apply {
        this.hint = hint
        this.inputType = inputType
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, weight)
    }
}
