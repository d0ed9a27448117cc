/*
 * Plus image button that loads a small plus vector when built and tints it through SRC_IN with a
 * colour parsed from a hex string. After that, the dependency graph fills in businessProfile.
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
import com.garrevio.whitelabel.injection.AppComponentHolder
import com.garrevio.whitelabel.models.business.BusinessSettings
import javax.inject.Inject
import uk.co.hungrrr.edwardsbarinverurie.R

class ButtonPlus constructor(
        context: Context,
        attrs: AttributeSet? = null)
    : AppCompatImageButton(context, attrs) {

    @Inject
    lateinit var businessProfile: BusinessSettings

    init {
        // Styling runs before injection, so businessProfile is not yet set while the icon is built
        // and cannot be read from applyIconStyle.
        applyIconStyle(attrs)

        AppComponentHolder.getComponent().inject(this)
    }

    private fun applyIconStyle(attrs: AttributeSet?) {
        // Any NullPointerException in the styling is swallowed, so the button then shows no image
        // rather than crashing the inflation.
        try {
            val a = context.obtainStyledAttributes(attrs, StyleableAttributes.RatioFrameLayout)
            val drawable: Drawable
            if (if (a.hasValue(0))
                        a.getBoolean(0, false)
                    else
                        false) {
                drawable = context.resources.getDrawable(R.drawable.vector_plus_small, context.theme)
            } else {
                drawable = context.resources.getDrawable(R.drawable.vector_plus_small, context.theme)
            }

            val approved = Color.parseColor("#6aad38")
            val unapproved = Color.parseColor("#FF671F")


            // The tint uses the colour held in unapproved; SRC_IN keeps the icon's shape and
            // paints every visible pixel in that colour.
            drawable.colorFilter = PorterDuffColorFilter(unapproved, PorterDuff.Mode.SRC_IN)
            setImageDrawable(drawable)
        } catch (ex: NullPointerException) {
            // silently fail
        }
    }

}
