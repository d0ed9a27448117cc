/*
 * Loads the member's account summary and stores it for other parts of the app. requestRaw sends
 * only the session token, then checks for a required upgrade and updates the session token. It
 * hands a non-null result to memberSummaryCache and copies any refer-a-friend balance into the
 * member session. It yields true only when a result was received.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSummarySubject;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.cache.MemberSession;

import rx.Single;

public class UCUserGetMemberSummary extends UseCase<Void, Boolean> {
    BusinessSettings businessProfile;
    MemberSession userDetailsCache;
    MemberSummarySubject memberSummaryCache;
    StoreManager storeCache;

    public UCUserGetMemberSummary(UseCaseDependencies dependencies) {
        super(dependencies, "getMemberAccountSummary.json");
        AppComponentHolder.getComponent().injectUserGetMemberSummary(this);
    }

    @Override
    public Single<Boolean> requestRaw(final Void data) {
        final Request request = new Request();

        request.sessionToken = sessionLazy.get().getSessionToken();

        debugRequest(request);

        return api.userGetMemberSummary(runtimeUrl(), request)
                .map(response -> {
                    debugResponse(response);

                    if (weNeedNewerVersion(response)) {
                        return false;
                    }

                    updateSessionToken(response);

                    // A missing result returns false without touching either cache, even though
                    // the session token has already been updated.
                    if (response.result != null) {
                        memberSummaryCache.setSummary(response.result);

                        // A null balance keeps the value already stored in the member session.
                        if (response.result.referFriendBalance != null) {
                            userDetailsCache.setReferFriendBalance(response.result.referFriendBalance);
                        }

                        return true;
                    }

                    return false;
                });
    }

    public static final class Request {
        public String sessionToken;
    }

    public static final class Response extends BaseResponse {
        public JMemberSummaryData result;
    }

    /**
     * With Gson, primitive fields that are absent from the JSON read as 0, while the boxed
     * referFriendBalance and placedOrders stay null.
     */
    public static final class JMemberSummaryData extends BaseResult {
        public int loyaltyPoints;
        public int stripeSources;
        public int offers;
        public int specialOffers;
        public int orderPoints;
        public double pointsValue;
        public Double referFriendBalance;
        public Integer placedOrders;
    }
}
