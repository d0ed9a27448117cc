/*
 * An AppCompatImageView that keeps a ColorStateList and applies the colour for the current
 * drawable state as a colour filter whenever that state changes. XML can give a base tint list, or
 * selected and unselected colour ids from the app style store, which are merged into a two-entry
 * list. setColorFilter(ColorStateList) replaces the list at runtime.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import uk.co.hungrrr.edwardsbarinverurie.R;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;

import javax.inject.Inject;

public class TintableImageView extends AppCompatImageView {
    @Inject
    AppStyleStore appStyle;

    private ColorStateList tintColors;

    /**
     * Reads no attributes, so tintColors stays null and no tint is applied until
     * setColorFilter(ColorStateList) is called.
     */
    public TintableImageView(Context context) {
        super(context);
        AppComponentHolder.getComponent().inject(this);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppComponentHolder.getComponent().inject(this);
        applyAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AppComponentHolder.getComponent().inject(this);
        applyAttributes(context, attrs, defStyle);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintableImageView, defStyleAttr, 0);
        // Attribute 0 is the base tint list; it is null when not set.
        tintColors = a.getColorStateList(0);

        //Check if either color attribute is set
        Integer selectedState = a.hasValue(2) ? styleColor(a.getInt(2, 0)) : null;
        Integer unselectedState = a.hasValue(1) ? styleColor(a.getInt(1, 0)) : null;
        // Either id alone is enough. The missing side takes its colour from the base tint for that
        // state, or white when there is no base tint. Example: only the unselected id with no base
        // tint gives white when selected.
        if (selectedState != null || unselectedState != null) {

            int[] selectedStateSet = new int[]{android.R.attr.state_selected};
            int[] unselectedStateSet = new int[]{-android.R.attr.state_selected};

            int[][] states = new int[][]{
                    selectedStateSet, // selected
                    unselectedStateSet, // unselected
            };

            // This fallback reads tintColors when a tint attribute is set, and uses white
            // otherwise.
            int[] colors = new int[]{
                    selectedState != null ? selectedState : tintColors != null ? tintColors.getColorForState(selectedStateSet, Color.WHITE) : Color.WHITE,
                    unselectedState != null ? unselectedState : tintColors != null ? tintColors.getColorForState(unselectedStateSet, Color.WHITE) : Color.WHITE
            };

            tintColors = new ColorStateList(states, colors);
        }

        a.recycle();
    }

    /**
     * The id must exist in the store's colours; an unknown id returns null and reading colourValue
     * throws.
     */
    private int styleColor(int selectedColorId) {
        return appStyle.colours.get(selectedColorId).colourValue;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (tintColors != null && tintColors.isStateful()) {
            refreshTint();
        }
    }

    /**
     * Stores the list and applies the colour for the current state at once, using transparent when
     * no state matches. colors must not be null.
     */
    public void setColorFilter(ColorStateList colors) {
        tintColors = colors;
        int tintColor = colors.getColorForState(this.getDrawableState(), Color.TRANSPARENT);
        super.setColorFilter(tintColor);
    }

    /**
     * Passing an int calls ImageView's setColorFilter(int), not the ColorStateList overload above,
     * so there is no recursion.
     */
    private void refreshTint() {
        int tintColor = tintColors.getColorForState(this.getDrawableState(), Color.TRANSPARENT);
        setColorFilter(tintColor);
    }
}
