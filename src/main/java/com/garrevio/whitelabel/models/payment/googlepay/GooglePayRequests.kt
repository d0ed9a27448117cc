/*
 * Builds the Google Pay readiness-check request by assembling a JSON document and handing its text
 * to IsReadyToPayRequest.fromJson. The card networks and auth methods come from the private lists,
 * read by index, with JCB added literally between the second and third network.
 */
package com.garrevio.whitelabel.models.payment.googlepay

import com.google.android.gms.wallet.IsReadyToPayRequest
import org.json.JSONArray
import org.json.JSONObject

/**
 * An object that builds the Google Pay payment configuration request
 *
 */
object GooglePayRequests {


    /**
     * The builder reads this list by position, so reordering it changes which network lands in
     * each slot.
     */
    private val ALLOWED_CARD_NETWORKS = listOf("AMEX", "DISCOVER", "MASTERCARD", "VISA")

    private val ALLOWED_AUTH_METHODS = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")

    /**
     * Provides the payment configuration request required to check if the Google Pay API is available on this device
     *
     * @return the [IsReadyToPayRequest]
     */
    fun buildIsReadyToPayRequest(): IsReadyToPayRequest {

        val allowedAuthMethods = JSONArray()
        allowedAuthMethods.put(ALLOWED_AUTH_METHODS[0])
        allowedAuthMethods.put(ALLOWED_AUTH_METHODS[1])


        // Resulting order: AMEX, DISCOVER, JCB, MASTERCARD, VISA, since JCB is put between indexes
        // 1 and 2.
        val allowedCardNetworks = JSONArray()
        allowedCardNetworks.put(ALLOWED_CARD_NETWORKS[0])
        allowedCardNetworks.put(ALLOWED_CARD_NETWORKS[1])
        allowedCardNetworks.put("JCB")
        allowedCardNetworks.put(ALLOWED_CARD_NETWORKS[2])
        allowedCardNetworks.put(ALLOWED_CARD_NETWORKS[3])


        val baseCardPaymentMethod = JSONObject()
        baseCardPaymentMethod.put("allowedAuthMethods", allowedAuthMethods)
        baseCardPaymentMethod.put("allowedCardNetworks", allowedCardNetworks)


        // allowedPaymentMethods is an array holding one CARD method, whose parameters are the auth
        // methods and networks built above.
        val baseMethod = JSONArray()
        val cardPaymentMethod = JSONObject()
        cardPaymentMethod.put("type", "CARD")
        cardPaymentMethod.put("parameters", baseCardPaymentMethod)
        baseMethod.put(cardPaymentMethod)

        val isReadyToPayJson = JSONObject()
        // Declares Google Pay API version 2.0, the version the JSON field names follow.
        isReadyToPayJson.put("apiVersion", 2)
        isReadyToPayJson.put("apiVersionMinor", 0)
        isReadyToPayJson.put("allowedPaymentMethods", baseMethod)

        return IsReadyToPayRequest.fromJson(isReadyToPayJson.toString())

    }

}
