/*
 * Holds a member's account data as mapped by Gson: identity, billing details, contact fields,
 * counters, loyalty and referral values, and custom data.
 */
package com.garrevio.whitelabel.logic.usecases;

import com.google.gson.annotations.SerializedName;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;

public final class JMember {
	public String id;
	public String type;
	
	public JBasket.JBillingDetails billingDetails;
	public String mobileNotValidated;
	public boolean inviteNotValidated;
	public String last_collection_store_id;
	public String endDriverShiftRestrictions;
	public boolean canRequestUnassignedOrders;
	public boolean canRefundItems;
	public boolean automaticEnRouteDetection;
	
	public String dob;
	public String email;
	@SerializedName("last_postcode")
	public String last_postcode;
	public int deliveryAddressCount;
	@SerializedName("marketing_opt_in")
	public boolean marketingOptIn;
	@SerializedName("loyalty_orders")
	public String loyaltyOrders;
	@SerializedName("phone_orders")
	public String phoneOrders;
	
	@SerializedName("refer_friend_code")
	public String referFriendCode;
	@SerializedName("refer_friend_balance")
	public double referFriendBalance;
	
	@SerializedName("custom_data")
	public CustomData customData;
}
