/*
 * Saves the customer's billing and delivery details against the basket, and can register a
 * logged-out user at the same time. requestRaw fills any blank request field from the AddressForm
 * cache, fetches a nonce, then posts the completed request. On success the reply refreshes the
 * shared Basket and the AddressForm cache, and also the MemberSession when updateUser is 1. On
 * failure it maps the server's message code to a dialog pushed on contextStack. The Single emits
 * true only on reported success when no newer version is needed.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.dialog.DialogRequest;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.VerificationCodeState;
import com.garrevio.whitelabel.models.SessionTokenStore;

import rx.Single;
import uk.co.hungrrr.edwardsbarinverurie.R;

public final class UCBasketSetAddress extends UseCase<UCBasketSetAddress.Request, Boolean> {

	/**
	 * Server message codes matched in the failure branch; each picks a pair of dialog strings, and
	 * any other non-null code falls back to messageDetail or the general error text.
	 */
	private static final String USER_EXISTS = "USEREXISTS";
	private static final String INVALID_EMAIL = "INVALIDEMAIL";
	private static final String INVALID_PASSWORD = "INVALIDPASSWORD";
	private static final String INVALID_INVITE_CODE = "INVALID_INVITE_CODE";
	public static final String MOBILE_USED_WITH_INVITE = "MOBILE_USED_WITH_INVITE";
	private static final String INVALID_MOBILE_VERIFICATION_CODE = "INVALID_MOBILE_VERIFICATION_CODE";
	private static final String ADDRESS_USED = "ADDRESS_USED";

	SessionTokenStore session;

	Basket basket;

	/**
	 * Last accepted address details: read to fill blank request fields, and overwritten from the
	 * request after a successful reply.
	 */
	AddressForm basketUserDetailsCache;

	/**
	 * Decides, by its login state, whether updateUser means registration, and receives profile and
	 * credential updates after success.
	 */
	MemberSession userDetailsCache;

	BusinessSettings businessProfile;

	WhitelabelApp app;

	public UCBasketSetAddress(UseCaseDependencies dependencies) {
		super(dependencies, "setBasketAddresses.json");
		AppComponentHolder.getComponent().injectBasketSetAddress(this);
	}

	@Override
	public Single<Boolean> requestRaw(Request request) {

		// Always overwritten from the store, so a caller-supplied sessionToken is ignored.
		request.sessionToken = session.getSessionToken();

		// restore other fields from cache if were not supplied
		if (nullOrEmpty(request.email)) {
			request.email = basketUserDetailsCache.getEmail();
		}
		if (nullOrEmpty(request.firstName)) {
			request.firstName = basketUserDetailsCache.getFirstName();
		}
		if (nullOrEmpty(request.lastName)) {
			request.lastName = basketUserDetailsCache.getLastName();
		}
		if (nullOrEmpty(request.telephone)) {
			request.telephone = basketUserDetailsCache.getTelephone();
		}
		if (nullOrEmpty(request.addressLine1)) {
			request.addressLine1 = basketUserDetailsCache.getAddressLine1();
		}
		if (nullOrEmpty(request.addressLine2)) {
			// For addressLine2 and the four delivery fields, a null from the cache becomes an
			// empty string, so these five are never null when sent. The other fields stay null if
			// the cache has nothing for them.
			request.addressLine2 = basketUserDetailsCache.getAddressLine2();
			if (request.addressLine2 == null) {
				request.addressLine2 = "";
			}
		}
		if (nullOrEmpty(request.town)) {
			request.town = basketUserDetailsCache.getTown();
		}
		if (nullOrEmpty(request.postcode)) {
			request.postcode = basketUserDetailsCache.getPostcode();
		}
		if (nullOrEmpty(request.deliveryAddressLine1)) {
			request.deliveryAddressLine1 = basketUserDetailsCache.getDeliveryAddressLine1();
			if (request.deliveryAddressLine1 == null) {
				request.deliveryAddressLine1 = "";
			}
		}
		if (nullOrEmpty(request.deliveryAddressLine2)) {
			request.deliveryAddressLine2 = basketUserDetailsCache.getDeliveryAddressLine2();
			if (request.deliveryAddressLine2 == null) {
				request.deliveryAddressLine2 = "";
			}
		}
		if (nullOrEmpty(request.deliveryTown)) {
			request.deliveryTown = basketUserDetailsCache.getDeliveryTown();
			if (request.deliveryTown == null) {
				request.deliveryTown = "";
			}
		}
		if (nullOrEmpty(request.deliveryPostcode)) {
			request.deliveryPostcode = basketUserDetailsCache.getDeliveryPostcode();
			if (request.deliveryPostcode == null) {
				request.deliveryPostcode = "";
			}
		}
		if (nullOrEmpty(request.country)) {
			request.country = basketUserDetailsCache.getCountry();
		}
		
		// when non-logged-in user wants to 'update user',
		// it means 'register with username & password'
		if (request.updateUser == 1 && !userDetailsCache.isLoggedIn()) {
			// Example: with updateUser == 1 and a logged-out session, the business id is added and
			// the email doubles as username. A logged-in user keeps whatever the caller set.
			request.businessId = businessProfile.businessId;
			request.username = request.email;
		}

		// The nonce is fetched first and the address call happens only inside flatMap, so a failed
		// nonce call ends the Single with that error and no address request is sent.
		return api.getNonce(nonceUrl())
				.flatMap(response -> {
					request.nonce = response.result.nonce;

					debugRequest(request);
					return api.basketSetAddress(runtimeUrl(), request);
				})
				.map(response -> {
					debugResponse(response);
					// When a newer version is needed, nothing is updated, not even the session
					// token, and no dialog is pushed.
					if (weNeedNewerVersion(response)) {
						return false;
					} else {
						updateSessionToken(response);
						// update basket in RAM
						if (response.result.status) {
							basket.update(response.result.basket);
							// Copies the values as sent, including those just restored from this
							// same cache, so the next call's blanks fall back to what was
							// accepted.
							basketUserDetailsCache.setFromRequest(request);
							// manage user cache
							if (request.updateUser == 1) {
								// A null or empty password leaves stored credentials alone;
								// otherwise the email and password are stored, with null as the
								// third argument.
								if (request.password != null && !request.password.isEmpty()) {
									userDetailsCache.updateCredentials(request.email, request.password, null);
								}
								userDetailsCache.setMarketingOptIn(request.marketing_opt_in);
								userDetailsCache.setDob(request.dob);
								userDetailsCache.setLoyaltyFlag(null);
								// save billing address
								userDetailsCache.applyBillingDetails(response.result.basket.billingDetails);
								// set new refer friend code
								userDetailsCache.setReferFriendCode(response.result.referFriendCode);
								// Any non-null inviteCode, even an empty one, marks the invite as
								// not yet validated.
								if (request.inviteCode != null) {
									userDetailsCache.setInviteNotValidated(true);
								}
								// reset mobile validation status
								userDetailsCache.setMobileValidationState(VerificationCodeState.CODE_NOT_SENT);
								// notify observers
								userDetailsCache.notifyLoggedInChanged();
							}
							// Checked whether or not updateUser was set; a null or empty status
							// sends no notification.
							String smsStatus = response.result.inviteVerificationStatus;
							if (smsStatus != null && !smsStatus.isEmpty()) {
								userDetailsCache.notifySmsStatus(smsStatus, true);
							}
							return true;
						} else {
							// Both stay null when the reply has no message code, so such a failure
							// returns false with no dialog.
							String codeTitle = null;
							String codeSummary = null;
							String code = response.result.message;
							if (code != null) {
								if (USER_EXISTS.equals(code)) {
									codeTitle = app.getString(R.string.user_details_dialog_user_exists_title);
									codeSummary = app.getString(R.string.user_details_dialog_user_exists_body);
								} else if (INVALID_EMAIL.equals(code)) {
									codeTitle = app.getString(R.string.user_details_dialog_invalid_email_title);
									codeSummary = app.getString(R.string.user_details_dialog_invalid_email_body);
								} else if (INVALID_PASSWORD.equals(code)) {
									// For this code the server's messageDetail becomes the body,
									// and the fixed string is used only when messageDetail is null
									// or empty.
									codeTitle = app.getString(R.string.forgot_password_error_invalid_password_title);
									codeSummary = response.result.messageDetail;
									if (codeSummary == null || codeSummary.isEmpty()) {
										codeSummary = app.getString(R.string.forgot_password_error_invalid_password_body);
									}
								} else if (INVALID_INVITE_CODE.equals(code)) {
									codeTitle = app.getString(R.string.invalid_invite_code_title);
									codeSummary = app.getString(R.string.invalid_invite_code_message);
								} else if (MOBILE_USED_WITH_INVITE.equals(code)) {
									codeTitle = app.getString(R.string.mobile_used_with_invite_alert_title);
									codeSummary = app.getString(R.string.mobile_used_with_invite_alert_message);
								} else if (INVALID_MOBILE_VERIFICATION_CODE.equals(code)) {
									codeTitle = app.getString(R.string.invalid_mobile_verification_code_alert_title);
									codeSummary = app.getString(R.string.invalid_mobile_verification_code_alert_message);
								} else if (ADDRESS_USED.equals(code)) {
									codeTitle = app.getString(R.string.address_used_alert_title);
									codeSummary = app.getString(R.string.address_used_alert_message);
								} else if (response.result.messageDetail != null && !response.result.messageDetail.isEmpty()) {
									codeTitle = app.getString(R.string.error_updating);
									codeSummary = response.result.messageDetail;
								} else {
									codeTitle = app.getString(R.string.error_general_header);
									codeSummary = app.getString(R.string.error_general_body);
								}
							}
							if (codeTitle != null) {
								// The dialog is queued rather than returned, and the Single still
								// emits false.
								contextStack.push(DialogRequest.of(codeTitle, codeSummary));
							}
							return false;
						}
					}
				});

	}

	/**
	 * Null and zero-length strings count as missing; whitespace-only strings count as supplied.
	 */
	private boolean nullOrEmpty(String s) {
		return (s == null || s.length() == 0);
	}

	/**
	 * Posted to basketSetAddress once requestRaw has filled sessionToken, nonce and any blank
	 * fields, so callers set only the fields they want changed.
	 */
	public static final class Request {
		public String sessionToken;
		public String firstName;
		public String lastName;
		public String email;
		public String telephone;
		public String addressLine1;
		public String addressLine2;
		public String town;
		public String postcode;
		public String deliveryAddressLine1;
		public String deliveryAddressLine2;
		public String deliveryTown;
		public String deliveryPostcode;
		public String country;
		public String nonce;
		public Boolean fromDeliveryAddressForm;
		// params for saving user credentials (on demand)
		public Integer businessId = null;
		public String username;
		public String password;
		/**
		 * Any value other than 1 skips the registration setup and the member cache updates after
		 * success.
		 */
		public int updateUser = 0; // 1 - on request for registration
		public boolean marketing_opt_in;
		public String dob;
		// optional code was given by inviting customer
		public String inviteCode;
	}

}
