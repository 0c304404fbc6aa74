/*
 * A chart marker that draws its own filled bubble, in a chosen color, with a small arrow pointing
 * at the highlighted point. refreshContent runs first and fills the text view with the entry's
 * value, unit and label. draw then flips the bubble below the point when there is too little room
 * above it. The bubble is centered on the point horizontally, and the inflated layout is rendered
 * on top of it. Arrow and corner sizes are dp values converted to pixels once, when the view is
 * created.
 */
package com.lannovik.Microwear.mcwear.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.util.StringUtils;

import java.util.List;

public class CustomMPLineChartMarkerView extends MarkerView {

    /**
     * Fill color for both the bubble and the arrow; the constructor replaces this default with the
     * resolved color resource.
     */
    private int DEFAULT_INDICATOR_COLOR = 0xFFFD9138;
    /**
     * These sizes are computed while the fields are initialized, through dp2px; on a screen with
     * density 2.0, dp2px(5) gives 10 px.
     */
    private final int ARROW_HEIGHT = dp2px(5);
    private final int ARROW_WIDTH = dp2px(10);
    private final float ARROW_OFFSET = dp2px(2);
    private final float BG_CORNER = dp2px(2);

    private final TextView tvContent;
    private List<String> mXAxisValue;
    private int mType;
    private String mUnit = "";

    /**
     * indicatorColor is a color resource id, not a color value, because it is resolved through
     * getResources().getColor; each xAxisValue item must contain a '#' with text after it for xVal
     * to read.
     */
    public CustomMPLineChartMarkerView(Context context, int indicatorColor, List<String> xAxisValue, int type, String unit) {
        super(context, R.layout.layout_custom_marker_view);
        mType = type;
        mUnit = unit;
        mXAxisValue = xAxisValue;
        DEFAULT_INDICATOR_COLOR = getResources().getColor(indicatorColor);

        tvContent = findViewById(R.id.tvContent);

    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {


        // Candle entries show only their high value, formatted with two as the precision argument.
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
            tvContent.setText(StringUtils.double2String(ce.getHigh(), 2));

        } else {
            // The entry's x is truncated to an index into the label list, so x = 3.7 reads the
            // fourth label.
            int x = (int) e.getX();
            // The text is cleared first, so an out-of-range index or a y of zero or below leaves
            // the marker empty instead of keeping the previous point's text.
            String content = "";
            tvContent.setText(content);
            if (x < mXAxisValue.size()) {
                String dateStr = mXAxisValue.get(x);
                String value = StringUtils.double2String(e.getY(), 2);
                // Only positive values get text; for y = 72 with unit "bpm" and label "A#B", the
                // text is the formatted 72, then "bpm | B".
                if (e.getY() > 0) {
                    content = value + mUnit + " | " + xVal(dateStr);
                    tvContent.setText(content);
                }
            }

        }

        // this will perform necessary layouting
        super.refreshContent(e, highlight);

    }

    /**
     * Returns the part after the first '#'; a label with no text after a '#' makes index 1 go out
     * of bounds.
     */
    private String xVal(String dateStr) {
        return dateStr.split("#")[1];
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // Without an attached chart, the library's default placement is used and no bubble is
        // painted.
        if (getChartView() == null) {
            super.draw(canvas, posX, posY);
            return;
        }
        Paint backPaint = new Paint();

        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setAntiAlias(true);
        backPaint.setColor(DEFAULT_INDICATOR_COLOR);

        Paint arrowPaint = new Paint();
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setAntiAlias(true);
        arrowPaint.setColor(DEFAULT_INDICATOR_COLOR);
        float width = getWidth();
        float height = getHeight();
        // The canvas state is saved so that every translate below is undone by restoreToCount, and
        // later chart drawing is not shifted.
        int save = canvas.save();
        canvas.translate(posX, posY);

        Path path = new Path();
        // near the top edge the bubble is drawn below the point with the arrow pointing up;
        // otherwise it is drawn above the point with the arrow pointing down
        if (posY < ARROW_HEIGHT + height + ARROW_OFFSET + bitmapHeight / 2.0F) {

            // Moves the origin down by the arrow and gap, so the arrow tip at -ARROW_HEIGHT
            // ends ARROW_OFFSET below the point.
            canvas.translate(0, ARROW_HEIGHT + ARROW_OFFSET + bitmapHeight / 2.0F);
            path.moveTo(0, -ARROW_HEIGHT);
            // The arrow base starts BG_CORNER inside the bubble so it overlaps the rounded top
            // edge without a gap.
            path.lineTo(ARROW_WIDTH / 2.0F, BG_CORNER);
            path.lineTo(-ARROW_WIDTH / 2.0F, BG_CORNER);
            path.lineTo(0, -ARROW_HEIGHT);

            // The bubble spans from -width/2 to width/2, so it is centered on the point's x.
            float dx = -width / 2;
            RectF rect = new RectF(dx, 0, width / 2, height);
            canvas.drawPath(path, arrowPaint);
            canvas.drawRoundRect(rect, BG_CORNER, BG_CORNER, backPaint);
            // Moving the origin to the bubble's left edge makes draw(canvas) render the layout's
            // text inside the bubble.
            canvas.translate(dx, 0.0f);


        } else {

            // Moves the origin up by the bubble height, the arrow and the gap, so the bubble
            // occupies 0..height above the point.
            canvas.translate(0, -height - ARROW_HEIGHT - ARROW_OFFSET - bitmapHeight / 2.0F);

            // The arrow tip sits ARROW_HEIGHT below the bubble's bottom edge, and its base starts
            // BG_CORNER inside the bubble so no gap shows at the rounded corners.
            path.moveTo(0, height + ARROW_HEIGHT);
            path.lineTo(ARROW_WIDTH / 2.0F, height - BG_CORNER);
            path.lineTo(-ARROW_WIDTH / 2.0F, height - BG_CORNER);
            path.lineTo(0, height + ARROW_HEIGHT);

            float dx = -width / 2;
            RectF rect = new RectF(dx, 0, width / 2, height);
            canvas.drawPath(path, arrowPaint);
            canvas.drawRoundRect(rect, BG_CORNER, BG_CORNER, backPaint);
            canvas.translate(dx, 0.0f);

        }
        // This renders the inflated layout, whose text was set in refreshContent, at the current
        // translated origin.
        draw(canvas);
        canvas.restoreToCount(save);


    }

    private int bitmapWidth;
    private int bitmapHeight;

    /**
     * applyDimension returns a float, which the cast truncates; density 1.5 turns 5 dp into 7.5,
     * stored as 7 px.
     */
    private int dp2px(int dpValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics);
    }
}
