/*
 * Receives the item of a tapped cash-owed row from CashOwedListAdapter.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.cashowed;

import com.garrevio.whitelabel.youmesushistyling.model.CashOwedItem;

interface CashOwedItemListener {

    void dispatch(CashOwedItem item);

}
