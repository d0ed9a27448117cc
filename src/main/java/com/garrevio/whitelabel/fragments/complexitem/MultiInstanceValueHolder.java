/*
 * Shows an option's currently chosen value as a tappable row with a down-arrow icon, and clears
 * the text when nothing is chosen. A tap reports the option, the chosen value and the row's count
 * to the listener through onValueIncremented; the holder changes no state itself. bindData
 * supplies all three, so a tap before the first bind passes nulls and 0.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.basket2.ItemOption;
import com.garrevio.whitelabel.models.basket2.OptionValue;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.TextViewTwoLabels;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class MultiInstanceValueHolder extends DividerViewHolder {

    @BindView(R.id.tvNamePrice)
    TextViewTwoLabels tvNamePrice;

    @BindView(R.id.ivSizeArrowDown)
    ImageViewStyled ivSizeArrowDown;

    private ItemOption itemModel;
    private OptionValue priceInfo;
    /**
     * Copied from the row's count at bind time and only passed on, never changed here.
     */
    private int quantity;

    @Inject
    StoreManager item;

    @Inject
    BusinessSettings cartController;

    public MultiInstanceValueHolder(final View v, final ComplexItemOptionListener listener) {
        super(v, listener);
        ButterKnife.bind(this, v);
        AppComponentHolder.getComponent().inject(this);

        v.setOnClickListener(view -> onItemClicked(listener, view));
        ivSizeArrowDown.setIcon(R.drawable.vector_down_arrow, true);
    }

    private void onItemClicked(final ComplexItemOptionListener listener, final View v) {
        listener.onValueIncremented(itemModel, priceInfo, quantity);
    }

    @Override
    void bindData(final ComplexRow listItem, final int itemSize, final int[] selectedIds) {
        final OptionValue selectedOpt = listItem.selectedOption;
        final ItemOption option = listItem.group;
        this.itemModel = option;
        this.priceInfo = selectedOpt;
        this.quantity = listItem.count;

        // A hint is set only when the option defines a placeholder.
        if (option.placeholder != null) {
            tvNamePrice.setHint(option.placeholder);
        }

        // selectedOpt may be null when no value is chosen yet. The text is then cleared so text
        // from an earlier binding of this holder does not remain.
        if (selectedOpt != null) {
            // Uses the per-size cost for itemSize when a table exists, falling back to extraCost;
            // a result of 0 or less leaves the price label empty.
            final double extraCost = (selectedOpt.extraCostBySize != null)
                    ? selectedOpt.extraCostBySize.get(itemSize, selectedOpt.extraCost) : selectedOpt.extraCost;

            String price = "";
            if (extraCost > 0) {
                price = tvNamePrice.getResources().getString(R.string.price_item_plus_price, PriceFormatter.format(extraCost));
            }
            tvNamePrice.setTwoLabels(selectedOpt.valueName, price);
        } else {
            tvNamePrice.setText("");
        }
    }

}
