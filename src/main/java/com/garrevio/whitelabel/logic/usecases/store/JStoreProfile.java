/*
 * Gson target for a store's profile record: it holds no logic, only public fields that
 * deserialization fills. Fields with @SerializedName read the snake_case key given in the
 * annotation. Unannotated fields such as use3DSecure2, paypalClientId or squareLocationId read a
 * key spelled exactly like the Java name, so renaming those fields changes which key they bind to.
 * Keys absent from the JSON leave Java defaults: false for booleans, 0 for numbers, and null for
 * strings, arrays, lists and boxed values. Nested types such as JBeacon, JStoreSubStores and
 * JStoreTimeTableNormal are filled the same way.
 */
package com.garrevio.whitelabel.logic.usecases.store;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garrevio.whitelabel.logic.usecases.JBeacon;

import java.util.List;

public final class JStoreProfile {

    /**
     * Here and below, wherever an annotation is present, renaming the Java field is harmless,
     * because the annotation string alone decides the JSON key.
     */
    @SerializedName("business_id")
    public int businessId;

    @SerializedName("hide_from_store_search_app")
    public boolean hideFromStoreSearch;

    @SerializedName("is_guest_services_store")
    public boolean isGuestServicesStore;

    @SerializedName("pay_with_cash_button_label_text")
    public String payWithCashButtonText;

    @SerializedName("pay_with_cash_button_label_text_room_customplace")
    public String payWithCashButtonCustomPlaceText;

    @SerializedName("pay_with_cash_button_label_text_table")
    public String payWithCashButtonTableText;

    @SerializedName("has_deliveries")
    public boolean hasDelivers;

    @SerializedName("has_collections")
    public boolean hasCollections;

    /**
     * Typed as a String, not a boolean, so a JSON true or 1 is read as text and callers must
     * interpret the value themselves.
     */
    @SerializedName("has_table_order_to_room")
    public String hasRoomOrdering;

    @SerializedName("hide_table_order_to_room")
    public boolean hideTableOrderToRoom;

    // Whether the store accepts orders to table
    @SerializedName("has_order_to_table")
    public boolean hasOrderToTable;

    /**
     * This is also a String, like hasRoomOrdering, while the matching hide flag below is a
     * boolean.
     */
    @SerializedName("has_table_order_to_customplace")
    public String hasTableOrderToCustomPlace;

    @SerializedName("hide_table_order_to_customplace")
    public boolean hideTableOrderToCustomPlace;

    @SerializedName("customplace_singular")
    public String customPlaceSingular;

    @SerializedName("customplace_plural")
    public String customPlacePlural;

    /**
     * Left as a raw JsonObject, so its keys and value shapes are not checked at parse time.
     */
    @SerializedName("known_customplace_types")
    public JsonObject knownCustomPlaceTypes;

    @SerializedName("distance_display_metric")
    public String distanceDisplayMetric;

    @SerializedName("loyalty_category_5")
    public int loyaltyCategory5;

    @SerializedName("loyalty_category_10")
    public int loyaltyCategory10;

    /**
     * Has no annotation, so the JSON key must be exactly use3DSecure2.
     */
    public boolean use3DSecure2;

    @SerializedName("active")
    public boolean isActive;
    @SerializedName("cash_collection_only")
    public boolean cashCollectionOnly;

    @SerializedName("manual_payment_button_text_customplace")
    public String manualPaymentButtonTextForCustomPlace;

    @SerializedName("manual_payment_button_text_table")
    public String manualPaymentButtonTextForTable;

    @SerializedName("manual_payment_button_text_room")
    public String manualPaymentButtonTextForRoom;

    @SerializedName("manual_payment_button_text_collection_delivery")
    public String manualPaymentButtonTextForCollectionAndDelivery;

    @SerializedName("accepts_manual_payments_for_customplace_orders")
    public boolean acceptsManualPaymentsForTableCustomPlaceOrders;

    @SerializedName("accepts_manual_payments_for_table_orders")
    public boolean acceptsManualPaymentsForTableOrders;

    @SerializedName("accepts_manual_payments_for_table_room_orders")
    public boolean acceptsManualPaymentsForTableRoomOrders;

    @SerializedName("accepts_manual_payments_for_delivery_orders")
    public boolean acceptsManualPaymentsForDeliveryOrders;

