/*
 * A square frame that lets a LoyaltyDrawingsAdapter paint over its children and tells it the
 * drawing area after each layout. setLoyaltyDrawingsAdapter stores the adapter and requests a
 * redraw. The global layout listener passes getFrame() to layoutDrawings, and dispatchDraw calls
 * drawAll after the children are drawn. Both hooks do nothing while no adapter is set.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.garrevio.whitelabel.fragments.loyalty.LoyaltyDrawingsAdapter;

public class LoyaltyCirclesLayout extends FrameLayout {

    private LoyaltyDrawingsAdapter drawingsAdapter;

    public LoyaltyCirclesLayout(Context context) {
        this(context, null, 0);
    }

    public LoyaltyCirclesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoyaltyCirclesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The listener is never removed, so the frame is sent to the adapter on every layout pass
        // of the tree.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateDrawingFrame();
            }
        });
    }

    public void setLoyaltyDrawingsAdapter(LoyaltyDrawingsAdapter adapter) {
        this.drawingsAdapter = adapter;
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        // make drawing square to avoid stretching and distortions
        if (width > height) {
            width = height;
        }

        setMeasuredDimension(width, width);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (drawingsAdapter != null) {
            drawingsAdapter.drawAll(canvas);
        }
    }

    public RectF getFrame() {
        final Rect drawingRect = new Rect();
        getDrawingRect(drawingRect);

        final RectF frame = new RectF(drawingRect.left, drawingRect.top, drawingRect.right, drawingRect.bottom);
        return frame;
    }

    /**
     * Update a drawing frame for all drawings to use
     */
    private void updateDrawingFrame() {
        if (drawingsAdapter != null) {
            drawingsAdapter.layoutDrawings(getFrame());
        }
    }
}
