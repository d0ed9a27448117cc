/*
 * Number picker that intercepts every addView overload so that each EditText child is restyled
 * with larger text and made non-focusable, keeping the soft keyboard from opening on it. Children
 * of other types pass through untouched.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * Serves to remove the focus after an editText has been changed in the numberPicker
 * which removes the keyboard on that fields focus change.
 */

public class CustomNumberPicker extends NumberPicker {
    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All three overloads are overridden because a child may arrive through any of them. Each one
     * calls super first and then styles the child.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        styleEditText(child);
    }

    @Override public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleEditText(child);
    }

    @Override public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleEditText(child);
    }

    /** Enlarges the picker's input text and makes it non-focusable */
    private void styleEditText(View child) {
        if (child instanceof EditText) {
            EditText et = (EditText) child;
            // setTextSize with a single argument uses scaled pixels, so this is 20sp.
            et.setTextSize(20);
            et.setFocusable(false);
        }
    }
}
