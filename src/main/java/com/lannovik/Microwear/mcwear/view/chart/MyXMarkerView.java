/*
 * A chart marker that draws its own bubble path, with an arrow that keeps pointing at the touched
 * point near the chart edges. refreshContent writes a range or a value with its label into the
 * text view; candle ranges are also sent as a broadcast. getOffsetForDrawingAtPoint picks one of
 * three horizontal placements and flips the bubble below the point when space above runs out. draw
 * builds the bubble path from that same offset and placement, so the arrow tip lines up with the
 * point. The inflated layout is then rendered on top of the path.
 */
package com.lannovik.Microwear.mcwear.view.chart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.TextView;

import com.example.blesdk.utils.LogUtil;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.app.NJJApp;
import com.lannovik.Microwear.util.DateUtil;
import com.lannovik.Microwear.util.StringUtils;

import java.util.List;

public class MyXMarkerView extends MarkerView {
    /**
     * Arrow length in raw pixels, not dp; the tip extends half of it, 10 px, beyond the bubble
     * edge.
     */
    public static final int ARROW_SIZE = 20;
    private String mUnit = "";
    private int index;
    private int oldIndex = -1;
    private List<String> mXAxisValue;
    private int mType;

    /**
     * indicatorColor is a color resource id, resolved here into the fill color used by draw.
     */
    public MyXMarkerView(Context context, int indicatorColor, List<String> xAxisValue, int type, String unit) {
        super(context, R.layout.layout_custom_marker_view);
        mType = type;
        mUnit = unit;
        mXAxisValue = xAxisValue;
        DEFAULT_INDICATOR_COLOR = getResources().getColor(indicatorColor);

        tvContent = findViewById(R.id.tvContent);
    }

    private int DEFAULT_INDICATOR_COLOR = 0xFFFD9138;
    private final TextView tvContent;

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {


        // Candle entries show close ~ open, each formatted with zero as the precision argument,
        // with the x label.
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
            int x = (int) e.getX();
            String content = "";
            tvContent.setText(content);
            // The text is cleared first, so an out-of-range index or a y of zero or below leaves
            // the marker empty.
            if (x < mXAxisValue.size()) {
                String dateStr = mXAxisValue.get(x);
                String value = StringUtils.double2String(ce.getClose(), 0) + " ~ " +
                        StringUtils.double2String(ce.getOpen(), 0);
                if (e.getY() > 0) {
                    // The range is shown as it is; an empty unit here is the blood oxygen's.
                    content = value + mUnit + " | " + xVal(dateStr) + " ";
                    tvContent.setText(" " + content);

                    // The action and the extra key share one string, and the extra carries only
                    // the range text, without unit or label.
                    Intent intent = new Intent("com.lannovik.Microwear.mcwear.heartrate_value");
                    intent.putExtra("com.lannovik.Microwear.mcwear.heartrate_value", value);
                    NJJApp.getContext().sendBroadcast(intent);

                }
            }

        } else {
            int x = (int) e.getX();
            String content = "";
            tvContent.setText(content);
            if (x < mXAxisValue.size()) {
                String dateStr = mXAxisValue.get(x);
                String value = StringUtils.double2String(e.getY(), 0);
                if (e.getY() > 0) {
                    // With an empty unit, the value is taken as whole minutes and multiplied by 60
                    // before DateUtil formats it, so 90 becomes 5400; Integer.valueOf needs the
                    // formatted text to be a plain integer.
                    if (mUnit.equals("")) {
                        int i = Integer.valueOf(value) * 60;
                        value = DateUtil.getTimeFormatStr(i, 1);
                    }

                    content = value + mUnit + " | " + xVal(dateStr) + " ";
                    tvContent.setText(" " + content);
                }
            }

        }

