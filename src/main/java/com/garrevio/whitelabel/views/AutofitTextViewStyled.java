/*
 * Auto-fitting text view that styles itself once, at construction, from its XML attributes and the
 * injected app configuration. applyAttributes injects dependencies and reads the styleable array
 * for a font code, an optional recolor flag and an optional style index. It hands the index to
 * brewdogStyle when that feature flag is on, and finally overrides the text color for night mode.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import javax.inject.Inject;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class AutofitTextViewStyled extends me.grantland.widget.AutofitTextView
{
    @Inject AppConfig featureFlags;
    @Inject AppStyleStore appColors;
    @Inject StyleConfig appSettings;
    @Inject BrewdogStyle brewdogStyle;

    public AutofitTextViewStyled(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        applyAttributes(context, attrs);
    }

    public AutofitTextViewStyled(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs)
    {
        // Injection must come first because featureFlags and brewdogStyle are used below, and they
        // are null until this call.
        AppComponentHolder.getComponent().inject(this);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextViewStyled);

        boolean referredLight = false;

        if (a.hasValue(0)) {
            referredLight = a.getBoolean(0, false);
        }

        int typefaceAttr = a.getInt(1, 0);
        setFont(typefaceAttr);

        // Replaces the text color with a StyleLookup result for the color_base_dark resource
        // integer, passing the current text color along as the second argument.
        if(referredLight) {
            int colorBaseDark = getResources().getInteger(R.integer.color_base_dark);
            setTextColor(StyleLookup.getColour(colorBaseDark, getCurrentTextColor()));
        }

        // The style index is applied only when the feature flag is on and the attribute is
        // present; otherwise the view keeps its plain styling.
        if(featureFlags.isBrewdogStyleEnabled()) {
            if (a.hasValue(2)) {

                int styleIndex = a.getInt(2, 0);

                brewdogStyle.applyToTextView(this, styleIndex);
            }
        }

        // Recycled only after the last read of the array.
        a.recycle();

        // Runs last so that the night-mode white text overrides any color set above.
        applyDarkModeColors();
    }

    private void setFont(int fontFlag) {

        Typeface typeface = StyleLookup.getTypeface(fontFlag, getContext());

        if(typeface != null) {
            setTypeface(typeface);
        }
    }

    private void applyDarkModeColors()
    {
        int uiFlag = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        switch (uiFlag)
        {
            case Configuration.UI_MODE_NIGHT_NO:
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                setTextColor(Color.parseColor("#ffffff"));

                // In night mode, only the view with id tvCategoryDescription also gets a
                // background color; other views change text color only.
                if (getId() == R.id.tvCategoryDescription)
                {
                    setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.menu_category_description_viewholder_tvCategoryDescription));
                }
                break;
        }
    }
}
