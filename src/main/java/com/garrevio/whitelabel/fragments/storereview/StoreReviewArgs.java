package com.garrevio.whitelabel.fragments.storereview;

import com.garrevio.whitelabel.util.UiUtils;

import java.util.Map;

/**
 * Store review data parsed from deep link arguments, stamped with the time it was parsed.
 */
public class StoreReviewArgs {
    private org.joda.time.DateTime currentTime;
    private boolean storeReview;
    private String storeName;
    private String storeAddress;
    private String storeImage;
    private int orderId;
    private String hash;

    /**
     * @param deepLinkArguments Arguments of a deep link.
     * @return The parsed arguments if they describe a store review.
     * Returns {@code null} if {@code deepLinkArguments} are for another link.
     */
    public static StoreReviewArgs parse(Map<String, String> deepLinkArguments) {
        if (deepLinkArguments != null) {
            if (deepLinkArguments.containsKey("storeReview")) {
                StoreReviewArgs result = new StoreReviewArgs(deepLinkArguments);
                if (result.isStoreReview()) {
                    // This deep link is for a store review event
                    return result;
                }
            }
        }

        // This deep link is for something else
        return null;
    }

    /**
     * Any failure, for example a missing or non-numeric orderId, resets every field, so parse then
     * returns null.
     */
    private StoreReviewArgs(Map<String, String> args) {
        try {
            // Only the exact value "1" marks a store review.
            this.storeReview = "1".equals(args.get("storeReview"));
            this.storeName = args.get("storeName");
            this.storeAddress = args.get("storeAddress");
            this.storeImage = args.get("storeImage");
            this.orderId = Integer.valueOf(args.get("orderId"));
            this.hash = args.get("hash");
            this.currentTime = UiUtils.now();
        } catch (Exception ex) {
            // Unparseable arguments are treated as not being a store review
            this.storeReview = false;
            this.storeName = null;
            this.storeAddress = null;
            this.storeImage = null;
            this.orderId = -1;
            this.hash = null;
            this.currentTime = null;
        }
    }

    private boolean isStoreReview() {
        return storeReview;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getHash() {
        return hash;
    }

    /**
     * When either time is missing this returns true, so a review without a timestamp never counts
     * as expired.
     */
    public boolean isAfter(org.joda.time.DateTime time) {
        if (this.currentTime != null && time != null)
            return this.currentTime.isAfter(time);

        return true;
    }
}