    @SerializedName("accepts_manual_payments_for_collection_orders")
    public boolean acceptsManualPaymentsForCollectionOrders;

    @SerializedName("accepts_manual_payments")
    public boolean acceptsManualPayments;

    @SerializedName("accepts_cash_payments")
    public boolean acceptsCashPayments;

    @SerializedName("accepts_charge_to_room")
    public boolean acceptsChargeToRoom;

    /**
     * A numeric id rather than a code; currencyCode and currencyCharSymbol further down hold the
     * text forms.
     */
    @SerializedName("currency_id")
    public int currencyId;

    @SerializedName("order_overload_message")
    public String orderOverloadMessage;

    @SerializedName("order_overload_pause")
    public int orderOverloadPause;

    /**
     * Bound to the key card_depost_required exactly as spelled, and read as an int, so whatever
     * value the server sends is kept as a number.
     */
    @SerializedName("card_depost_required")
    public int cardDepositRequired;

    @SerializedName("hide_card_payment_collection")
    public boolean hideCardPaymentForCollection;

    @SerializedName("hide_card_payment_delivery")
    public boolean hideCardPaymentForDelivery;

    @SerializedName("hide_card_payment_table_room")
    public boolean hideCardPaymentForRoomOrdering;

    @SerializedName("hide_card_payment_table_customplace")
    public boolean hideCardPaymentForCustomplace;

    @SerializedName("hide_card_payment_table")
    public boolean hideCardPaymentForTableOrdering;

    @SerializedName("hide_charge_to_room_collection")
    public boolean hideChargeToRoomForCollection;

    @SerializedName("hide_charge_to_room_delivery")
    public boolean hideChargeToRoomForDelivery;

    @SerializedName("hide_charge_to_room_table_room")
    public boolean hideChargeToRoomForRoomOrdering;

    @SerializedName("hide_charge_to_room_table_customplace")
    public boolean hideChargeToRoomForCustomPlace;

    @SerializedName("hide_charge_to_room_table")
    public boolean hideChargeToRoomForTableOrdering;

    @SerializedName("hide_order_to_table")
    public boolean hideOrderToTable;

    @SerializedName("tipjar_message")
    public String tipJarMessage;

    @SerializedName("tipjar_url")
    public String tipJarUrl;

    @SerializedName("tipjar_store_name")
    public String tipJarStoreName;

    public String paypalClientId;

    public boolean orderPause;

    /**
     * The store id, read from the plain key id; it is 0 when the key is missing.
     */
    public int id;

    /**
     * Gson fills this as a List; it stays null, not empty, when the key is absent.
     */
    @SerializedName("booking_widgets_supported")
    public List<JStoreBookingWidgets> bookingWidgets;

    public JBeacon[] beacons;

    public String name;

    public String logo;


    public String trackAndTraceUrl;
    public String trackAndTraceText;


    /**
     * These doubles default to 0.0 when absent, which cannot be told apart from a real zero
     * coordinate.
     */
    public double latitude;
    public double longitude;

    @SerializedName("time_zone")
    public String timeZone;

    /**
     * The elements are boxed Integers, so a JSON null inside the array becomes a null entry
     * instead of failing.
     */
    public Integer[] types;


    public String postcode;
    @SerializedName("contact_no")
    public String contactPhoneNumber;
    /**
     * One declaration makes two fields, and each still binds to its own Java name as the key.
     */
    public String discountText, deliveryText;

    public String address1;
    public String address2;
    public String address3;
    public String city;
    public String state;
    public String country;

    @SerializedName("can_deliver")
    public boolean canDeliver;

    @SerializedName("isoCountryCode")
    public String countryIsoCode;

    /**
     * Kept as an untyped JsonElement, so opening hours can arrive as an object, array or
     * primitive, and no structure is enforced here.
     */
    @SerializedName("openhours_json")
    public JsonElement openHoursJson;

    @SerializedName("sub_stores_data")
    public JStoreSubStores[] jStoreSubStores;

    public JTableTimes tableTimes;

    public String currencyCharSymbol;
    public String currencyCode;
    public JStoreSubscription[] storeSubscription;

    public String cancelSubscriptionAction;

    public String squareLocationId;
    public String squareApplicationId;

