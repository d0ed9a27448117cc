/*
 * Holds the views of one order-list row, found once in the constructor so binding does not search
 * the view tree each time. The adapter uses this holder for both order rows and zone-header rows,
 * toggling the shimmer container, zone text and divider. The data layout is the view the pulse
 * animation repaints, and the shimmer container carries the status color.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class OrderViewHolder extends RecyclerView.ViewHolder {

    public OrderViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        // findViewById returns null for an id missing from the inflated layout, and the adapter
        // calls these getters without null checks.
        dataLayout = itemView.findViewById(R.id.layoutOrderItemData);
        addressView = itemView.findViewById(R.id.tvOrderItemAddress);
        deliveryTimeView = itemView.findViewById(R.id.tvOrderItemDeliveryTime);
        shimmerContainer = itemView.findViewById(R.id.shimmerViewContainer);
        zoneHeaderView = itemView.findViewById(R.id.tvOrderZoneHeader);
        divider = itemView.findViewById(R.id.divDriverOrderItem);
    }

    /**
     * Gets view holder's address text view
     *
     * @return TextView - Text view of address
     */
    public TextView getAddressView() {
        return addressView;
    }

    /**
     * Gets view holder's delivery time text view
     *
     * @return TextView - Text view of delivery time
     */
    public TextView getDeliveryTimeView() {
        return deliveryTimeView;
    }

    public ViewGroup getDataLayout() {
        return dataLayout;
    }

    public ShimmerFrameLayout getShimmerContainer() {
        return shimmerContainer;
    }

    public TextView getZoneHeaderView() {
        return zoneHeaderView;
    }

    public View getDivider() {
        return divider;
    }

    private final View rootView;
    private final ViewGroup dataLayout;
    private final TextView addressView;
    private final TextView deliveryTimeView;
    private final ShimmerFrameLayout shimmerContainer;
    private final TextView zoneHeaderView;
    private final View divider;
}
