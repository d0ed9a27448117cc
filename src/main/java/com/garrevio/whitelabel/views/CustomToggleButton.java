/*
 * Button with two visual states, each with its own background drawable and text color, built once
 * at construction from styleable attributes. applyAttributes injects dependencies and applies
 * fonts. When either the open-representation flag or the all-attributes flag is set, it calls
 * applyStateAttributes once per state to build a GradientDrawable and pick a text color. setState
 * then swaps between the stored pairs. Without either flag nothing is built, so both backgrounds
 * stay null and both colors stay 0.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import javax.inject.Inject;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * A styleable button that presents dynamic backgrounds and text color based on its toggled state
 */
final public class CustomToggleButton extends Button
{
    @Inject BrewdogStyle brewdogStyle;
    @Inject AppConfig featureFlags;

    /**
     * Scratch array reused by buildCornerRadii for both states. GradientDrawable reads its eight
     * entries as x/y pairs for the top-left, top-right, bottom-right and bottom-left corners.
     */
    private final float[] cornerRadii = {0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Starts true, so a new button shows the checked look.
     */
    private boolean state = true;

    private Drawable checkedBackground;
    private Drawable uncheckedBackground;

    private int checkedTextColor;
    private int uncheckedTextColor;

    public CustomToggleButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        applyAttributes(context, attrs);

        // Must follow applyAttributes, which builds the backgrounds and colors this applies.
        setState(state);
    }

    public CustomToggleButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        applyAttributes(context, attrs);

