/*
 * Shows an option as a tappable row with the option's name, its currently chosen value with any
 * extra price, and a down-arrow icon. A tap reports the option, the chosen value and the row's
 * count to the listener through onValueIncremented and changes nothing locally. bindData stores
 * all three, so a tap before the first bind passes nulls and 0.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;
import android.widget.TextView;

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

public final class SingleInstanceViewHolder extends DividerViewHolder {

    @BindView(R.id.tvName)
    TextView nameView;

    @BindView(R.id.tvNamePrice)
    TextViewTwoLabels tvNamePrice;

    @BindView(R.id.ivSizeArrowDown)
    ImageViewStyled ivSizeArrowDown;

    private ItemOption itemModel;
    private OptionValue priceInfo;
    /**
     * Copied from the row's count in bindData and only forwarded on tap.
     */
    private int quantity;

    @Inject
    StoreManager item;

    @Inject
    BusinessSettings cartController;

    public SingleInstanceViewHolder(final View v, final ComplexItemOptionListener listener) {
        super(v, listener);
        ButterKnife.bind(this, v);
        AppComponentHolder.getComponent().inject(this);

        // The whole row view is the tap target, not just the arrow.
        v.setOnClickListener(view -> onItemClicked(listener, view));
        ivSizeArrowDown.setIcon(R.drawable.vector_down_arrow, true);
    }

    private void onItemClicked(final ComplexItemOptionListener listener, final View v) {
        listener.onValueIncremented(itemModel, priceInfo, quantity);
    }

    @Override
    void bindData(final ComplexRow listItem, final int itemSize, final int[] selectedIds) {
        final ItemOption option = listItem.group;
        final OptionValue selectedOpt = listItem.selectedOption;
        itemModel = option;
        priceInfo = selectedOpt;
        quantity = listItem.count;

        // Unlike the value label, the option name is always set, so it needs a non-null group on
        // every row.
        nameView.setText(option.optionName);

        // A hint is applied only when the option provides a placeholder.
        if (option.placeholder != null) {
            tvNamePrice.setHint(option.placeholder);
        }

        // With no chosen value the text is cleared so an earlier binding's value does not linger;
        // otherwise the name and price are shown.
        if (selectedOpt != null) {
            // Uses the per-size cost for itemSize when that table exists, defaulting to extraCost;
            // a cost of 0 or less gives an empty price label.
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
