/*
 * A bare View with the two usual constructors, so it can be inflated from layouts; it adds no
 * drawing, measuring or state of its own.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain view of the styled layouts; target of AppComponent.injectStyledView, with no injected
 * members.
 */
public class StyledView extends View {

    public StyledView(Context context) {
        super(context);
    }

    public StyledView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
