/*
 * Draws one fixed path with one fixed paint onto whatever canvas it is given.
 */
package com.garrevio.whitelabel.models.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class PathPainter
{
    private Path path;
    private Paint paint;

    public PathPainter(Path path, Paint paint)
    {
        this.path = path;
        this.paint = paint;
    }

    public void draw(Canvas canvas)
    {
        canvas.drawPath(this.path, this.paint);
    }
}
