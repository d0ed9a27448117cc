/*
 * Lists the basket's discounts in a RecyclerView, one row each with a name and a negative amount.
 * The adapter keeps its own reference to the basket's discounts array, read at construction and
 * again in resetDiscounts; calling resetDiscounts is how later basket discounts reach the list.
 * All rows share one view type.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.BasketDiscount;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.StyleConfig;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class DiscountsAdapter extends RecyclerView.Adapter {

    @Inject
    Basket basketModel;

    @Inject
    StyleConfig themeProvider;

    @Inject
    PastOrdersSubject settingsStore;

    @Inject
    BusinessSettings businessConfig;

    @Inject
    StoreManager apiClient;

   /**
    * Reference taken from basketModel.discounts; null gives zero rows.
    */
   private BasketDiscount[] discounts;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates a BasketDiscountViewHolder.
        bindDiscountViewHolder((BasketDiscountViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDiscountViewHolder(parent, viewType);
    }

    public DiscountsAdapter() {
        // Injection must run first, because the next line reads basketModel.
        AppComponentHolder.getComponent().inject(this);

        this.discounts = basketModel.discounts;
    }

    public void resetDiscounts() {
        this.discounts = basketModel.discounts;
        // notifyDataSetChanged redraws every row, since the new array may differ in size and
        // order.
        notifyDataSetChanged();
    }

    public BasketDiscountViewHolder createDiscountViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.basket_discount_vh, parent, false);
        return new BasketDiscountViewHolder(itemView);
    }

    public void bindDiscountViewHolder(BasketDiscountViewHolder holder, int position) {
        // RecyclerView only passes positions below getItemCount, so the index stays inside the
        // array.
        BasketDiscount discountItem = discounts[position];
        holder.bind(discountItem);
    }

    @Override
    public int getItemCount() {
        return (discounts != null ? discounts.length : 0);
    }

    final class BasketDiscountViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvAmount)
        TextView tvAmount;

        public BasketDiscountViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(BasketDiscount discount) {

            // The amount shows as " - " followed by PriceFormatter's text, so a discount of 2.0
            // reads " - " plus the formatted 2.0.
            StringBuilder sb = new StringBuilder();
            sb.append(" - ");
            sb.append(PriceFormatter.format(discount.amount));
            String amountStr = sb.toString();

            tvName.setText(discount.name);
            tvAmount.setText(amountStr);
        }
    }
}
