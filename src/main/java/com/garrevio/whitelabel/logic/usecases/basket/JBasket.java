/*
 * Gson model of a basket as the server returns it: a top-level JBasket plus nested static classes
 * for lines, discounts, surcharges, loyalty points, delivery and billing data. Fields take their
 * JSON key names as written unless a @SerializedName annotation maps them to a differently spelled
 * key. Primitive fields keep 0 or false when a key is absent, while boxed fields such as Integer
 * and Integer[] stay null. JOptionValues is the one type with custom conversion, done through its
 * nested Adapter, which turns a JSON object of number arrays into a map from int keys to int
 * arrays and back.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JBasket {
    public boolean hasSubscription;
    public boolean storeLocked;
    public String subscriptionType;
    public boolean unsavedSubscriptionUpdate;
    @SerializedName("store_pause_message")
    public String storePauseMessage;
    public int menuGroupId;
    public JLine[] lines;
    public int store_id;
    public JRecommendations recommendations;
    public JBasketMissedDiscount[] missedDiscounts;
    public JCoupon coupon;
    public JBasketDiscount[] discounts;
    public JLoyaltyPoints loyaltyPoints;
    public JDeliveryInformation delivery;
    public String members_discount_description;
    public JCheckoutConflict[] checkoutConflicts;
    public JDeliveryDetails deliveryDetails;
    public double cost_subtotal;
    public JPaymentGatewaySurcharge[] paymentGatewaySurcharges;
    public double members_discount;
    public JBillingDetails billingDetails;
    public boolean basket_item_removed;
    public double cost_total;
    @SerializedName("delivery_address_used_coupon_removed")
    public boolean deliveryAddressUsedCouponRemoved;
    public JSurcharge surcharges;

    /**
     * Maps each option id to the int values chosen for it, for example {"3":[1,2]} becomes key 3
     * with the array {1, 2}.
     */
    public static final class JOptionValues extends HashMap<Integer, int[]> {
        // JSON form: an object whose keys are option ids and whose values are arrays of ints
        public static final class Adapter extends TypeAdapter<JOptionValues> {
            @Override
            public void write(JsonWriter out, JOptionValues value) throws IOException {
                // Each map entry is written as a key holding an array, with the int key turned
                // into a string by String.valueOf because JSON object keys are strings.
                out.beginObject();

                // A null map is written as an empty object {} and never as JSON null, so it reads
                // back as an empty map rather than null.
                if (value != null) {
                    for (Map.Entry<Integer, int[]> entry : value.entrySet()) {
                        out.name(String.valueOf(entry.getKey()));
                        out.beginArray();
                        for (int i : entry.getValue()) out.value(i);
                        out.endArray();
                    }
                }

                out.endObject();
            }

            @Override
            public JOptionValues read(JsonReader in) throws IOException {
                // JSON null is consumed and returned as a null map, so a missing option set stays
                // distinguishable from an empty one.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }

                // One scratch list is reused for every entry and cleared at the start of each. The
                // 20 is only an initial capacity, not a limit.
                List<Integer> intValueList = new ArrayList<>(20);
                JOptionValues optionValues = new JOptionValues();

                in.beginObject();

                // The loop checks for END_OBJECT before each entry, so an empty object {}
                // yields an empty map.
                while (in.peek() != JsonToken.END_OBJECT) {
                    intValueList.clear();
                    // Keys must be decimal integers, since Integer.parseInt throws
                    // NumberFormatException on a key such as "a".
                    int keyId = Integer.parseInt(in.nextName());

                    in.beginArray();

                    // Collects numbers until the first token that is not a number. If the array
                    // holds anything else, the endArray call below throws instead of skipping it.
                    while (in.peek() == JsonToken.NUMBER) {
                        intValueList.add(in.nextInt());
                    }

                    in.endArray();

                    // Copies the boxed list into a new primitive array, so each entry owns its own
                    // array even though the list is reused.
                    int[] intValues = new int[intValueList.size()];
                    for (int i = 0; i < intValues.length; ++i) {
                        intValues[i] = intValueList.get(i);
                    }

                    // A key that appears twice keeps only the array read last, since HashMap.put
                    // replaces the earlier value.
                    optionValues.put(keyId, intValues);
                }

                in.endObject();

                return optionValues;
            }
        }
    }

    public static final class JRecommendations {
        public UCItemGetCategories.JImagePath[] imagePaths;
        public UCItemGetCategories.JImagePath[] markerImagePaths;
        public UCItemGetCategories.JItem[] items;
    }

    public static final class JBasketMissedDiscount {
        public String name;
        /**
         * Boxed array, so it stays null when the key is absent.
         */
        public Integer[] lineIds;
        public int id;
    }

    public static final class JSurchargeLine {
        public boolean can_remove;
        public boolean removed;
        public String name;
        public double cost;
        public int type_id;
    }

    public static final class JLoyaltyPoints {
        public String loyaltySystem;
        public double minimumBasketValue;
        public String loyaltyPointsName;
        public int loyaltyPoints;
        public int pointsToBeEarned;
        public double currencyToPointsRatio;
        public double pointsToCurrencyRatio;
        public double loyaltyReferRewardAccumulated;
        public int minimumPointsSpend;
        public int maximumPointsSpend;
        public int accumulatedPoints;
        public double deductCost;
    }

    public static final class JBillingDetails {
        public String firstName;
        public String lastName;
        public String email;
        public String telephone;
        public String addressLine1;
        public String addressLine2;
        public String town;
        public String country;
        public String postcode;
    }

    public static final class JCheckoutConflict {
        public Integer[] lineIds;
        public String message;
    }

    public static final class JCoupon {
        public String name;
        public String code;
        public double deductCost;
    }

    public static final class JDeliveryDetails {
        public String town;
        public String postcode;
        public String addressLine1;
        public String addressLine2;
    }

    public static final class JSurcharge {
        public double cost;
        public JSurchargeLine[] lines;
    }

    public static final class JBasketDiscount {
        @SerializedName("discount_id")
        public int discountId;
        @SerializedName("discount_name")
        public String discountName;
        @SerializedName("discount_type")
        public String discountType;
        @SerializedName("discount_amount")
        public double discountAmount;
    }

    public static final class JPaymentGatewaySurcharge {
        public String name;
        public double cost;
        public String code;
    }

    public static final class JDeliveryInformation {
        public int delivery_available;
        public int delivery_time;
        public int build_time;
        public int deliveryDistanceMetres;
        public String order_method;
        public String delivery_name;
        public double delivery_min_spend;
        public double delivery_cost;
        public double driverTip;
    }

    public static final class JLine {
        public int id;
        public int quantity;
        public int sizeId;
        public double pricePaid;
        public double unitPrice;
        public boolean allowSubstitution;
        public String compatibleMethods;
        public String customerInstructions;
        /**
         * Parsed through JOptionValues.Adapter when that adapter is the one Gson uses for this
         * type.
         */
        public JOptionValues optionValues;
        public int itemId;
        public String shortDescription;
        public String size;
        public String[] arrayDescription;
        /**
         * Declared as Object, so Gson fills it with whatever generic structure (map, list, number
         * or string) the JSON holds.
         */
        public Object reward;
        public boolean timeSaleRestriction;
        /**
         * Boxed so that an absent weekday stays null instead of becoming 0.
         */
        public Integer weekday;
        @SerializedName("epos_code")
        public String eposCode;
    }

}
