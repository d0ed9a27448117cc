/*
 * A plain View whose background is the list-separator colour from the app style store. Every
 * constructor chains to the three-argument one, which injects the store and then sets the colour.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class StyledHorizontalDivider extends View {
    @Inject
    AppStyleStore appStyle;


    public StyledHorizontalDivider(Context context) {
        this(context, null);
    }

    public StyledHorizontalDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyledHorizontalDivider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyStyle(context);
    }

    private void applyStyle(Context context) {
        // Injection has to happen before appStyle is read, or the next line dereferences null.
        AppComponentHolder.getComponent().inject(this);

        // Passes the separator colour id resource and a gray default colour resource to the
        // store's lookup.
        setBackgroundColor(appStyle.getColour(context,R.integer.color_text_list_separator, R.color.gray_divider_default));
    }
}
