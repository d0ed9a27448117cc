/*
 * Lists the reasons a line can be refunded or returned. It converts them to and from the lowercase
 * snake_case keys used in the orders data, and to localized labels. When a constant is added, all
 * three switches must be updated together. Otherwise fromKey, toKey and getLabel fall back to
 * null, null and an empty string.
 */
package com.garrevio.whitelabel.youmesushistyling.model;

import android.content.res.Resources;

import uk.co.hungrrr.edwardsbarinverurie.R;

public enum RefundReason {
    MISSING, DAMAGED_NOT_RETURNED, DAMAGED_RETURNED, SUBSTITUTE_REJECTED, WRONG_PRODUCT, POOR_QUALITY, NO_PROOF_OF_AGE, CLEAR_REFUND_REQUEST;

    /**
     * Unlike valueOf, an unknown or null key yields null rather than an exception. Matching is
     * case-sensitive, so "MISSING" does not match.
     */
    public static RefundReason fromKey(String key) {
        if (key != null) {
            switch (key) {
                case "missing":
                    return RefundReason.MISSING;
                case "damaged_not_returned":
                    return RefundReason.DAMAGED_NOT_RETURNED;
                case "damaged_returned":
                    return RefundReason.DAMAGED_RETURNED;
                case "substitute_rejected":
                    return RefundReason.SUBSTITUTE_REJECTED;
                case "wrong_product":
                    return RefundReason.WRONG_PRODUCT;
                case "poor_quality":
                    return RefundReason.POOR_QUALITY;
                case "no_proof_of_age":
                    return RefundReason.NO_PROOF_OF_AGE;
                case "clear_refund_request":
                    return RefundReason.CLEAR_REFUND_REQUEST;
            }
        }
        return null;
    }

    /**
     * Inverse of fromKey for all eight constants, so toKey(fromKey("damaged_returned")) gives
     * "damaged_returned". null maps to null.
     */
    public static String toKey(RefundReason refundState) {
        if (refundState != null) {
            switch (refundState) {
                case MISSING:
                    return "missing";
                case DAMAGED_NOT_RETURNED:
                    return "damaged_not_returned";
                case DAMAGED_RETURNED:
                    return "damaged_returned";
                case SUBSTITUTE_REJECTED:
                    return "substitute_rejected";
                case WRONG_PRODUCT:
                    return "wrong_product";
                case POOR_QUALITY:
                    return "poor_quality";
                case NO_PROOF_OF_AGE:
                    return "no_proof_of_age";
                case CLEAR_REFUND_REQUEST:
                    return "clear_refund_request";
            }
        }

        return null;
    }

    /**
     * Looks up this constant's string resource in the given Resources, so the text follows the
     * app's current locale.
     */
    public String getLabel(Resources resources) {

        switch (this) {
            case MISSING:
                return resources.getString(R.string.driver_app_return_reason_missing);
            case DAMAGED_NOT_RETURNED:
                return resources.getString(R.string.driver_app_return_reason_damaged_not_returned);
            case DAMAGED_RETURNED:
                return resources.getString(R.string.driver_app_return_reason_damaged_returned);
            case SUBSTITUTE_REJECTED:
                return resources.getString(R.string.driver_app_return_reason_substitute_rejected);
            case WRONG_PRODUCT:
                return resources.getString(R.string.driver_app_return_reason_wrong_product);
            case POOR_QUALITY:
                return resources.getString(R.string.driver_app_return_reason_poor_quality);
            case NO_PROOF_OF_AGE:
                return resources.getString(R.string.driver_app_return_no_proof_of_age);
            case CLEAR_REFUND_REQUEST:
                return resources.getString(R.string.driver_app_return_clear_refund_request);
        }

        // Every constant is matched above, so only a constant left out of the switch would get
        // here. Java still needs a return after the switch.
        return "";
    }
}
