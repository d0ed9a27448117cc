/*
 * Submits an email and postcode for a coming-soon signup. createRequest fills in the user's
 * fields, and requestRaw adds the session token and business id before sending. The response is
 * then mapped: null when the app needs a newer version, otherwise the response itself after its
 * session token has been stored.
 */
package com.garrevio.whitelabel.logic.usecases;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;

import javax.inject.Inject;

import rx.Single;

public final class UCComingSoonSubmission extends UseCase<UCComingSoonSubmission.Request, UCComingSoonSubmission.Response> {

	@Inject WhitelabelApp app;


	public UCComingSoonSubmission(final UseCaseDependencies d) {
		super(d, "comingSoonSubmission.json");
		AppComponentHolder.getComponent().injectComingSoonSubmission(this);
	}
	
	

	@Override
	public final Single<Response> requestRaw(final Request request) {
		
		// Mutates the caller's Request, so the object passed in still holds the session token and
		// business id afterwards.
		request.sessionToken = sessionLazy.get().getSessionToken();
		request.businessId = constants.businessId;
		
		debugRequest(request);

		return api.comingCoonSubmission(runtimeUrl(), request).map(r -> {
			debugResponse(r);
			// In RxJava 1, map may emit null, so subscribers receive null as the success value in
			// the newer-version case and must check for it.
			if (weNeedNewerVersion(r))
				return null;
			updateSessionToken(r);
			return r;
		});
	
	}


	public static Request createRequest(final String email, final String postcode) {
		final Request r = new Request();
		r.email = email;
		r.postcode = postcode;
		return r;
	}

	
	public static final class Response extends BaseResponse {
		public Result result;
	}
	
	public static final class Result extends BaseResult {
		public JError errors;
	}
	
	/**
	 * Per-field error text from the server; only an email error is modelled.
	 */
	public static final class JError {
		public String email;
	}
	
	public static final class Request {
		public String sessionToken;
		public int businessId;
		public String postcode;
		public String email;
	}
	
}
