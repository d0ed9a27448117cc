/*
 * Shows one option value as a grid row with a checkbox, its name and an optional extra price. A
 * check change made by the user goes to the listener via onValueToggled, and if the listener
 * refuses, the box is flipped back. bindData checks the box when the value's id appears in
 * selectedIds. The updating flag is raised around each programmatic setChecked so those changes
 * never reach the listener.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.basket2.ItemOption;
import com.garrevio.whitelabel.models.basket2.OptionValue;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.views.TextViewTwoLabels;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class GridCheckboxHolder extends DividerViewHolder {

    @BindView(R.id.tvNamePrice)
    TextViewTwoLabels tvNamePrice;

    @BindView(R.id.cbValue)
    CheckBox cbValue;

    private ItemOption itemModel;
    private OptionValue priceInfo;
    private ComplexRow listItem;

    @Inject
    StyleConfig colorSettings;

    @Inject
    BusinessSettings cartController;

    @Inject
    StoreManager item;

    // Set while the checkbox is changed programmatically, so the listener is not notified
    private boolean updating = false;

    GridCheckboxHolder(final View v, final ComplexItemOptionListener listener) {
        super(v, listener);
        ButterKnife.bind(this, v);
        AppComponentHolder.getComponent().inject(this);

        // Tints the checkbox with the configured colour once, when the holder is created.
        MDTintHelper.setTint(cbValue, colorSettings.colorBaseLighter.get());

        cbValue.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckedChanged(listener, buttonView, isChecked));
    }

    /**
     * Example: the user checks an unchecked box and the listener returns false. The box is set
     * back to unchecked while updating is true, so the callback that change triggers returns
     * without calling the listener again.
     */
    private void onCheckedChanged(final ComplexItemOptionListener listener, final CompoundButton buttonView, final boolean isChecked) {
        if (!updating) {
            final boolean success = listener.onValueToggled(itemModel, priceInfo, isChecked);
            if (!success) {
                updating = true;
                cbValue.setChecked(!isChecked);
                updating = false;
            }
        }
    }

    @Override
    void bindData(final ComplexRow listItem, final int itemSize, final int[] selectedIds) {
        this.listItem = listItem;
        this.itemModel = listItem.group;
        this.priceInfo = listItem.selectedOption;
        // Picks the size-specific cost when a per-size table exists, with extraCost as the
        // fallback; otherwise it uses the flat extraCost.
        final double extraCost = (this.priceInfo.extraCostBySize != null)
                ? this.priceInfo.extraCostBySize.get(itemSize, this.priceInfo.extraCost) : this.priceInfo.extraCost;

        String result = "";

        // Only a positive cost adds a price label; zero or below shows the name alone.
        if (extraCost > 0) {
            result = tvNamePrice.getResources().getString(R.string.price_item_plus_price, PriceFormatter.format(extraCost));
        }

        tvNamePrice.setTwoLabels(priceInfo.valueName, result);

        updating = true;
        // Cleared first, so a box checked from an earlier binding starts unchecked; neither
        // setChecked here notifies the listener.
        cbValue.setChecked(false);

        // Stops at the first match, so a value listed twice is simply checked.
        for (int id : selectedIds) {
            if (id == priceInfo.valueId) {
                cbValue.setChecked(true);
                break;
            }
        }
        updating = false;
    }

}
