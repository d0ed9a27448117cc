/*
 * Sends a beacon update for the currently selected store, with the enter flag encoded as 1 or 0.
 * requestRaw builds a Request from the injected business settings, the device identifier and the
 * selected store's id. It returns the API call's Single directly, without mapping the response.
 */
package com.garrevio.whitelabel.logic.usecases;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Inject;

import rx.Single;

public final class UCBeaconUpdate extends UseCase<Boolean, Void> {

	@Inject BusinessSettings businessProfile;
	@Inject StoreManager storeCache;
	
	public UCBeaconUpdate(final UseCaseDependencies d) {
		super(d, "beaconUpdate.json");
		// Injection runs inside the constructor, so businessProfile and storeCache are set before
		// requestRaw can be called.
		AppComponentHolder.getComponent().injectBeaconUpdate(this);
	}


	@Override
	public final Single<Void> requestRaw(final Boolean enter) {
		final Request r = new Request();
		r.businessId = businessProfile.businessId;
		r.deviceIdentifier = constants.deviceIdentifier;
		final Store s = storeCache.getSelectedStore();
		// With no selected store, no request is sent; the NullPointerException is delivered as the
		// Single's error instead of being thrown.
		if (s != null) {
			r.storeId = s.storeId;
		} else {
			return Single.error(new NullPointerException("updating beacon for null store!"));
		}
		// true becomes 1 and false becomes 0.
		r.enter = enter ? 1 : 0;
		debugRequest(r);
		return api.beaconUpdate(runtimeUrl(), r);
	}
	
	public static final class Request {
		String appVersion = "2.7.0";
		String deviceIdentifier;
		int businessId;
		int storeId;
		int enter;
	}
	
}
