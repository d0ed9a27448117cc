/*
 * Lists surcharges in one of three modes: the basket's own surcharge lines, those lines plus one
 * extra payment surcharge at the end, or a past order's surcharges in a separate layout.
 * showExtraSurcharge and setPastSurcharges set the flags that choose the mode. getItemCount and
 * bindSurchargeViewHolder check the extra mode first, so once it is on the past mode is ignored.
 * The app component fills the package-private fields in the constructor, and SurchargeViewHolder
 * reads settings from them when it is created. Toggling a removable line's checkbox reports to the
 * SurchargeTapListener.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.PaymentSurcharge;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.SurchargeLine;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.models.orders.PastSurcharge;
import com.garrevio.whitelabel.util.PriceFormatter;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class SurchargesAdapter extends RecyclerView.Adapter {
    /**
     * The app component injection in the constructor fills this field and the other
     * package-private ones, which is why they are not private.
     */
    Basket basket;
    BusinessSettings business;
    private final SurchargeTapListener listener;
    StyleConfig settings;
    StoreManager preferences;
    private SurchargeLine[] surcharges;
    PastOrdersSubject surchargeProvider;
    private boolean useExtraSurcharge = false;
    private PaymentSurcharge extraSurcharge;
    private PastSurcharge[] pastSurcharges;
    private boolean usingPastSurcharges;

    public SurchargesAdapter(SurchargeTapListener listener) {
        this.usingPastSurcharges = false;
        this.listener = listener;
        // Must finish before any holder is created, because the SurchargeViewHolder constructor
        // reads settings for its tint.
        AppComponentHolder.getComponent().inject(this);
    }

    public void loadDefaultSurcharges() {
        // Keeps the array reference the basket holds at this moment. A later replacement of
        // basket.surcharges is not seen until this is called again.
        this.surcharges = this.basket.surcharges;
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so the extra row appears only on the next refresh. If
     * the provider's payment surcharge (filter) is null, the count adds no row.
     */
    public void showExtraSurcharge() {
        this.useExtraSurcharge = true;
        this.extraSurcharge = this.surchargeProvider.filter;
    }

    public void setPastSurcharges(PastSurcharge[] pastSurcharges) {
        this.usingPastSurcharges = true;
        this.pastSurcharges = pastSurcharges;
        notifyDataSetChanged();
    }

    public SurchargeViewHolder createSurchargeViewHolder(ViewGroup parent, int viewType) {
        // The layout is fixed when the holder is created, and every holder shares one view type.
        // Holders made before setPastSurcharges therefore keep the basket layout when they are
        // recycled.
        View view = LayoutInflater.from(parent.getContext()).inflate(this.usingPastSurcharges ? R.layout.past_order_surcharge_vh : R.layout.basket_surcharge_viewholder, parent, false);
        return new SurchargeViewHolder(view);
    }

    public void bindSurchargeViewHolder(SurchargeViewHolder holder, int position) {
        if (this.useExtraSurcharge) {
            // Example: two lines and a non-null extra give a count of 3. Positions 0 and 1 bind
            // the lines and position 2 binds the extra. With surcharges null, the single row at
            // position 0 is the extra.
            SurchargeLine[] surchargeLineArr = this.surcharges;
            if (surchargeLineArr != null && position < surchargeLineArr.length) {
                holder.bindSurcharge(surchargeLineArr[position]);
                return;
            } else {
                holder.bindExtraSurcharge(this.extraSurcharge);
                return;
            }
        }
        if (this.usingPastSurcharges) {
            // getItemCount returns 0 for a null past array, so this index is only reached once the
            // array is set.
            holder.bindPastSurcharge(this.pastSurcharges[position]);
        } else {
            holder.bindSurcharge(this.surcharges[position]);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSurchargeViewHolder(parent, viewType);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSurchargeViewHolder((SurchargeViewHolder) holder, position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        if (this.useExtraSurcharge) {
            SurchargeLine[] surchargeLineArr = this.surcharges;
            int surchargeCount = surchargeLineArr != null ? surchargeLineArr.length : 0;
            // Adds the extra row only when showExtraSurcharge found a non-null filter.
            return this.extraSurcharge != null ? surchargeCount + 1 : surchargeCount;
        } else if (this.usingPastSurcharges) {
            PastSurcharge[] pastSurchargeArr = this.pastSurcharges;
            if (pastSurchargeArr != null) {
                return pastSurchargeArr.length;
            }
            return 0;
        } else {
            SurchargeLine[] surchargeLineArr2 = this.surcharges;
            if (surchargeLineArr2 != null) {
                return surchargeLineArr2.length;
            }
            return 0;
        }
    }

    final class SurchargeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cbSurcharge)
        CheckBox cbSurcharge;
        @BindView(R.id.tvSurchargeCost)
        TextView tvSurchargeCost;
        @BindView(R.id.tvSurchargeName)
        TextView tvSurchargeName;

        public SurchargeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            MDTintHelper.setTint(this.cbSurcharge, SurchargesAdapter.this.settings.colorBaseLighter.getValue().intValue());
        }

        void bindSurcharge(final SurchargeLine surcharge) {
            bindNameAndCost(surcharge.name, surcharge.cost);
            if (!SurchargesAdapter.this.useExtraSurcharge) {
                // Clearing the listener before setChecked stops a recycled holder from reporting
                // the check change to the surcharge it showed before.
                this.cbSurcharge.setOnCheckedChangeListener(null);
                if (surcharge.removable) {
                    // A checked box means the surcharge applies, so a removed surcharge shows
                    // unchecked.
                    this.cbSurcharge.setChecked(!surcharge.removed);
                    this.cbSurcharge.setOnCheckedChangeListener((button, isChecked) -> onSurchargeCheckedChanged(surcharge, button, isChecked));
                    this.cbSurcharge.setVisibility(0);
                    if (surcharge.removed) {
                        // Replaces the price that bindNameAndCost set just above, so this must run
                        // after it.
                        this.tvSurchargeCost.setText(R.string.surcharge_removed);
                    }
                } else {
                    this.cbSurcharge.setVisibility(8);
                }
            } else {
                // In extra mode no line offers a checkbox, not even a removable one.
                this.cbSurcharge.setVisibility(8);
            }
        }

        private void onSurchargeCheckedChanged(SurchargeLine surcharge, CompoundButton button, boolean isChecked) {
            if (SurchargesAdapter.this.listener != null) {
                // The flag is inverted: unchecking passes true and checking passes false, the same
                // sense as the surcharge's removed flag.
                SurchargesAdapter.this.listener.onSurchargeTapped(surcharge, !isChecked);
            }
        }

        void bindExtraSurcharge(PaymentSurcharge surcharge) {
            bindNameAndCost(surcharge.name, surcharge.cost);
            this.cbSurcharge.setVisibility(8);
        }

        void bindPastSurcharge(PastSurcharge surcharge) {
            bindNameAndCost(surcharge.name, surcharge.cost);
            this.cbSurcharge.setVisibility(8);
        }

        private void bindNameAndCost(String name, double cost) {
            this.tvSurchargeName.setText(name);
            this.tvSurchargeCost.setText(PriceFormatter.format(cost));
        }
    }
}
