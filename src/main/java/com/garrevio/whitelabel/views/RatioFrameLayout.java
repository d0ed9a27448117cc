/*
 * A frame layout that measures normally, then rewrites one side from the other using a single
 * configured ratio; a zero ratio keeps the normal measurement.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Layout which maintains a ratio between specified in its configuration
 * to scale its dimensions with
 */

public class RatioFrameLayout extends FrameLayout {

    /**
     * Ratio to maintain between width and height for its layout
     */
    private float widthRatio;
    /**
     * Height per unit of width, while widthRatio is width per unit of height; initAttributes sets
     * at most one of them, so the other stays 0.
     */
    private float heightRatio;

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);

        // Attribute 0 wins when both are given, because of the else-if.
        if (a.hasValue(0)) {
            this.heightRatio = a.getFloat(0, 0.0f);
        } else if (a.hasValue(1)) {
            this.widthRatio = a.getFloat(1, 0.0f);
        } else {
            this.widthRatio = this.heightRatio = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // respect and maintain ratio
        if (width > 0) {
            if (heightRatio > 0) {
                height = (int) (width * heightRatio);
            } else if (widthRatio > 0) {
                height = (int) ((width * 1.0f) / widthRatio);
            }
        } else if (height > 0) {
            if (heightRatio > 0) {
                width = (int) ((height * 1.0f) / heightRatio);
            } else if (widthRatio > 0) {
                width = (int) (height * widthRatio);
            }
        }

        setMeasuredDimension(width, height);
    }
}
