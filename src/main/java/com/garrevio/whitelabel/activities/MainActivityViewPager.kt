/*
 * A ViewPager whose swiping can be switched on and off at runtime. The pagingEnabled flag gates
 * touch handling, interception and child-scroll checks together, so while it is false, drags
 * neither change the page nor get claimed by the pager.
 */
package com.garrevio.whitelabel.activities

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.viewpager.widget.ViewPager

class MainActivityViewPager : ViewPager {
    private var pagingEnabled = true
    /**
     * Takes effect on the next touch event; the current page is left unchanged.
     */
    fun setPagingEnabled(pagingEnabled: Boolean) {
        this.pagingEnabled = pagingEnabled
    }

    /**
     * Same effect as setPagingEnabled.
     */
    fun setIsPagingEnabled(is_pagingEnabled: Boolean) {
        pagingEnabled = is_pagingEnabled
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return pagingEnabled && super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            pagingEnabled && super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * When paging is off, this reports no scrollable child whatever the views contain.
     */
    override fun canScroll(view: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        return pagingEnabled && super.canScroll(view, checkV, dx, x, y)
    }
}
