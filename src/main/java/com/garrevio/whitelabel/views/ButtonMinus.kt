/*
 * Minus image button that, when built, loads a small minus vector and tints it through SRC_IN with
 * a colour fetched from StyleLookup for the integer resource color_remove_icon, so the icon shows
 * that colour whatever its own fill.
 */
package com.garrevio.whitelabel.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import uk.co.hungrrr.edwardsbarinverurie.R.styleable as StyleableAttributes
import uk.co.hungrrr.edwardsbarinverurie.R

class ButtonMinus constructor(
        context: Context,
        attrs: AttributeSet? = null)
    : AppCompatImageButton(context, attrs) {

    init {
        applyIconStyle(attrs)
    }

    private fun applyIconStyle(attrs: AttributeSet?) {
        // Any NullPointerException raised while styling is swallowed, leaving the button with no
        // image instead of failing inflation.
        try {
            // Reads the RatioFrameLayout styleable from the XML attributes; the boolean at index 0
            // only picks the branch below and counts as false when absent.
            val a = context.obtainStyledAttributes(attrs, StyleableAttributes.RatioFrameLayout)
            val drawable: Drawable
            if (if (a.hasValue(0))
                        a.getBoolean(0, false)
                    else
                        false) {
                drawable = context.resources.getDrawable(R.drawable.vector_minus_small, context.theme)
            } else {
                drawable = context.resources.getDrawable(R.drawable.vector_minus_small, context.theme)
            }

            val color = StyleLookup.getColour(resources.getInteger(R.integer.color_remove_icon), Color.RED)
            drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            setImageDrawable(drawable)
        } catch (ex: NullPointerException) {
            // silently fail
        }
    }

}
