/*
 * Builds a TextView whose look comes from its XML attributes and injected style objects.
 * Construction injects the fields, then applyAttributes reads the styleable array in a fixed
 * order, so later steps override earlier ones. Text colour is taken first from a
 * selected/unselected pair or a single colour id, then forced to white in night mode, then
 * optionally restored from the single id. Foreground highlight, justification and brand styling
 * follow. setTextOrCustom lets callers prefer a stored custom string over the text they pass.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.garrevio.whitelabel.AppConfig;
import uk.co.hungrrr.edwardsbarinverurie.R;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;
import com.garrevio.whitelabel.models.appstyle.ColourEntry;

import javax.inject.Inject;

public final class TextViewStyled extends TextView {
    private boolean blockUnderlineDrawing;
    /**
     * Read only by setTextOrCustom; null or empty means fall back to the text passed in.
     */
    private String customText;
    @Inject
    StyleConfig config;
    @Inject
    AppStyleStore appStyle;
    @Inject
    BrewdogStyle brandStyle;
    @Inject
    AppConfig featureFlags;

    public TextViewStyled(Context context, AttributeSet attrs, int defStype) {
        super(context, attrs, defStype);
        applyAttributes(context, attrs);
    }

    public TextViewStyled(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    /**
     * Injection runs first because appStyle, brandStyle and featureFlags are used below. Both
     * constructors call this, so every instance is styled.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        AppComponentHolder
                .getComponent()
                .inject(this);
        blockUnderlineDrawing = false;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextViewStyled);
        // Font id from attribute 3, default 0. A null typeface keeps the inherited one.
        setFont(ta.getInt(3, 0));

        //Check if both color attributes are set
        if (ta.hasValue(5) && ta.hasValue(7)) {
            // Colour ids are resolved through StyleLookup with 0 as the fallback argument.
            int selectedState = StyleLookup.getColour(ta.getInt(5, 0), 0);
            int unselectedState = StyleLookup.getColour(ta.getInt(7, 0), 0);
            // ColorStateList picks the first matching spec, so selected must come first. The
            // negated entry then matches every other state.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_selected}, // selected
                    new int[]{-android.R.attr.state_selected}, // unselected
            };

            int[] colors = new int[]{
                    selectedState,
                    unselectedState
            };

            ColorStateList map = new ColorStateList(states, colors);
            setTextColor(map);
        } else if (ta.hasValue(1)) {
            // Used only when the selected/unselected pair is incomplete. An id of 0 or an id
            // missing from the store leaves the XML text colour.
            int selectedColorId = ta.getInt(1, 0);
            if (selectedColorId != 0) {
                ColourEntry color = appStyle.colours.get(selectedColorId, null);
                if (color != null)
                    setTextColor(color.colourValue);
            }
        }

        // The outer test excludes explicit day mode and the inner one requires explicit night
        // mode, so an undefined mode keeps the colours chosen above.
        if((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_NO) {
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                setTextColor(Color.parseColor("#ffffff"));
            }
        }

        // When attribute 2 is true, the single colour id is applied again after the night-mode
        // override, so that colour survives dark mode. The state-list pair is not restored.
        boolean allowDarkForegroundOverride = false;
        if (ta.hasValue(2)) {
            allowDarkForegroundOverride = ta.getBoolean(2, false);
        }

        if (allowDarkForegroundOverride) {
            if (ta.hasValue(1)) {
                int selectedColorId = ta.getInt(1, 0);
                if (selectedColorId != 0) {
                    ColourEntry color = appStyle.colours.get(selectedColorId, null);
                    if (color != null)
                        setTextColor(color.colourValue);
                }
            }

        }

        //Check for background highlight
        if (ta.hasValue(0)) {
            // Sets the theme's selectable-item background as the foreground, which needs API 23 or
            // later.
            boolean highlight = ta.getBoolean(0, false);
            if (highlight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                TypedValue outValue = new TypedValue();
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                this.setForeground(getContext().getDrawable(outValue.resourceId));
            }
        }
        if (ta.hasValue(4)) {
            // Inter-word justification needs API 26 or later; on older versions the flag is
            // ignored.
            boolean justify = ta.getBoolean(4, false);
            if (justify && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
            }
        }
        // Brand styling runs last and only when the feature flag is on and attribute 6 is present,
        // so anything it sets wins over the steps above.
        if(featureFlags.isBrewdogStyleEnabled()) {
            if(ta.hasValue(6)) {
                brandStyle.applyToTextView(this, ta.getInt(6, 0));
            }
        }

        // Recycled after the last read; reading ta after this is not allowed.
        ta.recycle();
    }

    private void setFont(int fontID) {
        Typeface font = StyleLookup.getTypeface(fontID, getContext());
        if (font != null)
            setTypeface(font);

    }

    public void setBlockUnderlineDrawing(boolean block) {
        blockUnderlineDrawing = block;
    }

    public void setCustomText(String customtext) {
        customText = customtext;
    }

    /**
     * Example: with customText "Sold out" and second true, the view shows "Sold out". With second
     * false, or customText null or empty, it shows first.
     */
    public void setTextOrCustom(String first, boolean second) {
        if (second) {
            if (customText != null && !customText.isEmpty())
                setText(customText);
            else
                setText(first);
        } else
            setText(first);
    }

}
