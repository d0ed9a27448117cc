/*
 * Callback a row fires with the tapped order and its adapter position.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.models.orders.PastOrder;

interface PastOrderClickListener {
    void onPastOrderClicked(PastOrder pastOrder, int i);
}
