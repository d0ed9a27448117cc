/*
 * Shows two labels in one TextView, each with its own colour, size and typeface applied as spans
 * over its part of the text. Construction injects the style objects, resolves per-label defaults
 * from XML attributes with resource fallbacks, forces both label colours to white in night mode,
 * and sets the view's own typeface and size. setTwoLabels builds a SpannableStringBuilder from the
 * current fields through appendSpannedSequence. The public setters only change those fields, so
 * they take effect on the next setTwoLabels call.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;
import com.garrevio.whitelabel.util.UiUtils;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class TextViewTwoLabels extends TextView {
    private Typeface firstTypeface;
    private Typeface secondTypeface;
    /**
     * Sizes are in pixels because AbsoluteSizeSpan(int) measures pixels. A null size or colour
     * means no span for that property.
     */
    private Integer firstFontSize;
    private Integer secondFontSize;
    private Integer firstColor;
    private Integer secondColor;
    /**
     * Combined with blockUnderlineDrawing in setTwoLabels; the underline appears only when this is
     * true and blocking is off.
     */
    private boolean underlineSecondLabel;

    private boolean blockUnderlineDrawing;
    private String customText;

    @Inject
    StyleConfig config;
    @Inject
    AppStyleStore appStyle;
    @Inject
    BrewdogStyle brandStyle;
    @Inject
    AppConfig featureFlags;


    public TextViewTwoLabels(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    public TextViewTwoLabels(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    /**
     * Injection must come first because featureFlags and brandStyle are read near the end.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        AppComponentHolder
                .getComponent()
                .inject(this);
        blockUnderlineDrawing = false;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextViewTwoLabels);
        // Each label colour comes from its attribute, or else from an integer resource id. It is
        // then resolved through StyleLookup with a colour resource as the fallback.
        firstColor = resolveColor(ta, 0, R.integer.color_list_content_font_color, R.color.color_id_8);
        secondColor = resolveColor(ta, 5, R.integer.color_foreground_darker, R.color.color_id_4);
        // Runs after both colours are resolved, so in night mode white replaces them; the colour
        // setters can still change them afterwards.
        applyDarkModeColors();
        firstTypeface = resolveTypeface(ta, 1, R.integer.font_bold);
        secondTypeface = resolveTypeface(ta, 6, R.integer.font_regular);
        firstFontSize = resolveDimension(ta, 2, R.dimen.option_name);
        secondFontSize = resolveDimension(ta, 7, R.dimen.option_price);
        // Attributes 3 and 4 style the view itself, which covers any text set outside
        // setTwoLabels.
        Typeface typeface = resolveTypeface(ta, 3, R.integer.font_regular);
        if (typeface != null) {
            setTypeface(typeface);
        }
        Integer textSize = resolveDimension(ta, 4, R.dimen.option_name);
        if (textSize != null) {
            // The size is already in pixels from getDimensionPixelSize, so COMPLEX_UNIT_PX stops
            // it being scaled a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.intValue());
        }

        if(featureFlags.isBrewdogStyleEnabled()) {
            if(ta.hasValue(8)){
                brandStyle.applyToTextView(this, ta.getInt(8, 0));
            }
        }
        // Every new view starts without the underline; setUnderlineSecondLabel turns it on for
        // later setTwoLabels calls.
        underlineSecondLabel = false;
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

    public void setUnderlineSecondLabel(boolean draw) {
        underlineSecondLabel = draw;
    }

    /**
     * Example: attribute absent, so baseColor is the integer read from bdInteger, and StyleLookup
     * turns it into a colour with defColorId's colour as the fallback argument. A null bdInteger
     * makes the id 0.
     */
    private Integer resolveColor(TypedArray ta, int attr, Integer bdInteger, int defColorId) {
        Integer bdDefault = 0;
        if (bdInteger != null) {
            bdDefault = getResources().getInteger(bdInteger);
        }
        int baseColor = bdDefault;
        if (ta.hasValue(attr)) {
            baseColor = ta.getInt(attr, bdDefault);
        }

        return StyleLookup.getColour(baseColor, ContextCompat.getColor(getContext(), defColorId));
    }

    /**
     * Unlike resolveColor there is no hasValue test, because getInt already returns bdDefault when
     * the attribute is absent.
     */
    private Typeface resolveTypeface(TypedArray ta, int attr, Integer bdInteger) {
        Integer bdDefault = 0;
        if (bdInteger != null) {
            bdDefault = getResources().getInteger(bdInteger);
        }
        int baseFont = ta.getInt(attr, bdDefault);
        return StyleLookup.getTypeface(baseFont, getContext());
    }


    /**
     * bdInteger must not be null, since unboxing it throws. The default is the dimension resource
     * in pixels.
     */
    private Integer resolveDimension(TypedArray ta, int attr, Integer bdInteger) {
        return ta.getDimensionPixelSize(attr, getContext().getResources().getDimensionPixelSize(bdInteger));
    }

    /**
     * The first label gets colour, size and typeface spans; the second also gets an underline when
     * allowed. A null label adds no text, and a null field adds no span. The whole previous text
     * is replaced.
     */
    public void setTwoLabels(String firstLabel, String secondLabel) {
        SpannableStringBuilder updated = new SpannableStringBuilder();
        ForegroundColorSpan firstColorSpan = this.firstColor != null ? new ForegroundColorSpan(this.firstColor) : null;
        AbsoluteSizeSpan firstFontSpan = this.firstFontSize != null ? new AbsoluteSizeSpan(this.firstFontSize) : null;
        CustomTypefaceSpan firstTypefaceSpan = this.firstTypeface != null ? new CustomTypefaceSpan(this.firstTypeface) : null;
        appendSpannedSequence(updated, firstLabel, firstColorSpan, firstFontSpan, firstTypefaceSpan, null, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan secondColorSpan = this.secondColor != null ? new ForegroundColorSpan(this.secondColor) : null;
        AbsoluteSizeSpan secondFontSpan = this.secondFontSize != null ? new AbsoluteSizeSpan(this.secondFontSize) : null;
        CustomTypefaceSpan secondTypefaceSpan = this.secondTypeface != null ? new CustomTypefaceSpan(this.secondTypeface) : null;
        UnderlineSpan underlineSpan = this.underlineSecondLabel && !this.blockUnderlineDrawing ? new UnderlineSpan() : null;
        appendSpannedSequence(updated, secondLabel, secondColorSpan, secondFontSpan, secondTypefaceSpan, underlineSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.setText(updated);
    }

    /**
     * Spans cover only the appended range from start to the new length. Example: after "Burger" (6
     * chars), appending "5.00" spans characters 6 to 10. A null seq returns str unchanged, and
     * null styles are skipped.
     */
    public static SpannableStringBuilder appendSpannedSequence(SpannableStringBuilder str, CharSequence seq,
                                                               Object firstStyle,
                                                               Object secondStyle,
                                                               Object thirdStyle,
                                                               Object forthStyle,
                                                               int flags) {
        if (seq == null)
            return str;

        int start = str.length();
        str.append(seq);
        if (firstStyle != null) {
            str.setSpan(firstStyle, start, str.length(), flags);
        }

        if (secondStyle != null) {
            str.setSpan(secondStyle, start, str.length(), flags);
        }

        if (thirdStyle != null) {
            str.setSpan(thirdStyle, start, str.length(), flags);
        }

        if (forthStyle != null) {
            str.setSpan(forthStyle, start, str.length(), flags);
        }

        return str;
    }

    /**
     * Takes a colour int; null removes the colour span from the first label on the next
     * setTwoLabels.
     */
    public void setFirstColor(Integer firstColor) {
        this.firstColor = firstColor;
    }

    public void setSecondColor(Integer secondColor) {
        this.secondColor = secondColor;
    }

    public void setFirstFont(Typeface firstFont) {
        this.firstTypeface = firstFont;
    }

    public void setSecondFont(Typeface secondFont) {
        this.secondTypeface = secondFont;
    }

    /**
     * The argument is passed through UiUtils.spToPx before storing. A null argument throws on the
     * float cast.
     */
    public void setFirstFontSize(Integer firstFontSize) {
        this.firstFontSize = UiUtils.spToPx(getContext(), (float) firstFontSize);
    }

    /**
     * Same conversion as setFirstFontSize for the second label.
     */
    public void setSecondFontSize(Integer secondFontSize) {
        this.secondFontSize = UiUtils.spToPx(getContext(), (float) secondFontSize);
    }

    private void applyDarkModeColors() {
        // Only explicit night mode changes the colours; undefined and day modes keep the resolved
        // ones.
        if((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_NO) {
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                firstColor = Color.parseColor("#ffffff");
                secondColor = Color.parseColor("#ffffff");
            }
        }
    }
}
