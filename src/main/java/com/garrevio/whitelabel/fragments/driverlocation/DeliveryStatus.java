/*
 * Maps numeric server codes to constants by position, so the order of the constants after NONE
 * must follow the codes exactly.
 */
package com.garrevio.whitelabel.fragments.driverlocation;

/**
 * Where a delivery stands, from the delivery_status code of getDriverLocationForOrder: the codes
 * follow the driver's order statuses, pending (0) to unableToDeliver (4). NONE is the state before
 * anything is loaded.
 */
public enum DeliveryStatus {
    NONE,
    PENDING,
    ACCEPTED,
    EN_ROUTE,
    PROCESSED,
    UNABLE_TO_DELIVER;

    /**
     * Example: fromCode(2) reads values[3], which is EN_ROUTE. Any code below 0 or above 4 gives
     * NONE.
     */
    static DeliveryStatus fromCode(int code) {
        DeliveryStatus[] values = values();
        // NONE has no code, so code 0 is the second constant.
        return code >= 0 && code + 1 < values.length ? values[code + 1] : NONE;
    }
}
