/*
 * An image view whose icon, tick icon, tint and square size can be overridden through setters,
 * with the default used wherever an override is null. setIcon and setTickIcon choose between the
 * override and a default resource passed in by the caller. onMeasure swaps normal measuring for a
 * fixed square when a size is set. At inflation it injects dependencies and, when isBrewdogEnabled
 * is true and attribute 0 is present, passes itself to BrewdogStyle.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;
import com.garrevio.whitelabel.util.UiUtils;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class ImageViewStyled extends ImageView {

    /**
     * All overrides are nullable, and null selects the default path. Setters only store values, so
     * a change takes effect on the next setIcon, setTickIcon or measure pass.
     */
    private Integer customIcon;
    private Integer customIconColour;
    private Integer customTickIcon;
    private Integer customWidthHeight;
    private Integer customTickColour;

    @Inject AppStyleStore styleCatalog;
    @Inject AppConfig featureFlags;
    @Inject BrewdogStyle brewdogStyle;

    public void setCustomIcon(Integer customIcon) {
        this.customIcon = customIcon;
    }

    public void setCustomIconColour(Integer customIconColour) {
        this.customIconColour = customIconColour;
    }

    public void setCustomWidthHeight(Integer customWidthHeight){this.customWidthHeight = customWidthHeight;}

    public Integer getCustomIcon() {
        return customIcon;
    }

    public void setCustomTickIcon(Integer customTickIcon) {
        this.customTickIcon = customTickIcon;
    }

    public void setCustomTickColour(Integer customTickColour) {
        this.customTickColour = customTickColour;
    }

    public Integer getCustomTickColour() {
        return customTickColour;
    }

    public Integer getCustomTickIcon() {
        return customTickIcon;
    }

    public ImageViewStyled(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public ImageViewStyled(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        AppComponentHolder.getComponent().inject(this);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageViewStyled);

        if (featureFlags.isBrewdogEnabled()) {
            if (a.hasValue(0)) {
                // brewdog variant of the app is enabled, so apply a theme to the image
                brewdogStyle.applyToImageView(
                        this,
                        a.getInt(0, 0));
            }
        }

        // Attribute 0 is read before recycling, because values cannot be read after the array is
        // returned.
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A set size ignores both measure specs: the value goes through UiUtils.dpToPx, and the
        // result becomes both width and height.
        if (customWidthHeight != null) {
            final int size = UiUtils.dpToPx(getContext(), customWidthHeight);

            setMeasuredDimension(size, size);
        } else {
            // call back into default processing
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setIcon(int defaultResourceId, boolean customStyling) {
        // The override is used only when customStyling is true and customIcon is set. The colour
        // filter is added only when a colour is also set, and the default branch leaves any
        // existing colour filter in place.
        if (customStyling) {
            if (customIcon != null) {
                setImageResource(customIcon);
                if (customIconColour != null) {
                    setColorFilter(customIconColour, PorterDuff.Mode.SRC_IN);
                }
                return;
            }
        }
        setImageResource(defaultResourceId);
    }

    public void setTickIcon(int defaultResourceId, boolean customStyling) {
        if (customStyling) {
            if (customTickIcon != null) {
                setImageResource(customTickIcon);
                if (customTickColour != null) {
                    setColorFilter(customTickColour, PorterDuff.Mode.SRC_IN);
                }
                return;
            }
        }
        setImageResource(defaultResourceId);
        // Unlike setIcon, the default tick always gets the green_arrow tint.
        setColorFilter(ContextCompat.getColor(getContext(), R.color.green_arrow), PorterDuff.Mode.SRC_IN);
    }
}
