package com.garrevio.whitelabel.views;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;
import com.garrevio.whitelabel.models.appstyle.ColourEntry;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Toggle button whose fill and text colours swap between two states, optionally with an animation.
 */
public final class GrayToggleButton extends Button {

    @Inject StyleConfig themeSettings;
    @Inject AppStyleStore styleCatalog;
    @Inject AppConfig featureFlags;

    private ToggleColors drawingStrategy;
    @Inject BrewdogStyle brewdogStyle;

    // Corner radii building block
    private final float[] cornerRadii = new float[] {0, 0, 0, 0, 0, 0, 0, 0};

    public ToggleColors getDrawingStrategy() {
        return drawingStrategy;
    }

    /**
     * Is true if button is in its toggled state
     */
    private boolean checked = true;

    public GrayToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public GrayToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        AppComponentHolder.getComponent().inject(this);

        // apply attributes
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GrayToggleButton);

        // Style index 1 chooses the font; when it is absent the theme's default typeface stays.
        if (a.hasValue(1)) {
            int fontParam = a.getInt(1, 0);
            setFont(fontParam);
        }

        // Defaults are white text on a white background, with gray_toggle for the active and
        // border colours.
        drawingStrategy = new ToggleColors();
        drawingStrategy.textColor = ContextCompat.getColor(context, R.color.white);
        drawingStrategy.activeColor = ContextCompat.getColor(context, R.color.gray_toggle);
        drawingStrategy.borderColor = ContextCompat.getColor(context, R.color.gray_toggle);
        drawingStrategy.backgroundColor = ContextCompat.getColor(context, R.color.white);

        if (a.hasValue(2)) {
            final int customStyleId = a.getInt(2, 0);

            // An id of 0 means no custom style, and an id missing from the catalog also keeps the
            // gray defaults.
            if (customStyleId != 0) {
                // developer selected custom colour style id for this toggle
                final ColourEntry style = styleCatalog.colours.get(customStyleId, null);

                if (style != null) {
                    drawingStrategy.activeColor = style.colourValue;
                    drawingStrategy.borderColor = style.colourValue;
                }
            }
        }

        final float cornerRadius = 10.0f;
        // Without the attribute all four corner bits are set (15), so every corner is rounded.
        final int borderFlags = a.hasValue(0)
                ? a.getInt(0, 15)
                : 15;

        setBackground(createBackground(
                context,
                cornerRadius,
                borderFlags));

        setTextColor(drawingStrategy.textColor);

        // The brewdog theme is applied last, after the default background and text colour, so its
        // settings win.
        if (featureFlags.isBrewdogEnabled()) {
            if (a.hasValue(3)) {
                // brewdog variant of the app is enabled, so apply a theme to button
                brewdogStyle.applyToToggleButton(
                        /*button*/this,
                        a.getInt(3, 0));
            }
        }

        // The TypedArray must be recycled only after its last read, which is the brewdog style
        // index.
        a.recycle();
    }

    private void setFont(int fontStyle) {
        Typeface font = StyleLookup.getTypeface(fontStyle, getContext());

        if (font != null) {
            setTypeface(font);
        }
    }

    /**
     * Create a drawing for a background for the button.
     * @param context App context
     * @param defaultRadius Default corner radius to use
     * @param borderFlags Specific borders to use during display
     * @return Background drawable object built with specified attributes
     */
    private Drawable createBackground(Context context, float defaultRadius, int borderFlags) {
        final float[] cornerRadii = buildCornerRadii(defaultRadius, borderFlags);

        final GradientDrawable drawable = new GradientDrawable();

        drawable.setCornerRadii(cornerRadii);
        drawable.setColor(drawingStrategy.borderColor);
        drawable.setStroke(2, drawingStrategy.borderColor);

        return drawable;
    }

    /**
     * Assemble a proper corner radii based on build flags for the background
     * @param defaultRadius Radius for simple unconnected corner with a border on it
     * @param borderFlags Combined flag for all borders to be shown
     * @return Per-corner radius for background drawable
     */
    private float[] buildCornerRadii(float defaultRadius, int borderFlags) {
        // Flag 1 writes slots 0 and 1, flag 2 slots 2 and 3, flag 4 slots 4 and 5, flag 8 slots 6
        // and 7.
        setCorner(borderFlags, 1, cornerRadii, defaultRadius, 0);
        setCorner(borderFlags, 2, cornerRadii, defaultRadius, 2);
        setCorner(borderFlags, 4, cornerRadii, defaultRadius, 4);
        setCorner(borderFlags, 8, cornerRadii, defaultRadius, 6);

        return cornerRadii;
    }

    /**
     * Logic to apply a border to a specific corner for specific border flags
     * @param borderFlags Combined flag for all borders to be shown
     * @param side Flag of the corner being set
     * @param cornerRadii Radii array to write into
     * @param defaultRadius Radius used when the corner's flag is set
     * @param side2 Index of the corner's first value in the array
     */
    private void setCorner(int borderFlags, int side, float[] cornerRadii, float defaultRadius, int side2) {
        float radius;

        if ((borderFlags & side) == side) {
            radius = defaultRadius;
        } else {
            radius = 0.0f;
        }

        // Both radii of the corner get the same value, so rounded corners are circular.
        cornerRadii[side2 + 1] = cornerRadii[side2] = radius;
    }

    /**
     * Get button state (activated / disactivated)
     */
    public boolean getState() {
        return this.checked;
    }

    /**
     * Toggle a state of this compound button (with or without animation)
     *
     * @param state  True if button is in toggled state
     * @param animate If view should animate on state change
     */
    public void setChecked(boolean state, boolean animate) {
        this.checked = state;

        // assign required colours depending on the state of this element
        final ToggleColors t = drawingStrategy;

        // Checked ends with text-coloured foreground on the border colour; unchecked ends with the
        // active colour on the background colour. The animation starts from the opposite pair.
        int startFg = state ? t.activeColor : t.textColor;
        final int endFg = state ? t.textColor : t.activeColor;
        int startBg = state ? t.backgroundColor : t.borderColor;
        final int endBg = state ? t.borderColor : t.backgroundColor;

        // This cast assumes the background is still the GradientDrawable set during init. A
        // brewdog style or another caller that replaces it would make the cast throw.
        final GradientDrawable drawable = (GradientDrawable) getBackground();

        if (animate) {
            final ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(), startBg, endBg);
            anim.addUpdateListener((valueAnimator) -> applyAnimatedColor(drawable, valueAnimator));

            final ValueAnimator anim2 = ValueAnimator.ofObject(new ArgbEvaluator(), startFg, endFg);
            anim2.addUpdateListener(this::applyAnimatedTextColor);

            final AnimatorSet set = new AnimatorSet();

            // Both colour animations run together for 150 ms so that text and fill change in step.
            set.setDuration(150);
            set.playTogether(anim, anim2);

            set.start();
        } else {
            drawable.setColor(endBg);
            setTextColor(endFg);
        }
    }

    private static void applyAnimatedColor(GradientDrawable drawable, ValueAnimator animator) {
        final int color = (int) animator.getAnimatedValue();
        drawable.setColor(color);
    }

    private void applyAnimatedTextColor(ValueAnimator animator) {
        final int color = (int) animator.getAnimatedValue();
        setTextColor(color);
    }

    /**
     * Colours used to draw the toggle in its different states
     */
    public class ToggleColors {
        public int textColor;
        public int activeColor;
        public int borderColor;
        public int backgroundColor;
    }
}
