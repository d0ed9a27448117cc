// Stand-in for Stripe Android SDK's com.stripe.android.model.CardBrand (billing stand-in: see Stripe.kt).
package com.stripe.android.model

enum class CardBrand(val code: String) {
    AmericanExpress("amex"),
    Discover("discover"),
    JCB("jcb"),
    DinersClub("diners"),
    Visa("visa"),
    MasterCard("mastercard"),
    UnionPay("unionpay"),
    Unknown("unknown");

    internal companion object {
        /** The brand from the leading digits of a card number. */
        fun fromCardNumber(number: String): CardBrand = when {
            number.startsWith("34") || number.startsWith("37") -> AmericanExpress
            number.startsWith("6011") || number.startsWith("65") || number.startsWith("644") -> Discover
            number.startsWith("35") -> JCB
            number.startsWith("36") || number.startsWith("30") || number.startsWith("38") -> DinersClub
            number.startsWith("4") -> Visa
            number.take(2).toIntOrNull() in 51..55 || number.take(4).toIntOrNull() in 2221..2720 -> MasterCard
            number.startsWith("62") -> UnionPay
            else -> Unknown
        }
    }
}
