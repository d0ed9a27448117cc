/*
 * Shows one past order in a tab titled with the order's date and time, choosing the order by its
 * position in the shared PastOrdersSubject. After injection it reads the order's delivery fields
 * to decide which order type it was and compares that with the basket's current order type. It
 * then hands the view, the order and that result to a PastOrderDetailsProvider, along with a
 * callback that closes the tab. If the orders array is missing, it logs an error and goes back
 * instead.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrder;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import java.util.Locale;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class PastOrderRepeatFragment extends BaseTabFragment {
    Analytics analytics;
    StoreManager basket;
    private PastOrderDetailsProvider detailsProvider;
    PastOrdersSubject pastOrderList;

    /**
     * Pairs the tab id with the order's index into the subject's orders array; onViewCreated reads
     * the index back under the same key.
     */
    public static Bundle createArguments(int tabId, int pastOrderPos) {
        Bundle args = BaseTabFragment.createArguments(tabId);
        args.putInt("ARG_PAST_ORDER_POS", pastOrderPos);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.past_order_repeat_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        boolean isCustomPlaceOrder = true;
        // Injection must happen before pastOrderList and basket are read below.
        AppComponentHolder.getComponent().inject(this);
        if (this.pastOrderList.orders != null) {
            PastOrder order = this.pastOrderList.orders[getArguments().getInt("ARG_PAST_ORDER_POS")];
            this.detailsProvider = new PastOrderDetailsProvider();
            // A table order needs a non-empty table name with neither the room flag nor the
            // custom-place flag set.
            boolean isTableOrder = (order.delivery.tableName == null || order.delivery.tableName.isEmpty() || order.delivery.tableOrderToRoom || order.delivery.tableOrderToCustomPlace) ? false : true;
            boolean isRoomOrder = (order.delivery.roomName == null || order.delivery.roomName.isEmpty() || !order.delivery.tableOrderToRoom) ? false : true;
            // A custom place needs both a non-empty custom name and the custom-place flag.
            // isCustomPlaceOrder starts true and is cleared here otherwise.
            if (order.delivery.customName == null || order.delivery.customName.isEmpty() || !order.delivery.tableOrderToCustomPlace) {
                isCustomPlaceOrder = false;
            }
            boolean isCollectionOrder = false;
            // A collection order applies only when none of table, room or custom place apply and
            // the collection flag is set.
            if (!(isTableOrder || isRoomOrder || isCustomPlaceOrder || !order.delivery.collection)) {
                isCollectionOrder = true;
            }
            // Checks in a fixed order where the first match wins: table, room, custom place,
            // collection, otherwise delivery. Example: a table name with tableOrderToRoom set and
            // a room name gives ROOM_ORDER, while no names and collection false gives DELIVERY.
            // The result is compared by == with the basket's current type.
            boolean sameOrderType = (isTableOrder ? OrderType.TABLE
                    : isRoomOrder ? OrderType.ROOM_ORDER
                    : isCustomPlaceOrder ? OrderType.CUSTOM_PLACE_ORDER
                    : isCollectionOrder ? OrderType.COLLECTION
                    : OrderType.DELIVERY) == this.basket.orderType;
            // The lambda lets the details view close this fragment through onBackPressed.
            this.detailsProvider.bindOrder(getHostActivity(), view, order, sameOrderType, () -> close());
            // Uses the short date-time style in the device's default locale.
            setTabTitle(getTabIndex(), org.joda.time.format.DateTimeFormat.shortDateTime().withLocale(Locale.getDefault()).print(order.orderTime));
            this.analytics.trackScreen("Past Order");
            return;
        }
        // Reached only when the subject has no orders array. The error is logged and the fragment
        // backs out without binding anything.
        timber.log.Timber.e(new IllegalStateException("past Orders array unexpectedly null!"));
        onBackPressed();
    }

    private void close() {
        onBackPressed();
    }
}
