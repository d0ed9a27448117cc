/*
 * Wraps the field map given to a payment callback, reading six known keys once so callers can test
 * the status and read the token and points.
 */
package com.garrevio.whitelabel.fragments.dialogs;

import java.util.Map;

public final class PaymentResponse {

	private String status;
	private String message;
	private String orderId;
	private String businessOrderId;
	private String pointsEarned;
	private String sessionToken;

	PaymentResponse(Map<String, String> props) {
		this.status = props.get("status");
		this.message = props.get("message");
		this.orderId = props.get("orderId");
		this.businessOrderId = props.get("businessOrderId");
		this.pointsEarned = props.get("pointsEarned");
		this.sessionToken = props.get("sessionToken");
	}


	public boolean isSuccessful() {
		return status != null && status.equals("1");
	}

	/**
	 * Missing or non-numeric values give 0; for example "12" parses to 12 but "12.5" gives 0.
	 */
	public int getPointsEarned() {
		try {
			return Integer.parseInt(pointsEarned);
		} catch (Exception e) {
			return 0;
		}
	}

	public String getSessionToken() {
		return sessionToken;
	}
}
