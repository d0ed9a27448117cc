/*
 * Text span that swaps the paint's font family for the given typeface and is applied both when
 * measuring and when drawing, so layout and rendering agree.
 */
package com.garrevio.whitelabel.views

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

open class CustomTypefaceSpan(
        private val typeface: Typeface?)
    : MetricAffectingSpan() {


    override fun updateMeasureState(textPaint: TextPaint) {
        applyTypeface(textPaint)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        applyTypeface(textPaint)
    }

    private fun applyTypeface(paint: TextPaint) {
        val standard = paint.typeface
        // The paint's current bold or italic style is kept, and a paint with no typeface counts as
        // style 0, which is Typeface.NORMAL.
        val style = standard?.style ?: 0
        paint.typeface = Typeface.create(typeface, style)
    }
}
