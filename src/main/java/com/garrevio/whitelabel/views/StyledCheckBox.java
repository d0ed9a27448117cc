/*
 * A checkbox that, after dependency injection, passes itself and the integer from its attribute 0
 * to BrewdogStyle.applyToCheckBox when isBrewdogEnabled is true. With the flag off or the
 * attribute absent, it stays a plain checkbox.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import uk.co.hungrrr.edwardsbarinverurie.R;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;

import javax.inject.Inject;

public final class StyledCheckBox extends CheckBox {

    @Inject StyleConfig themeSettings;
    @Inject AppStyleStore styleCatalog;
    @Inject AppConfig featureFlags;
    @Inject BrewdogStyle brewdogStyle;

    public StyledCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public StyledCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Injection must run first because featureFlags and brewdogStyle are read just below.
        AppComponentHolder.getComponent().inject(this);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StyledCheckBox);

        if (featureFlags.isBrewdogEnabled()) {
            if (a.hasValue(0)) {
                // brewdog variant of the app is enabled, so apply a theme to button
                brewdogStyle.applyToCheckBox(
                        /*button*/this,
                        a.getInt(0, 0));
            }
        }

        // Recycling comes after the read, since the attribute value must be taken before the array
        // is returned.
        a.recycle();
    }
}
