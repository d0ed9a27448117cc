/*
 * Shared view and Rx helpers: visibility switched between VISIBLE and GONE, a dp-to-pixel
 * conversion, decimal rounding and an IO-to-main scheduler pairing. The many aliases and the
 * ViewUtils object all route to these few functions, with JvmName giving the top-level show and
 * hide distinct JVM names.
 */
package com.garrevio.whitelabel.util

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import kotlin.math.pow
import kotlin.math.roundToLong

/**
 * Subscription work runs on the IO scheduler, and results are delivered on the Android main
 * thread.
 */
fun <T> Single<T>.ioToMain(): Single<T> {
    return this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.isLoading(isLoading: Boolean) {
    if (isLoading) visible() else gone()
}

/**
 * A null view or an INVISIBLE one counts as not visible.
 */
fun View?.isVisible(): Boolean {
    return this != null && this.visibility == View.VISIBLE
}

/**
 * Scales by densityDpi over the 160 dpi default: 8 dp at 480 dpi gives 24 px.
 */
fun dpToPx(dp: Int, context: Context): Float {
    return dp * (context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())
}

/**
 * 3.14159 to 2 places scales to 314.159, rounds to 314 and divides back to 3.14; halves round up.
 */
fun roundTo(number: Double, decimalPoints: Int): Double {
    val scale = 10.0.pow(decimalPoints)
    return (number * scale).roundToLong() / scale
}

fun View.show() = visible()

fun View.hide() = gone()

/**
 * Without JvmName, this and View.show would both compile to a static show(View) in the same class
 * and clash.
 */
@JvmName("showView")
fun show(view: View) = view.visible()

@JvmName("hideView")
fun hide(view: View) = view.gone()

fun View.visibleIf(visible: Boolean) = isLoading(visible)

/**
 * The helpers above for callers that name them through ViewUtils.
 */
object ViewUtils {
    fun show(view: View) = view.visible()

    fun hide(view: View) = view.gone()

    fun setVisible(view: View, visible: Boolean) = view.isLoading(visible)

    fun dpToPx(dp: Int, context: Context): Float = com.garrevio.whitelabel.util.dpToPx(dp, context)

    fun formatDecimals(number: Double, decimalPoints: Int): Double = roundTo(number, decimalPoints)

    fun <T> handleUi(single: Single<T>): Single<T> = single.ioToMain()
}
