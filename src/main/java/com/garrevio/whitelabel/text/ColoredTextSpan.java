package com.garrevio.whitelabel.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws its own text as outlined glyphs in a single colour in place of the spanned text.
 */
public class ColoredTextSpan extends ReplacementSpan {

    /**
     * The text to display.
     */
    protected String text = "";

    /**
     * Colour of the text.
     */
    protected int color = Color.BLUE;

    /**
     * Only a default: getSize overwrites this with the paint's size, so draw uses the size of the
     * text it was measured with.
     */
    protected float textSize = 80;

    public ColoredTextSpan copy() {
        ColoredTextSpan ret = new ColoredTextSpan();
        ret.setText(text);
        ret.setTextSize(textSize);
        ret.setColor(color);
        return ret;
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int i, int i1, Paint.FontMetricsInt fontMetricsInt) {
        // Measures this span's own text, not the replaced range, so the width follows the
        // displayed text whatever length it replaces.
        int size = (int) paint.measureText(text, 0, text.length());
        // Remembered so draw, which builds its own Paint, uses the same size as the measurement.
        this.textSize = paint.getTextSize();
        return size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // A fresh Paint keeps the stroke style and colour from changing the shared paint used by
        // the rest of the text.
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(color);
        p.setAntiAlias(true);
        p.setTextSize(textSize);
        // Drawn at the baseline y, so glyphs line up with the surrounding text.
        canvas.drawText(this.text, x, y, p);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextSize(final float textSize) {
        this.textSize = textSize;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
