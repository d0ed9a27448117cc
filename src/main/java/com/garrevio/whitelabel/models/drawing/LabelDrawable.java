/*
 * Draws a label by filling a shape path and then drawing a laid-out block of text inside a
 * rectangle. The text is left-aligned and centred vertically.
 */
package com.garrevio.whitelabel.models.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.StaticLayout;

public class LabelDrawable
{
    private StaticLayout layout;
    private Paint fillPaint;
    private Paint borderPaint;
    private Path path;
    private RectF bounds;

    public LabelDrawable(
            Paint fillPaint,
            Paint borderPaint,
            Path path,
            RectF bounds,
            StaticLayout layout)
    {
        this.fillPaint = fillPaint;
        this.borderPaint = borderPaint;
        this.path = path;
        this.bounds = bounds;
        this.layout = layout;
    }

    public void draw(Canvas canvas)
    {
        // The fill is drawn before the save, so the clip rectangle does not limit it.
        canvas.drawPath(this.path, this.fillPaint);

        // save and restore keep the clip and translation from affecting anything the caller draws
        // afterwards.
        canvas.save();
        {
            canvas.clipRect(this.bounds);

            final float txBounds = this.bounds.left;
            final float tyBounds = this.bounds.top;

            final float txSpace = 0;
            // This centres the text vertically. For example, a bounds height of 100 and a layout
            // height of 60 give an offset of 20. Text taller than the bounds gets a negative
            // offset and is cut off by the clip.
            final float tySpace = (this.bounds.height() - this.layout.getHeight()) / 2f;

            final float tx = txBounds + txSpace;
            final float ty = tyBounds + tySpace;

            canvas.translate(tx, ty);

            this.layout.draw(canvas);
        }
        canvas.restore();
    }
}
