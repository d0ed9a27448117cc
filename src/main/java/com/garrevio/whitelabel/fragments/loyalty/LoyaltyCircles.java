/*
 * Builds the drawing pieces for a ten-step loyalty ring: ten labelled ovals and two curved
 * connector lines with arrowheads, all placed as fractions of one bounding rectangle. The
 * constructor first injects settings. It then loads the font and paints and fills circleRects for
 * keys 1 to 10. Next, initCircles turns each rect into a LabelDrawable whose fill depends on where
 * it sits relative to the current step. The curves and arrows are built last into PathPainters.
 * Callers read the finished lists through getCircles and getPaths, and nothing is recomputed after
 * construction.
 */
package com.garrevio.whitelabel.fragments.loyalty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.basket.LoyaltySystem;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.drawing.LabelDrawable;
import com.garrevio.whitelabel.models.drawing.PathPainter;
import com.garrevio.whitelabel.util.PriceFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class LoyaltyCircles {
    @Inject
    StoreManager loyaltyRepository;

    @Inject
    BusinessSettings business;

    /**
     * Bounds of each circle, keyed 1 to 10; initCircles fetches them by the same loop index, so
     * every key must be present before it runs.
     */
    private Map<Integer, RectF> circleRects;

    private Paint grayPaint;
    private Paint greenPaint;
    private Paint pinkPaint;
    private Paint arrowPaint;
    private Paint linePaint;
    /**
     * Filled in step order 1 to 10 by initCircles.
     */
    private List<LabelDrawable> circleItems;
    /**
     * Holds line, arrow, line, arrow in that order, each path paired with the paint it is meant
     * for.
     */
    private List<PathPainter> circlePaths;

    /**
     * Shared by every circle label's TextPaint, so it must be loaded before initCircles reaches
     * createCircle.
     */
    private Typeface typeface;

    /**
     * The int argument is the current step and is handed to initCircles as currentValue.
     */
    public LoyaltyCircles(Context context, RectF rectF, int currency) {
        // Injection comes first because initCircles reads business and loyaltyRepository.
        AppComponentHolder.getComponent().inject(this);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");

        circleRects = new HashMap();
        circlePaths = new ArrayList();

        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setStyle(Paint.Style.FILL);
        grayPaint.setColor(ContextCompat.getColor(context, R.color.colorCircleGray));

        greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenPaint.setStyle(Paint.Style.FILL);
        greenPaint.setColor(ContextCompat.getColor(context, R.color.colorCircleGreen));

        pinkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pinkPaint.setStyle(Paint.Style.FILL);
        pinkPaint.setColor(ContextCompat.getColor(context, R.color.colorCirclePink));

        arrowPaint = new Paint();
        arrowPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setColor(ContextCompat.getColor(context, R.color.colorBezierArrow));

        linePaint = new Paint();
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(3f);
        linePaint.setStrokeMiter(10f);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(ContextCompat.getColor(context, R.color.colorBezierLine));

        // Each edge is the bounding rect's origin plus a width or height fraction, rounded to a
        // whole pixel with floor(x + 0.5). For a 448-wide rect, the left edge is floor(181.00096 +
        // 0.5) = 181 and the right edge is floor(270.99968 + 0.5) = 271, giving a circle 90 px
        // wide.
        circleRects.put(1, new RectF(
                rectF.left + (float) Math.floor(rectF.width() * 0.40402f + 0.5f),
                rectF.top,
                rectF.left + (float) Math.floor(rectF.width() * 0.60491f + 0.5f),
                rectF.top + (float) Math.floor(rectF.height() * 0.20018f + 0.5f)
        ));

        circleRects.put(2, new RectF(
                rectF.left + (float) Math.floor(rectF.width() * 0.61161f + 0.5F),
                rectF.top + (float) Math.floor(rectF.height() * 0.06005f + 0.5f),
                rectF.left + (float) Math.floor(rectF.width() * 0.81250f + 0.5f),
                rectF.top + (float) Math.floor(rectF.height() * 0.26023f + 0.5f)
        ));

        circleRects.put(3, new RectF(
                rectF.left + (float) Math.floor(rectF.width() * 0.75670f + 0.5F),
                rectF.top + (float) Math.floor(rectF.height() * 0.22242f + 0.5f),
                rectF.left + (float) Math.floor(rectF.width() * 0.95759f + 0.5f),
                rectF.top + (float) Math.floor(rectF.height() * 0.42260f + 0.5f)
        ));

        circleRects.put(4, new RectF(
                rectF.left + (float) Math.floor(rectF.width() * 0.79911f + 0.5F),
                rectF.top + (float) Math.floor(rectF.height() * 0.43594f + 0.5f),
                rectF.left + (float) Math.floor(rectF.width()              + 0.5f),
                rectF.top + (float) Math.floor(rectF.height() * 0.63612f + 0.5f)
        ));

        circleRects.put(5, new RectF(
                rectF.left + (float) Math.floor(rectF.width() * 0.64955f + 0.5f),
                rectF.top + (float) Math.floor(rectF.height() * 0.62945f + 0.5f),
                rectF.left + (float) Math.floor(rectF.width() * 0.93973f + 0.5f),
                rectF.top + (float) Math.floor(rectF.height() * 0.91859f + 0.5f)
        ));

        // Unlike the other circles, this one floors the scaled value first and then adds 0.5
        // horizontally, or subtracts 0.1 before flooring and adds 0.6 vertically, so its edges
        // land on fractional pixel offsets.
        circleRects.put(6, new RectF(
                rectF.left + (float) Math.floor(rectF.width() * 0.40290f) + 0.5f,
                rectF.top + (float) Math.floor(rectF.height() * 0.79982f - 0.1f) + 0.6f,
                rectF.left + (float) Math.floor(rectF.width() * 0.60379f) + 0.5f,
                rectF.top + (float) Math.floor(rectF.height()        - 0.1f) + 0.6f
        ));

        circleRects.put(7, new RectF(
                rectF.left + (float) Math.floor(rectF.width() * 0.19643f + 0.5f),
                rectF.top + (float) Math.floor(rectF.height() * 0.74511f + 0.5f),
                rectF.left + (float) Math.floor(rectF.width() * 0.39732f + 0.5f),
                rectF.top + (float) Math.floor(rectF.height() * 0.94528f + 0.5f)
        ));

        circleRects.put(8, new RectF(
                rectF.left + (float) Math.floor(rectF.width() * 0.04688f + 0.5f),
                rectF.top + (float) Math.floor(rectF.height() * 0.58941f + 0.5f),
                rectF.left + (float) Math.floor(rectF.width() * 0.24777f + 0.5f),
                rectF.top + (float) Math.floor(rectF.height() * 0.78959f + 0.5f)
        ));

        circleRects.put(9, new RectF(
                rectF.left,
                rectF.top + (float) Math.floor(rectF.height() * 0.37811f + 0.5f),
                rectF.left + (float) Math.floor(rectF.width() * 0.20089f + 0.5f),
                rectF.top + (float) Math.floor(rectF.height() * 0.57829f + 0.5f)
        ));

        circleRects.put(10, new RectF(
                rectF.left + (float) Math.floor(rectF.width() * 0.05357f + 0.5f),
                rectF.top + (float) Math.floor(rectF.height() * 0.09342f - 0.5f) + 1f,
                rectF.left + (float) Math.floor(rectF.width() * 0.34375f + 0.5f),
                rectF.top + (float) Math.floor(rectF.height() * 0.38256f + 0.5f)
        ));

        // Runs only after all ten rects exist, because it looks up rect i for i = 1..10; a missing
        // key would hand null to createCircle.
        initCircles(context, currency);

        // The connector curves use raw fractions with no pixel rounding. The first control point
        // equals the start point, so the curve leaves the start heading toward the second control
        // point.
        Path path1 = new Path();
        path1.reset();
        path1.moveTo(rectF.left + rectF.width() * 0.26339f, rectF.top + rectF.height() * 0.44929f);
        path1.cubicTo(
                rectF.left + rectF.width() * 0.26339f, rectF.top + rectF.height() * 0.44929f,
                rectF.left + rectF.width() * 0.21600f, rectF.top + rectF.height() * 0.73773f,
                rectF.left + rectF.width() * 0.53113f, rectF.top + rectF.height() * 0.74055f
        );

        // A closed four-point polygon filled with arrowPaint; its vertex at (0.26350, 0.44627)
        // sits right beside path1's start at (0.26339, 0.44929).
        Path arrow1 = new Path();
        arrow1.moveTo(rectF.left + rectF.width() * 0.26116f, rectF.top + rectF.height() * 0.47820f);
        arrow1.lineTo(rectF.left + rectF.width() * 0.27448f, rectF.top + rectF.height() * 0.48592f);
        arrow1.lineTo(rectF.left + rectF.width() * 0.26350f, rectF.top + rectF.height() * 0.44627f);
        arrow1.lineTo(rectF.left + rectF.width() * 0.24389f, rectF.top + rectF.height() * 0.47985f);
        arrow1.lineTo(rectF.left + rectF.width() * 0.26116f, rectF.top + rectF.height() * 0.47820f);
        arrow1.close();

        // Roughly the point reflection of path1 through the rect's centre: the start (0.73906,
        // 0.55091) and path1's start (0.26339, 0.44929) each sum to about 1.
        Path path2 = new Path();
        path2.reset();
        path2.moveTo(rectF.left + rectF.width() * 0.73906f, rectF.top + rectF.height() * 0.55091f);
        path2.cubicTo(
            rectF.left + rectF.width() * 0.73906f, rectF.top + rectF.height() * 0.55091f,
            rectF.left + rectF.width() * 0.78645f, rectF.top + rectF.height() * 0.26246f,
            rectF.left + rectF.width() * 0.47132f, rectF.top + rectF.height() * 0.25965f
        );

        // Same four-point shape as arrow1, mirrored, with its vertex at (0.73895, 0.55392) next to
        // path2's start.
        Path arrow2 = new Path();
        arrow2.reset();
        arrow2.moveTo(rectF.left + rectF.width() * 0.74129f, rectF.top + rectF.height() * 0.52199f);
        arrow2.lineTo(rectF.left + rectF.width() * 0.72797f, rectF.top + rectF.height() * 0.51427f);
        arrow2.lineTo(rectF.left + rectF.width() * 0.73895f, rectF.top + rectF.height() * 0.55392f);
        arrow2.lineTo(rectF.left + rectF.width() * 0.75856f, rectF.top + rectF.height() * 0.52034f);
        arrow2.lineTo(rectF.left + rectF.width() * 0.74129f, rectF.top + rectF.height() * 0.52199f);
        arrow2.close();

        // Each line is added just before its own arrowhead.
        circlePaths.add(new PathPainter(path1, linePaint));
        circlePaths.add(new PathPainter(arrow1, arrowPaint));
        circlePaths.add(new PathPainter(path2, linePaint));
        circlePaths.add(new PathPainter(arrow2, arrowPaint));
    }

    /**
     * Builds one label per step from 1 to 10. Steps 5 and 10 show a discount text (or a gift
     * symbol) instead of their number. The background code is chosen by comparing the step with
     * currentValue.
     */
    private void initCircles(Context context, int currentValue) {
        circleItems = new ArrayList<>();

        // Both milestone values are formatted as prices and then wrapped in the same discount
        // string resource.
        String discountFive = PriceFormatter.format(Float.valueOf(business.loyaltyOrders5), true);
        String discountTen = PriceFormatter.format(Float.valueOf(business.loyaltyOrders10), true);
        String discountValueFive = context.getResources().getString(R.string.loyalty_circles_circle_discount, discountFive);
        String discountValueTen = context.getResources().getString(R.string.loyalty_circles_circle_discount, discountTen);

        // A positive loyaltyCategory5 or loyaltyCategory10 replaces that milestone's discount text
        // with the gift symbol. This happens only when the loyalty system is ORDERS and a store is
        // selected; otherwise the discount text stays.
        if (business.getLoyaltySystem() != null && business.getLoyaltySystem() == LoyaltySystem.ORDERS) {
            Store selectedStore = loyaltyRepository.getSelectedStore();
            if (selectedStore != null) {
                if (selectedStore.loyaltyCategory5 > 0) {
                    discountValueFive = "🎁";
                }
                if (selectedStore.loyaltyCategory10 > 0) {
                    discountValueTen = "🎁";
                }
            }
        }

        for (int i = 1; i <= 10; i++) {
            String value = String.valueOf(i);

            if (i == 5) {
                value = discountValueFive;
            } else if (i == 10) {
                value = discountValueTen;
            }

            // 0 = reached, 2 = current, 1 = not yet reached
            int color;
            // Example with currentValue 4: steps 1 to 3 get code 0, step 4 gets code 2, and steps
            // 5 to 10 get code 1. A value of 0 or less makes every step 1; a value of 11 or more
            // makes every step 0.
            if (i < currentValue) {
                color = 0;
            } else if (i == currentValue) {
                color = 2;
            } else {
                color = 1;
            }

            LabelDrawable item = createCircle(circleRects.get(i), value, color);
            circleItems.add(item);
        }
    }


    public List<LabelDrawable> getCircles() {
        return circleItems;
    }

    /**
     * Returns an oval path inside frame with a centred white label. The text size starts at 0.6 ×
     * frame height, is halved for multi-line labels, and drops to 0.8 × base for the single string
     * checked below. For a 90-px frame these give 54, 27 and 43.2.
     */
    private LabelDrawable createCircle(RectF frame, String label, int color) {
        Path path = new Path();
        path.addOval(frame, Path.Direction.CW);

        TextPaint textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(frame.height() * 0.6f);

        if (label.contains("\n")) {
            textPaint.setTextSize(textPaint.getTextSize()/2);
        }
        else if (label.equals("\uD83C\uDF81")) {
            textPaint.setTextSize(frame.height() * 0.6f * 0.8f);
        }

        // The label wraps at the frame width truncated to int, is centred, and has no extra line
        // spacing and no font padding.
        StaticLayout layout = new StaticLayout(
                label,
                textPaint,
                (int) frame.width(),
                Layout.Alignment.ALIGN_CENTER,
                1.0f,
                0.0f,
                false
        );

        // Codes come from initCircles: 0 gives green, 1 gives gray and 2 gives pink. Any other
        // code leaves backgroundPaint null.
        Paint backgroundPaint = null;
        switch (color) {
            case 0:
                backgroundPaint = greenPaint;
                break;
            case 1:
                backgroundPaint = grayPaint;
                break;
            case 2:
                backgroundPaint = pinkPaint;
                break;
        }

        return new LabelDrawable(backgroundPaint, textPaint, path, frame, layout);
    }

    public List<PathPainter> getPaths() {
        return circlePaths;
    }

}
