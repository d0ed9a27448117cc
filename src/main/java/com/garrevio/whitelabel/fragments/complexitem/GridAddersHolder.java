/*
 * Shows one option value as a grid row with its name, an optional extra price and plus/minus
 * buttons. The quantity shown is how many times the value's id appears in the selection. Button
 * taps reach increment or decrement through a QuantityButtonsStrategy. Each asks the listener via
 * onValueToggled and changes the count only when the listener returns true. bindData must run
 * before any tap, because the tap handlers pass on the itemModel and priceInfo it stores, and
 * setQuantity keeps the quantity field and the on-screen number in step.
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
import com.garrevio.whitelabel.views.TextViewTwoLabels;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class GridAddersHolder extends DividerViewHolder {

    @BindView(R.id.tvNamePrice)
    TextViewTwoLabels tvNamePrice;

    /**
     * Both are set by bindData and handed back to the listener on every tap; they stay null until
     * the first bind.
     */
    private ItemOption itemModel;
    private OptionValue priceInfo;
    private QuantityButtonsStrategy quantityButtons;
    /**
     * Local copy of the shown count. It starts at 0, so the constructor displays 0 before any data
     * is bound.
     */
    private int quantity;

    @Inject
    StoreManager item;

    @Inject
    BusinessSettings cartController;

    GridAddersHolder(final View v, final ComplexItemOptionListener listener) {
        super(v, listener);
        ButterKnife.bind(this, v);
        AppComponentHolder.getComponent().inject(this);

        this.quantityButtons = new QuantityButtonsStrategy(v,
                () -> GridAddersHolder.this.increment(listener),
                () -> GridAddersHolder.this.decrement(listener));

        quantityButtons.setQuantity(this.quantity);
    }

    /**
     * The listener decides whether the tap is accepted; on false the count and display stay as
     * they were.
     */
    private void increment(final ComplexItemOptionListener listener) {
        if (listener.onValueToggled(itemModel, priceInfo, true)) {
            setQuantity(quantity + 1);
        }
    }

    /**
     * There is no lower bound here. The count only drops when the listener accepts, and
     * setQuantity disables minus once it reaches 0.
     */
    private void decrement(final ComplexItemOptionListener listener) {
        if (listener.onValueToggled(itemModel, priceInfo, false)) {
            setQuantity(quantity - 1);
        }
    }

    @Override
    void bindData(final ComplexRow listItem, final int itemSize, final int[] selectedIds) {
        this.itemModel = listItem.group;
        this.priceInfo = listItem.selectedOption;
        // Uses the size-specific cost when a per-size table exists, passing extraCost to get as
        // its fallback; otherwise it uses the flat extraCost.
        final double extraCost = (this.priceInfo.extraCostBySize != null)
                        ? this.priceInfo.extraCostBySize.get(itemSize, this.priceInfo.extraCost) : this.priceInfo.extraCost;

        String result = "";

        // A zero or negative cost leaves the price label empty, so the row shows only the value's
        // name.
        if (extraCost > 0) {
            result = tvNamePrice.getResources().getString(R.string.price_item_plus_price, PriceFormatter.format(extraCost));
        }

        tvNamePrice.setTwoLabels(priceInfo.valueName, result);

        // The quantity is the number of times this value appears in the selection
        int count = 0;
        // Duplicate ids add up: with selectedIds {5, 7, 5} and valueId 5 the count is 2, and an
        // empty array gives 0.
        for (int id : selectedIds) {
            if (id == priceInfo.valueId) {
                count++;
            }
        }

        setQuantity(count);
    }

    void setQuantity(int quantity) {
        this.quantity = quantity;
        quantityButtons.setQuantity(quantity);

        // At 0, for example after one decrement from 1, minus is disabled and the number hidden;
        // above 0 both come back.
        if (quantity > 0) {
            quantityButtons.setMinusEnabled(true);
            quantityButtons.setQuantityVisible(true);
        } else {
            quantityButtons.setMinusEnabled(false);
            quantityButtons.setQuantityVisible(false);
        }
    }

}
