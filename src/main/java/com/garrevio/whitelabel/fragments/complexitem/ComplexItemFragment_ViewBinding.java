/*
 * Connects the item fragment's fields to the views in its layout and routes two button clicks to
 * the fragment's handlers. The constructor looks up each view by id and assigns it to the
 * fragment. For the remove and add buttons it also sets a debounced listener and keeps the view so
 * unbind can detach it. unbind clears every assigned field and both listeners, and a second call
 * on the same binding throws.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;
import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.StyledButton;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class ComplexItemFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that to detect a repeated call.
     */
    private ComplexItemFragment target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View removeItemClickView;
    private View addToOrderClickView;

    public ComplexItemFragment_ViewBinding(final ComplexItemFragment target, View source) {
        this.target = target;

        // findRequiredView throws when the id is not in the inflated layout, and the quoted text
        // names the field in that error.
        target.layoutRoot = Utils.findRequiredView(source, R.id.llRoot, "field 'layoutRoot'");
        target.itemImageLayout = Utils.findRequiredView(source, R.id.rlItemImageLayout, "field 'itemImageLayout'");
        target.itemImageView = Utils.findRequiredViewAsType(source, R.id.ivItemImage, "field 'itemImageView'", ImageView.class);
        target.itemNameView = Utils.findRequiredViewAsType(source, R.id.tvItemName, "field 'itemNameView'", TextView.class);
        target.itemDescription = Utils.findRequiredViewAsType(source, R.id.tvItemDescription, "field 'itemDescription'", TextView.class);

        // One lookup serves both the field and the click handler, so the description names both.
        View btnRemoveItem = Utils.findRequiredView(source, R.id.btnRemoveItem, "field 'btnRemoveItem' and method 'onRemoveItem'");
        // castView checks the found view against StyledButton before it is assigned.
        target.btnRemoveItem = Utils.castView(btnRemoveItem, R.id.btnRemoveItem, "field 'btnRemoveItem'", StyledButton.class);
        this.removeItemClickView = btnRemoveItem;
        // The debounced listener drops taps that arrive in quick succession, so a double tap does
        // not start two removals.
        btnRemoveItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View cntr) {
                target.onRemoveItem();
            }
        });

        target.llSubscriptionDaysRoot = Utils.findRequiredViewAsType(source, R.id.llSubscriptionDaysRoot, "field 'llSubscriptionDaysRoot'", ViewGroup.class);
        target.llQuantityRoot = Utils.findRequiredViewAsType(source, R.id.llQuantityRoot, "field 'llQuantityRoot'", LinearLayout.class);
        target.tvQuantityLabel = Utils.findRequiredViewAsType(source, R.id.tvQuantityLabel, "field 'tvQuantityLabel'", TextView.class);

        target.sizePickerLayout = Utils.findRequiredView(source, R.id.llSizePicker, "field 'sizePickerLayout'");
        target.tvSizeLabel = Utils.findRequiredViewAsType(source, R.id.tvSizeLabel, "field 'tvSizeLabel'", TextView.class);
        target.tvSizeName = Utils.findRequiredViewAsType(source, R.id.tvSizeName, "field 'tvSizeName'", TextView.class);
        target.tvSizePrice = Utils.findRequiredViewAsType(source, R.id.tvSizePrice, "field 'tvSizePrice'", TextView.class);
        target.ivSizeArrowDown = Utils.findRequiredViewAsType(source, R.id.ivSizeArrowDown, "field 'ivSizeArrowDown'", ImageViewStyled.class);
        target.sizePickerDivider = Utils.findRequiredView(source, R.id.divSizePicker, "field 'sizePickerDivider'");

        target.svItemMarkersContainer = Utils.findRequiredViewAsType(source, R.id.svItemMarkersContainer, "field 'svItemMarkersContainer'", LinearLayout.class);
        target.chipGroupMarkers = Utils.findRequiredViewAsType(source, R.id.chipGroupMarkers, "field 'chipGroupMarkers'", ChipGroup.class);
        target.chipGroupAllergens = Utils.findRequiredViewAsType(source, R.id.chipGroupAllergens, "field 'chipGroupAllergens'", ChipGroup.class);

        target.llItemCustomInstructions = Utils.findRequiredViewAsType(source, R.id.llItemCustomInstructions, "field 'llItemCustomInstructions'", LinearLayout.class);
        target.etItemCustomInstructions = Utils.findRequiredViewAsType(source, R.id.etItemCustomInstructions, "field 'etItemCustomInstructions'", EditTextSimple.class);
        target.dividerItemCustomInstructions = Utils.findRequiredView(source, R.id.dividerItemCustomInstructions, "field 'dividerItemCustomInstructions'");

        target.priceView = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'priceView'", TextView.class);
        View cbAddToOrder = Utils.findRequiredView(source, R.id.cbAddToOrder, "field 'addToOrderButton' and method 'onAddToOrder'");
        target.addToOrderButton = Utils.castView(cbAddToOrder, R.id.cbAddToOrder, "field 'addToOrderButton'", StyledButton.class);
        this.addToOrderClickView = cbAddToOrder;
        // Same debounce for the add or update button, which keeps a quick double tap from
        // submitting the basket change twice.
        cbAddToOrder.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View cntr) {
                target.onAddToOrder();
            }
        });

        target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rvOptions, "field 'rvOptions'" , RecyclerView.class);
    }

    /**
     * Nulls the fragment's view fields so the fragment no longer holds references to views from
     * the discarded layout.
     */
    @Override
    public void unbind() {
        ComplexItemFragment target = this.target;
        // A null target means unbind already ran on this binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
        }

        target.layoutRoot = null;
        target.itemImageLayout = null;
        target.itemImageView = null;
        target.itemNameView = null;
        target.itemDescription = null;
        target.btnRemoveItem = null;

        target.llSubscriptionDaysRoot = null;
        target.llQuantityRoot = null;
        target.tvQuantityLabel = null;

        target.sizePickerLayout = null;
        target.tvSizeLabel = null;
        target.tvSizeName = null;
        target.tvSizePrice = null;
        target.ivSizeArrowDown = null;
        target.sizePickerDivider = null;

        target.svItemMarkersContainer = null;
        target.chipGroupMarkers = null;
        target.chipGroupAllergens = null;

        target.llItemCustomInstructions = null;
        target.etItemCustomInstructions = null;
        target.dividerItemCustomInstructions = null;
        target.priceView = null;
        target.addToOrderButton = null;

        target.rvOptions = null;

        // Listeners are removed from the stored views first, then the stored references are
        // dropped.
        removeItemClickView.setOnClickListener(null);
        removeItemClickView = null;
        addToOrderClickView.setOnClickListener(null);
        addToOrderClickView = null;
    }
}