        // this will perform necessary layouting
        super.refreshContent(e, highlight);

    }

    /**
     * Returns the part after the first '#'; a label without text after a '#' makes index 1 go out
     * of bounds.
     */
    private String xVal(String dateStr) {
        return dateStr.split("#")[1];
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {

        MPPointF offset = getOffset();
        Chart chart = getChartView();
        float width = getWidth();
        float height = getHeight();
        // For "bpm", a fifth of the chart height replaces the marker height, both in the flip test
        // and in the upward offset; a 500 px chart gives 100.
        if(mUnit.equals("bpm")){
            height = chart.getHeight()/5;
        }

        LogUtil.d("getHeight---》"+height);
        LogUtil.d("chart getHeight---》"+chart.getHeight());
        // With a height of 100, posY at most 120 puts the bubble 20 px below the point; a larger
        // posY puts its top 120 px above the point.
        if (posY <= height + ARROW_SIZE) {

            offset.y = ARROW_SIZE  ;
        } else {

            offset.y = -height - ARROW_SIZE  - 0;

        }


        // For a width of 200 on a 1000 px chart: posX 900 gives -200 (right aligned), posX 500
        // gives -100 (centered), and posX 50 gives 0 (left aligned).
        if (posX > chart.getWidth() - width) {
            offset.x = -(width );

        } else {
            offset.x = 0;
            if (posX > width / 2) {
                offset.x = -(width / 2 );
            }
        }
        return offset;
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // A stroke width of 0 draws a hairline outline in Paint's default black around the filled
        // bubble.
        Paint maskBgP = new Paint();

        int strokeWidth = 0;
        maskBgP.setStrokeWidth(strokeWidth);
        maskBgP.setStyle(Paint.Style.STROKE);
        maskBgP.setStrokeJoin(Paint.Join.ROUND);

        Paint bgP = new Paint();
        bgP.setStyle(Paint.Style.FILL);
        bgP.setColor(DEFAULT_INDICATOR_COLOR);
        // 更新背景形状


        Chart view = getChartView();

        float width = getWidth();
        float height = getHeight();
        // The offset is recomputed here, so the path and the layout text use the same placement as
        // the library.
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);

        final int save = canvas.save();

        float startX = 0;
        float startY = 0;
        Path bgPath = new Path();
        // 顶部绘制指示器
        if (offset.y > 0) {
            bgPath = new Path();
            // The arrow is drawn on the top edge and points up to y = -ARROW_SIZE/2; its position
            // follows the same three cases as offset.x, so the tip lands on posX.
            bgPath.moveTo(startX, startY);
            if (posX > view.getWidth() - width) {// 右边边界
                bgPath.lineTo(startX + width - ARROW_SIZE, startY);
                bgPath.lineTo(startX + width, startY - ARROW_SIZE / 2);
                bgPath.lineTo(startX + width, startY);
            } else if (posX > width / 2) {// 中间
                bgPath.lineTo(startX + width / 2 - ARROW_SIZE / 2, startY);
                bgPath.lineTo(startX + width / 2, startY - ARROW_SIZE / 2);
                bgPath.lineTo(startX + width / 2 + ARROW_SIZE / 2, startY);
            } else {// 左边
                bgPath.lineTo(startX, startY - ARROW_SIZE / 2);
                bgPath.lineTo(startX + ARROW_SIZE, startY);
            }
            startX += width;
            bgPath.lineTo(startX, startY);

            startY += height;
            bgPath.lineTo(startX, startY);
            startX = 0;
            bgPath.lineTo(startX, startY);
            startY = 0;
            bgPath.lineTo(startX, startY);

            // The path is built at the origin, then moved into place by the offset plus the point.
            bgPath.offset(offset.x + posX, offset.y + posY);

        } else {// 底部绘制指示器

            bgPath = new Path();
            // For the bubble above the point, the outline runs along the top and down the right
            // side, with the arrow on the bottom edge pointing down.
            float endX = startX + width;
            float endY = startY + height;
            bgPath.moveTo(0, 0);
            bgPath.lineTo(endX, 0);
            bgPath.lineTo(endX, endY);
            // On the right side, the tip at endX plus offset.x = -width lands on posX.
            if (posX > view.getWidth() - width) {// 右边边界
                bgPath.lineTo(endX, endY + ARROW_SIZE / 2);
                bgPath.lineTo(endX - ARROW_SIZE, endY);
                bgPath.lineTo(0, endY);
            } else if (posX > width / 2) {// 中间
                bgPath.lineTo(endX / 2 + ARROW_SIZE / 2, endY);
                bgPath.lineTo(endX / 2, endY + ARROW_SIZE / 2);
                bgPath.lineTo(endX / 2 - ARROW_SIZE / 2, endY);
                bgPath.lineTo(0, endY);

            } else {// 左边
                bgPath.lineTo(ARROW_SIZE, endY);
                bgPath.lineTo(0, endY + ARROW_SIZE / 2);
                bgPath.lineTo(0, endY);
            }

            bgPath.lineTo(0, 0);
            bgPath.offset(offset.x + posX, offset.y + posY);
        }

        // The fill and the outline use the same path, so the border follows the arrow.
        canvas.drawPath(bgPath, bgP);

        canvas.drawPath(bgPath, maskBgP);
        // The canvas is moved to the bubble's top-left corner so that draw(canvas) renders the
        // layout inside the path; restoreToCount undoes the move.
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(save);
    }

}
