/*
 * Displays one past order row with its date, store name and total, and reports taps with the bound
 * order and position. Injection runs in the constructor before any view lookup. bind may be called
 * many times as the row is recycled.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrder;
import com.garrevio.whitelabel.util.PriceFormatter;

import java.util.Locale;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class PastOrderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Built once, from the locale in effect when the class is initialised, and shared by every
     * row.
     */
    private static final org.joda.time.format.DateTimeFormatter dateFormatter = org.joda.time.format.DateTimeFormat.shortDateTime().withLocale(Locale.getDefault());
    BusinessSettings business;
    StoreManager basket;
    private final TextView dateView;
    private PastOrder order;
    /**
     * Position passed to the last bind, sent back with the click.
     */
    private int position;
    private final TextView priceView;
    private final TextView storeView;

    public PastOrderViewHolder(View itemView, PastOrderClickListener listener) {
        super(itemView);
        AppComponentHolder.getComponent().inject(this);
        this.dateView = itemView.findViewById(R.id.tvDate);
        this.storeView = itemView.findViewById(R.id.tvStore);
        this.priceView = itemView.findViewById(R.id.tvPrice);
        // The lambda captures the listener, so it stays fixed for the life of this holder even
        // though bind changes the order.
        itemView.setOnClickListener(v -> notifyClick(listener, v));
    }

    private void notifyClick(PastOrderClickListener listener, View v) {
        // Taps before the first bind carry no order and are ignored.
        if (this.order != null) {
            listener.onPastOrderClicked(this.order, this.position);
        }
    }

    public void bind(PastOrder order, int position) {
        this.order = order;
        this.position = position;
        this.dateView.setText(dateFormatter.print(order.orderTime));
        this.storeView.setText(order.storeName);
        // Only a total of exactly 0.0 shows the free label; any other value, for example 4.5, goes
        // through PriceFormatter.
        if (order.totalCost == 0.0d) {
            this.priceView.setText(this.itemView.getResources().getString(R.string.price_free));
        } else {
            this.priceView.setText(PriceFormatter.format(order.totalCost));
        }
    }
}