        setState(state);
    }

    private void applyAttributes(Context context, AttributeSet attrs)
    {
        AppComponentHolder.getComponent().inject(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomToggleButton);

        boolean openRepresentation = false;

        if (a.hasValue(0)) {
            openRepresentation = a.getBoolean(0, false);
        }

        // Open representation sets a default font first. An explicit text-style attribute below
        // overrides it because it is applied later.
        if(openRepresentation) {
            //typeface
            setFont(4);
        }

        if (a.hasValue(2))
        {
            int textStyle = a.getInt(2,0);
            setFont(textStyle);
        }

        boolean allAttrsSet = false;

        if (a.hasValue(13))
        {
            allAttrsSet = a.getBoolean(13, false);
        }

        // Both states are built only when at least one of these flags is set.
        if(openRepresentation || allAttrsSet) {
            applyStateAttributes(true, openRepresentation, a);
            applyStateAttributes(false, openRepresentation, a);
        }

        a.recycle();
    }

    /**
     * Each attribute overrides a default: a white base color and square corners, or, with
     * freshColoring, the color_base_lighter color and radius 10. The checked and unchecked states
     * read different keys for background, fill, text color and color resource, while radius, alpha
     * and corners are shared.
     */
    private void applyStateAttributes(boolean checked, boolean freshColoring, TypedArray a)
    {
        int baseColor = 0xFFFFFFFF;
        int crossColor = 0xFFFFFFFF;
        float radius = 0;

        if (freshColoring) {
            // defaults to the lighter base colour with rounded corners
            baseColor = resolveColor(getResources().getInteger(R.integer.color_base_lighter));
            radius = 10;
        }

        // radius
        int radiusKey = 11;
        if (a.hasValue(radiusKey))
        {
            radius = a.getFloat(radiusKey, radius);
        }

        // background color
        int backgroundKey = checked ? 9 : 5;
        if (a.hasValue(backgroundKey))
        {
            // The attribute is read as an int and resolved through StyleLookup in the same way as
            // the default color.
            baseColor = resolveColor(a.getInt(backgroundKey, 0));
        }

        // alpha
        int alphaKey = 12;
        if (a.hasValue(alphaKey))
        {
            int alpha = a.getInt(alphaKey,  0xFF);
            // Replaces only the alpha channel of whichever base color was chosen; for example,
            // alpha 128 on 0xFF336699 gives 0x80336699.
            baseColor = Color.argb(alpha, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
        }

        // fill
        int fillKey = checked ? 8 : 4;
        // Fill is false when the attribute is absent.
        boolean fill = a.hasValue(fillKey) && a.getBoolean(fillKey, false);

        // corners

        int cornerFlags = 0b1111;
        // Bit mask whose default 0b1111 rounds all four corners. buildCornerRadii maps bit 1 to
        // the first pair, 2 to the second, 4 to the third and 8 to the fourth.
        int cornerKey = 1;
        if (a.hasValue(cornerKey))
        {
            cornerFlags = a.getInt(cornerKey, 0b1111);
        }

        Drawable background = buildBackground(radius, cornerFlags, fill, baseColor == crossColor ? crossColor : baseColor);

        // save background

        if (checked)
        {
            this.checkedBackground = background;
        }
        else
        {
            this.uncheckedBackground = background;
        }

        // text color

        int defaultTextColor = crossColor, colorKey;

        // color
        colorKey = checked ? 7 : 3;
        // Read before the color-resource key, so when both are present the resolved resource wins.
        if (a.hasValue(colorKey))
        {
            defaultTextColor = a.getColor(colorKey, defaultTextColor);
        }

        // colorRes
        int colorResKey = checked ? 10 : 6;
        if (a.hasValue(colorResKey))
        {
            defaultTextColor = resolveColor(a.getInt(colorResKey, 0));
        }

        if (checked)
        {
            this.checkedTextColor = defaultTextColor;
        }
        else
        {
            this.uncheckedTextColor = defaultTextColor;
        }
    }

    private int resolveColor(int colorResourceIndex) {
        return StyleLookup.getColour(colorResourceIndex, Color.RED);
    }

    private void setFont(int fontFlag) {

        Typeface typeface = StyleLookup.getTypeface(fontFlag, getContext());

        if(typeface != null) {
            setTypeface(typeface);
        }
    }

    /**
     * Example: radius 10 with flags 0b0101 gives {10,10,0,0,10,10,0,0}. It returns the shared
     * field, which is overwritten on every call.
     */
    private float[] buildCornerRadii(float radius, int cornerFlags)
    {
        setCornerValue(cornerFlags, 1, cornerRadii, radius, 0);
        setCornerValue(cornerFlags, 2, cornerRadii, radius, 2);
        setCornerValue(cornerFlags, 4, cornerRadii, radius, 4);
        setCornerValue(cornerFlags, 8, cornerRadii, radius, 6);

        return cornerRadii;
    }


    private void setCornerValue(int attrValue, int requiredFlag, float[] array, float radius, int arrayIndex)
    {
        // A corner gets the radius only when its bit is set. Its x and y entries get the same
        // value, so the corner is circular.
        float value = (attrValue & requiredFlag) == requiredFlag ? radius : 0;

        array[arrayIndex + 1] = value;
        array[arrayIndex] = value;
    }

    /**
     * Constructs a drawable background, based on the given flag states.
     */
    private Drawable buildBackground(float radius, int cornerFlags, boolean fillOrClear, int primaryColor)
    {
        float[] radii = buildCornerRadii(radius, cornerFlags);
        // With fill true the body is white with a colored outline; with fill false the body takes
        // the same color as the 2px stroke.
        int backgroundColor = fillOrClear ? 0xFFFFFFFF : primaryColor;

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(backgroundColor);
        drawable.setStroke(2, primaryColor);


        return drawable;
    }

    public boolean getState()
    {
        return state;
    }

    /**
     * Only swaps the prebuilt pair and never rebuilds it, so the backgrounds are null when no flag
     * was set at construction.
     */
    public void setState(boolean state)
    {
        this.state = state;

        if (state)
        {
            setBackground(checkedBackground);
            setTextColor(checkedTextColor);
        }
        else
        {
            setBackground(uncheckedBackground);
            setTextColor(uncheckedTextColor);
        }
    }
}
