/*
 * Chooses between Movie playback and normal ImageView drawing for each resource:
 * setGifImageResource sets movie, and onMeasure and onDraw branch on it. Playback time is counted
 * from the first drawn frame and wraps at the movie's duration. Each drawn frame schedules the
 * next.
 */
package com.garrevio.whitelabel.fragments.tables.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Movie
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView

/**
 * Shows the animated "on its way" picture of TableOrderDialog (res/layout/fragment_table.xml).
 * A GIF resource is decoded with [Movie] and its frames are drawn in a loop; any other drawable
 * resource is shown as a plain image.
 */
class GifImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var movie: Movie? = null
    private var movieStart = 0L

    fun setGifImageResource(resId: Int) {
        // Cleared first so that a non-GIF resource set after a GIF is drawn normally.
        movie = null
        movieStart = 0L
        val value = TypedValue()
        resources.getValue(resId, value, true)
        // With resolveRefs set to true, a file resource reports its path in value.string. Only a
        // .gif extension leads to a Movie decode.
        if (value.string?.toString()?.endsWith(".gif", ignoreCase = true) == true) {
            // decodeStream returns null for data it cannot read, and that null falls back to
            // setImageResource below.
            movie = resources.openRawResource(resId).use { Movie.decodeStream(it) }
        }
        if (movie == null) {
            setImageResource(resId)
        } else {
            // Movie draws only on a software canvas.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            // With no drawable set, nothing from an earlier image is drawn under the frames.
            setImageDrawable(null)
            requestLayout()
        }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val gif = movie
        if (gif == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // resolveSize uses the movie's size unless the spec limits it. Example: a 200-wide
            // movie under an AT_MOST 150 width spec measures 150 wide.
            setMeasuredDimension(resolveSize(gif.width(), widthMeasureSpec),
                    resolveSize(gif.height(), heightMeasureSpec))
        }
    }

    override fun onDraw(canvas: Canvas) {
        val gif = movie
        if (gif == null) {
            super.onDraw(canvas)
            return
        }
        val now = SystemClock.uptimeMillis()
        if (movieStart == 0L) {
            movieStart = now
        }
        // A duration of 0 would make the modulo divide by zero, so one second is used instead.
        // Example: with an 800 ms movie and 2000 ms elapsed, the frame time is 400.
        val duration = if (gif.duration() > 0) gif.duration() else 1000
        gif.setTime(((now - movieStart) % duration).toInt())
        // The movie is centred and not scaled. Example: in a 300-wide view, a 200-wide movie is
        // drawn at x = 50.
        gif.draw(canvas, ((width - gif.width()) / 2).toFloat(), ((height - gif.height()) / 2).toFloat())
        // Keeps redrawing on every animation frame while a movie is set.
        postInvalidateOnAnimation()
    }
}
