package com.garrevio.whitelabel.privacy_disclosure

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Pages to the left slide normally; the page coming from the right stays in place, fades and grows
 * from 75% to full size underneath.
 */
class PrivacyPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        val pageWidth: Int = view.width

        when {
            // Position is the page's offset in page widths from the centre: 0 is centred, -1 one
            // page left, 1 one page right.
            position < -1 -> { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.alpha = 0f
            }
            position <= 0 -> { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.alpha = 1f
                // Resets every property, since a recycled view may still carry transforms from the
                // right-hand branch.
                view.translationX = 0f
                view.translationZ = 0f
                view.scaleX = 1f
                view.scaleY = 1f
            }
            position <= 1 -> { // (0,1]
                // Position 0.5 gives alpha 0.5 and scale 0.75 + 0.5 * 0.25 = 0.875.
                view.alpha = 1 - position

                // Counteract the default slide transition
                view.translationX = pageWidth * -position
                // Move it behind the left page
                view.translationZ = -1f
                // Scale the page down (between 0.75 and 1)
                val scaleFactor = (0.75f + (1 - abs(position)) * 0.25f)
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
            }
            else -> { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.alpha = 0f
            }
        }
    }
}
