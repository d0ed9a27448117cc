/*
 * Feeds a RecyclerView with the discount lines of one past order. setOrder takes the order's
 * discounts array and refreshes the list, and the item count is the length of that array. Each row
 * is inflated from its own layout and filled by DiscountViewHolder with the discount name and its
 * formatted value after a minus sign. There is only one view type, so creation ignores the view
 * type argument.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrder;
import com.garrevio.whitelabel.models.orders.PastOrderDiscount;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.util.PriceFormatter;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Provides the discount lines of a past order.
 */
public final class PastOrderDiscountsAdapter extends RecyclerView.Adapter
{
    /**
     * Stays null until setOrder runs; getItemCount treats null as an empty list.
     */
    private PastOrderDiscount[] discounts;

    @Inject
    StoreManager basketRepository;

    @Inject
    BusinessSettings business;

    @Inject
    StyleConfig theme;

    @Inject
    PastOrdersSubject mapper;

    @Inject
    Basket pricing;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        // Despite its name, the second argument is RecyclerView's view type; it is passed on and
        // never read.
        return createDiscountViewHolder(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder discountViewHolder, int position)
    {
        bindDiscount((DiscountViewHolder)discountViewHolder, position);
    }

    public PastOrderDiscountsAdapter()
    {
        super();
        // Injection runs in the constructor so that the injected fields are filled before any row
        // is created.
        AppComponentHolder.getComponent().inject(this);
    }

    public void setOrder(PastOrder order) {
        // Keeps the order's array itself; a null discounts array gives an empty list.
        discounts = order.discounts;
        notifyDataSetChanged();
    }

    public DiscountViewHolder createDiscountViewHolder(ViewGroup viewGroup, int position)
    {
        View discountListItem = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.basket_discount_vh_past_order, viewGroup, false);
        return new DiscountViewHolder(discountListItem);
    }

    public void bindDiscount(DiscountViewHolder holder, int position)
    {
        // position is within 0 to length minus 1 because getItemCount reports the array length.
        holder.bind(discounts[position]);
    }

    @Override
    public int getItemCount()
    {
        return discounts != null ? discounts.length : 0;
    }

    final class DiscountViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvAmount)
        TextView tvAmount;

        public DiscountViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(PastOrderDiscount discount) {
            // For a formatted value X, the amount reads " - X".
            String priceText = " - " + PriceFormatter.format(discount.value);
            tvName.setText(discount.name);
            tvAmount.setText(priceText);
        }
    }
}
