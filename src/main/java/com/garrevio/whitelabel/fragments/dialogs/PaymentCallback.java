package com.garrevio.whitelabel.fragments.dialogs;

import com.realexpayments.hpp.HPPError;

import java.util.Map;

/**
 * Receives the outcome of a hosted payment page session; exactly one of these methods is expected
 * per attempt.
 */
public interface PaymentCallback {

	/**
	 * Called with the response returned after the hosted payment page has been submitted.
	 *
	 * @param response A simple Map of the response fields.
	 */
	void onSuccess(Map<String, String> response);

	/**
	 * Called when the payment flow fails before a usable response is returned.
	 */
	void onError(HPPError error);

	void onCancel();
}
