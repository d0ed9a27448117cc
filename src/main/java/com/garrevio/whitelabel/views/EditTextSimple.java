/*
 * Edit text that styles itself at construction from styleable attributes and injected
 * configuration, and offers case formatting for hints. applyAttributes chooses one of three
 * backgrounds in priority order. First is the brewdogStyle treatment, when that feature flag is on
 * and a style index is given; next a solid white rounded shape, when the solid-white attribute is
 * set; otherwise a tint with the lighter base color. Night-mode colors are applied afterwards, and
 * only when dark mode is enabled in featureFlags.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.widget.EditText;

import javax.inject.Inject;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;
import com.garrevio.whitelabel.models.business.BusinessSettings;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class EditTextSimple
        extends EditText
{
    @Inject AppConfig featureFlags;
    @Inject AppStyleStore appColors;
    @Inject StyleConfig appSettings;
    @Inject BusinessSettings businessSettings;
    @Inject BrewdogStyle brewdogStyle;

    /**
     * Null until setPlaceholderTextCase is called, and while null setFormattedHint sets hints
     * unchanged. The values it recognises are "upper", "lower" and "capitalizeFirst".
     */
    private String placeholderTextCase;

    public void setPlaceholderTextCase(String textCase)
    {
        placeholderTextCase = textCase;
    }

    public EditTextSimple(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    public EditTextSimple(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs)
    {
        // Must run before the injected settings and flags below are read.
        AppComponentHolder.getComponent().inject(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextSimple);

        if(a.hasValue(1)) {
            int typefaceAttr = a.getInt(1,0);
            setFont(typefaceAttr);
        }

        Double searchCorner = appSettings.getSearchFieldCornerRadius();

        int DEFAULT_RADIUS = searchCorner != null ? searchCorner.intValue() : 10;

        // The radius is the configured float when there is one, otherwise 10. The truncated int is
        // used only in the null case, so a setting of 7.8 stays 7.8.
        float[] radii = uniformCornerRadii(searchCorner != null ? searchCorner.floatValue() : DEFAULT_RADIUS);

        // Read even when the attribute is absent, in which case it is false.
        boolean solidWhite = a.getBoolean(0, false);

        // The brewdogStyle path takes priority over the solid-white flag, which is then ignored.
        if(featureFlags.isBrewdogStyleEnabled() && a.hasValue(2)) {

            int style = a.getInt(2, 0);

            brewdogStyle.applyToEditText(this, style, -1, searchCorner != null ? searchCorner.floatValue() : DEFAULT_RADIUS);

        } else if(solidWhite) {

            setBackground(buildBackground(0xFFFFFFFF, radii));
        } else {

            int baseLight = appSettings.colorBaseLighter.get();
            com.afollestad.materialdialogs.internal.MDTintHelper.setTint(this, baseLight);
        }

        a.recycle();

        // applyThemeColors is public, so it can be called again later, for example after a
        // configuration change.
        if(featureFlags.isDarkModeEnabled()) applyThemeColors();
    }

    private void setFont(int fontFlag) {

        Typeface typeface = StyleLookup.getTypeface(fontFlag, getContext());

        if(typeface != null) {
            setTypeface(typeface);
        }
    }

    /**
     * Creates a filled drawable with the given corner radii.
     */
    private Drawable buildBackground(int backgroundColor, float[] radii)
    {
        RoundRectShape shape = new RoundRectShape(radii, null, null);
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setColor(backgroundColor);

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable});
        // A single layer with zero insets, so the rounded shape fills the view's bounds.
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);

        return layerDrawable;
    }

    /**
     * Example with "upper": "Postcode" becomes "POSTCODE". With "capitalizeFirst", "eMAIL" becomes
     * "Email". Under capitalizeFirst a one-character hint is left as given, and so is any hint
     * with an unrecognised case value.
     */
    public void setFormattedHint(String hint, boolean shouldFormat)
    {
        if (hint == null || !shouldFormat || placeholderTextCase == null)
        {
            setHint(hint);
            return;
        }

        if (placeholderTextCase.equals("upper"))
        {
            setHint(hint.toUpperCase());
        }
        else if (placeholderTextCase.equals("lower"))
        {
            setHint(hint.toLowerCase());
        }
        else if (placeholderTextCase.equals("capitalizeFirst") && hint.length() > 1)
        {
            setHint(hint.substring(0, 1).toUpperCase() + hint.substring(1).toLowerCase());
        }
        else
        {
            setHint(hint);
        }
    }

    /**
     * Night mode sets white text with a grey hint. The etSearch and etPostcode ids are then forced
     * to black text with a grey hint in every mode, overriding the night colors because this check
     * runs afterwards.
     */
    public void applyThemeColors()
    {
        int uiFlag = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        switch (uiFlag)
        {
            case Configuration.UI_MODE_NIGHT_NO:
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                setHintTextColor(Color.parseColor("#adadad"));
                setTextColor(Color.parseColor("#ffffff"));
                break;
        }

        if (getId() == R.id.etSearch || getId() == R.id.etPostcode)
        {
            setTextColor(Color.parseColor("#000000"));
            setHintTextColor(Color.parseColor("#adadad"));
        }
    }

    /**
     * Eight equal entries, the x/y pairs for all four corners, in the form RoundRectShape and
     * GradientDrawable take.
     */
    public static float[] uniformCornerRadii(float radius)
    {
        return new float[] {radius, radius, radius, radius, radius, radius, radius, radius};
    }
}
