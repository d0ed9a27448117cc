/*
 * A button styled from layout attributes at inflation: a font, a background colour entry drawn on
 * a rounded GradientDrawable, and a text colour entry. When isBrewdogEnabled is true, it also
 * reads a style code for BrewdogStyle and a fill-height request. Colour entries are looked up by
 * id in the injected AppStyleStore. The background entry is kept in currentStyle and passed to
 * BrewdogStyle both here and from applyStyle. Night mode forces white text after everything else,
 * and setTint recolours the background later.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import uk.co.hungrrr.edwardsbarinverurie.R;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;
import com.garrevio.whitelabel.models.appstyle.ColourEntry;

import javax.inject.Inject;

public final class StyledButton extends Button {

    @Inject StyleConfig themeSettings;
    @Inject AppStyleStore styleCatalog;
    @Inject AppConfig featureFlags;
    @Inject BrewdogStyle brewdogStyle;

    /**
     * Currently used brand style for this button
     */
    private ColourEntry currentStyle;

    public StyledButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public StyledButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        AppComponentHolder.getComponent().inject(this);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StyledButton);

        if (a.hasValue(1)) {
            final int fontParam = a.getInt(1, 0);
            setFont(fontParam);
        }

        // background will be our base color for the button
        currentStyle = null;

        if (a.hasValue(0)) {
            final int styleId = a.getInt(0, 0);

            // An id of 0, or one missing from the catalog, leaves currentStyle null and keeps the
            // default background.
            if (styleId != 0) {
                currentStyle = styleCatalog.colours.get(styleId);

                if (currentStyle != null) {
                    final GradientDrawable drawable = new GradientDrawable();

                    // The corner radius comes from the search-field setting, falling back to 10px
                    // when it is null.
                    final Double cornerRadius = themeSettings.getSearchFieldCornerRadius();
                    drawable.setCornerRadius(cornerRadius != null ? cornerRadius.floatValue() : 10.0f);
                    // The colour is applied as an SRC_IN colour filter, the same way setTint
                    // recolours the background later.
                    drawable.setColorFilter(currentStyle.colourValue, PorterDuff.Mode.SRC_IN);
                    setBackground(drawable);

                    // View.setForeground exists only from API 23, so older devices get no
                    // selectableItemBackground touch overlay on top of the custom background.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        final TypedValue outValue = new TypedValue();
                        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                        setForeground(getContext().getDrawable(outValue.resourceId));
                    }
                }
            }
        }

        // Attribute 3 picks the text colour the same way; an id of 0 or a missing entry keeps the
        // current colour.
        if (a.hasValue(3)) {
            int styleId = a.getInt(3, 0);

            if (styleId != 0) {
                final ColourEntry activeStyle = styleCatalog.colours.get(styleId);

                if (activeStyle != null) {
                    setTextColor(activeStyle.colourValue);
                }
            }
        }

        // Attribute 4 is a style code for BrewdogStyle, applied together with the background
        // colour when one was found, or null otherwise.
        if (featureFlags.isBrewdogEnabled()) {
            if (a.hasValue(4)) {
                // brewdog variant of the app is enabled, so apply a theme to button
                brewdogStyle.applyToButton(
                        /*button*/this,
                        a.getInt(4, 0),
                        (currentStyle != null)
                                ? currentStyle.colourValue
                                : null);
            }

            // Only the presence of attribute 2 matters. On the first layout the listener removes
            // itself and sets height to -1 (MATCH_PARENT); the cast requires the parent to be a
            // LinearLayout.
            if (a.hasValue(2)) {
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        final LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams) getLayoutParams();
                        params.height = -1;
                        setLayoutParams(params);
                    }
                });
            }
        }

        // Night-mode white is applied after recycling and last of all, so it overrides the text
        // colour set from attribute 3.
        a.recycle();

        // force white text when night mode is on
        adjustTextForNightMode();
    }

    /**
     * Makes the same call as at inflation, but without the isBrewdogEnabled check.
     */
    public void applyStyle(int styleCode) {
        // brewdog variant of the app is enabled, so apply a theme to button
        brewdogStyle.applyToButton(
                /*button*/this,
                styleCode,
                (currentStyle != null)
                        ? currentStyle.colourValue
                        : null);
    }

    private void setFont(int fontStyle) {
        final Typeface font = StyleLookup.getTypeface(fontStyle, getContext());

        if (font != null) {
            setTypeface(font);
        }
    }

    /**
     * A null tint does nothing. Otherwise the filter goes on the current background, which must be
     * non-null, and on API 23 and later the selectable foreground is set again as in
     * initAttributes.
     */
    public void setTint(Integer tint){
        if(tint != null) {
            getBackground().setColorFilter(tint, PorterDuff.Mode.SRC_IN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final TypedValue outValue = new TypedValue();
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                setForeground(getContext().getDrawable(outValue.resourceId));
            }
        }
    }

    /**
     * Adjust colour for text view for the night mode, as we cannot rely on standard OS colourings for our buttons
     */
    private void adjustTextForNightMode() {
        // The mask keeps only the night bits, so other uiMode flags don't affect the comparison.
        final int uiMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
            setTextColor(Color.parseColor("#ffffff"));
        }
    }
}
