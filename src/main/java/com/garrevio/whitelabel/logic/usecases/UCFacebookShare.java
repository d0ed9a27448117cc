/*
 * Sends a request built from the session token, business id and device identifier, with the
 * platform fixed to android. The API's Single is returned as is, without the response debugging or
 * session-token update that the other use cases do.
 */
package com.garrevio.whitelabel.logic.usecases;

import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;

import rx.Single;

public final class UCFacebookShare extends UseCase<Void, Void> {

	public UCFacebookShare(final UseCaseDependencies d) {
		super(d, "facebookShare.json");
	}

	@Override
	public final Single<Void> requestRaw(final Void v) {
		
		final Request r = new Request();
		r.sessionToken = sessionLazy.get().getSessionToken();
		r.businessId = constants.businessId;
		r.deviceIdentifier = constants.deviceIdentifier;
		
		debugRequest(r);

		return api.facebookShare(runtimeUrl(), r);
	
	}
	
	public static final class Response extends BaseResponse {
		public BaseResult result;
	}
	
	public static final class Request {
		String sessionToken;
		String platform = "android";
		String deviceIdentifier;
		int businessId;
	}
}