    public String googlePayMerchantId;
    public String googlePayGateway;
    /**
     * A plain boolean, so an absent key reads as false.
     */
    public boolean googlePayLive;

    /**
     * These are boxed Integers, so a missing value stays null and can be told apart from an
     * explicit 0.
     */
    public Integer driverAtStoreRadiusMetres;
    public Integer enRouteTimeWindowMinutes;
    public Integer enRouteCustomerRadiusMetres;

    public boolean showOrderDateOnly;

    @SerializedName("collection_time_mins")
    public int collectionBuildTimeMins;

    @SerializedName("next_open_delivery_iso")
    public String nextOpenDeliveryIso;
    @SerializedName("next_open_collection_iso")
    public String nextOpenCollectionIso;

    @SerializedName("enable_n_law")
    public boolean isNatashaLawEnabled;

    public JStoreTimeTableNormal storeTimes;
    public JStoreTimeTableNormal[] storeDays;

    @SerializedName("menu_group_id")
    public int menuGroupId;

    public JDeliveryRedirect deliveryRedirect;

    @SerializedName("hide_price_for_free_item")
    public boolean hidePriceForFreeItems;

    public boolean useTimeTableSlots;

    public boolean uberShowCheckoutDeliveryEstimate;

    public boolean hidePhoneNumberAtCheckout;
    public boolean hideRegisterAtCheckOut;


    /**
     * A String, unlike the boolean table and room cash flags that follow, so it holds whatever
     * text or number the server sends.
     */
    @SerializedName("accepts_cash_payments_for_customplace_orders")
    public String customPlaceOrdersAcceptCashPayments;

    @SerializedName("accepts_table_orders_cash_payments")
    public boolean tableOrdersAcceptCashPayments;

    @SerializedName("accepts_table_room_orders_cash_payments")
    public boolean roomOrdersAcceptCashPayments;

    /**
     * An unannotated int, so the key is the Java name and a missing value reads as 0.
     */
    public int earlyCashPaymentsTimeRestrictionEndMins;

    public boolean driverTipsEnabled;

    @SerializedName("basket_note_placeholder_text")
    public String basketNotePlaceholderText;

    @SerializedName("customer_item_instructions_placeholder_text")
    public String customerItemInstructionsPlaceholderText;

    @SerializedName("realex_use_api")
    public boolean realexUseApi;
    public String realexMerchantAccount;
    public String realexMode;
    public String realexHostedPaymentVersion;

    public boolean excludeFromReferLoyaltySystem;

    @SerializedName("delivery_delay_message")
    public String deliveryMessage;

    /**
     * Despite the is prefix, this is a nullable Integer, so callers get null, 0 or another number
     * rather than a boolean.
     */
    @SerializedName("push_for_beer")
    public Integer isPushForBeerEnabled;

    @SerializedName("push_for_beer_text")
    public String pushForBeerText;

    @SerializedName("n_law_title")
    public String natashaLawDialogTitle;

    @SerializedName("n_law_text")
    public String natashaLawDialogContent;

    /**
     * Stored as raw strings; no time format is parsed or checked here.
     */
    public String saleStartTimeForRestrictedItems;

    public String saleEndTimeForRestrictedItems;

    @SerializedName("stripe_key_public")
    public String stripeKeyPublic;

    @SerializedName("connected_stripe_id")
    public String connectedStripeId;

    @SerializedName("wipay_merchant_key")
    public String wiPayMerchantKey;

    @SerializedName("evopay_checkout_button_text")
    public String evoPayButtonText;

    @SerializedName("evopay_merchant_id")
    public String evoPayMerchantId;

    @SerializedName("evopay_apps_checkout_webview_url")
    public String evoPayUrl;

    @SerializedName("evopay_enabled")
    public boolean isEvoPayEnabled;

    @SerializedName("wipay_developer_id")
    public String wiPayDeveloperId;

    @SerializedName("wipay_checkout_url")
    public String wiPayCheckoutUrl;

    @SerializedName("wipay_endpoint")
    public String wiPayEndpoint;

    @SerializedName("wipay")
    public boolean wiPayEnabled;

    /**
     * A text value rather than a boolean, so its users must read any mode or flag meaning from the
     * string.
     */
    @SerializedName("payment_card_saving")
    public String paymentCardSaving;

}
