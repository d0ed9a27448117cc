/*
 * Only two result fields use @SerializedName, to map snake_case keys. The rest, including basket
 * and inviteVerificationStatus, are read under their Java names, and the token and version fields
 * come from BaseResponse.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import com.google.gson.annotations.SerializedName;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;

/**
 * Reply of the calls that change the server basket (lines, coupon, loyalty points, surcharges,
 * addresses, driver tip, subscription): the basket as it now stands.
 */
public class BasketResponse extends BaseResponse {
    public Result result;

    public static class Result extends BaseResult {
        public JBasket basket;
        @SerializedName("message_detail") public String messageDetail;
        @SerializedName("refer_friend_code") public String referFriendCode;
        public String inviteVerificationStatus;
    }
}
