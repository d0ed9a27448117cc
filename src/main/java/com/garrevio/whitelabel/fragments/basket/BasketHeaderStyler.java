/*
 * Colours and labels the basket header from three flags. The constructor turns two theme colours
 * into 85%-opaque values once, and bindHeader picks between them on every bind, so a later theme
 * change only shows in a new styler.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.util.UiUtils;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Styles the header of the basket
 */
public class BasketHeaderStyler {

    /** Header background used */
    private @ColorInt int normalColor;

    /** Color used when unsaved changes */
    private @ColorInt int unsavedColor;

    /** Context for localisation */
    private Context context;

    /**
     * withAlpha with 0.85f is applied here rather than on each bind; the context is kept only for
     * the two label lookups.
     */
    public BasketHeaderStyler(Context context, StyleConfig theme) {
        this.context = context;
        this.normalColor = UiUtils.withAlpha(theme.colorBaseLighter.get(), 0.85f);
        this.unsavedColor = UiUtils.withAlpha(theme.colorRemoveIcon.get(), 0.85f);
    }

    public void bindHeader(boolean hasDiscount, boolean hasItems, boolean hasChanges, View container, TextView title, Button button) {
        // Both a discount and items are needed; if either is false the whole header is hidden and
        // the title, button and colour keep whatever they had before.
        if(!hasDiscount || !hasItems) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            title.setText(hasChanges ? context.getString(R.string.subscription_basket_header_unsaved_changes_label) : context.getString(R.string.subscription_basket_header_active_label));
            button.setVisibility(hasChanges ? View.VISIBLE : View.GONE);
            container.setBackgroundColor(hasChanges ? unsavedColor : normalColor);
        }
    }

}
