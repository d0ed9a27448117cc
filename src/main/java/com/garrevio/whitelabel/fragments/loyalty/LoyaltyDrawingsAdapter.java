/*
 * Builds and paints the loyalty drawings. layoutDrawings creates a LoyaltyCircles for the given
 * bounds and point count and keeps its circles and reward paths, and drawAll paints the circles
 * first and the paths over them.
 */
package com.garrevio.whitelabel.fragments.loyalty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.List;

import com.garrevio.whitelabel.models.drawing.LabelDrawable;
import com.garrevio.whitelabel.models.drawing.PathPainter;

public class LoyaltyDrawingsAdapter {

    private Context context;
    private List<LabelDrawable> circles;
    private List<PathPainter> rewards;
    private int pointsCount;

    public LoyaltyDrawingsAdapter(Context context, int pointsCount) {
        this.context = context;
        this.pointsCount = pointsCount;
    }


    /**
     * Must run before drawAll, since both lists are null until it does; each call rebuilds them
     * for the new size.
     */
    public void layoutDrawings(RectF layoutSize) {
        LoyaltyCircles loyaltyCircles = new LoyaltyCircles(context, layoutSize, pointsCount);
        circles = loyaltyCircles.getCircles();
        rewards = loyaltyCircles.getPaths();
    }

    public void drawAll(Canvas canvas) {
        // Circles are drawn before rewards, so where they overlap the reward paths appear on top.
        for (LabelDrawable circle : circles) {
            circle.draw(canvas);
        }
        for (PathPainter reward : rewards) {
            reward.draw(canvas);
        }
    }
}
