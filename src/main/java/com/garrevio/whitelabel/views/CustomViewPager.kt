/*
 * ViewPager that ignores all touch input, so pages change only through code such as
 * setCurrentItem. Page changes are animated by a transformer that shrinks, shifts and fades pages
 * as they move from the centre.
 */
package com.garrevio.whitelabel.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * View pager with modified behavior.
 * Animating of screens and disable swiping gesture
 */
class CustomViewPager constructor(
        context: Context,
        attrs: AttributeSet? = null)
    : ViewPager(context, attrs) {

    init {
        // Passing true asks ViewPager to draw the pages in reverse order while this transformer
        // runs.
        setPageTransformer(true, CustomPageTransformer())
    }

    //Disable swiping
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning false without calling super keeps ViewPager's drag handling from ever
        // starting.
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    private class CustomPageTransformer : ViewPager.PageTransformer {

        private val minScale = 0.65f
        private val minAlpha = 0.5f

        override fun transformPage(view: View, position: Float) {
            val pageWidth = view.width
            val pageHeight = view.height

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.alpha = 0f
            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                val scaleFactor = Math.max(minScale, 1 - Math.abs(position))
                // Scale falls linearly with distance and stops at minScale: position 0.2 gives
                // 0.8, and any absolute position of 0.35 or more gives 0.65. With 0.8 on a 1000 by
                // 2000 page, vertMargin is 200 and horzMargin 100, so translationX is 0 for a page
                // left of centre and 200 for one on its right.
                val vertMargin = pageHeight * (1 - scaleFactor) / 2
                val horzMargin = pageWidth * (1 - scaleFactor) / 2
                if (position < 0) {
                    view.translationX = horzMargin - vertMargin / 2
                } else {
                    view.translationX = horzMargin + vertMargin / 2
                }

                // Scale the page down (between minScale and 1)
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor

                // Fade the page relative to its size.
                view.alpha = minAlpha + (scaleFactor - minScale) / (1 - minScale) * (1 - minAlpha)

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.alpha = 0f
            }
        }
    }


}
