/*
 * An image button whose background colour and clickability follow an enabled flag. The enabled
 * colour is chosen by a plus or minus type attribute and taken from the injected StyleConfig, as
 * is the disabled colour.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.injection.AppComponentHolder;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class QuantityButtonStyled extends androidx.appcompat.widget.AppCompatImageButton {

    @Inject StyleConfig themeSettings;

    private Integer enabledColour;
    private Integer disabledColour;

    public QuantityButtonStyled(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public QuantityButtonStyled(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        AppComponentHolder.getComponent().inject(this);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QuantityButtonStyled);

        if (a.hasValue(0)) {
            final int buttonType = a.getInt(0, -1);

            // Type values are compared with the type_plus and type_minus integer resources; any
            // other value leaves enabledColour null.
            if (buttonType == getResources().getInteger(R.integer.type_plus)) {
                enabledColour = themeSettings.colorAddIcon.getValue();
            } else if (buttonType == getResources().getInteger(R.integer.type_minus)) {
                enabledColour = themeSettings.colorRemoveIcon.getValue();
            }

            disabledColour = themeSettings.colorDisabledQuantityButton.getValue();

            // Without the attribute both colours stay null, and setEnabledState is not called
            // here.
            setEnabledState(true);
        }
    }

    public void setEnabledState(boolean enabled) {
        if (enabled && enabledColour != null) {
            setBackgroundColor(enabledColour);
            setClickable(true);
        } else if (!enabled && disabledColour != null) {
            setBackgroundColor(disabledColour);
            setClickable(false);
        } else {
            // Sets a transparent background and makes the button unclickable. This branch is
            // reached whenever the matching colour is null, so a button of unknown type can never
            // be enabled.
            setBackgroundColor(0);
            setClickable(false);
        }
    }
}
