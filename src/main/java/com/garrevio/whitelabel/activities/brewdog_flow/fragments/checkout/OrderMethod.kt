/*
 * The kinds of order method that the order-method list can represent.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.checkout

enum class OrderMethod {
    COLLECTION,
    DELIVERY,
    TABLE_ORDER,
    ROOM_ORDER,
    CUSTOM_PLACE
}
