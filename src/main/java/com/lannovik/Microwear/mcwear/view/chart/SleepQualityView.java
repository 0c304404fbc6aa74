package com.lannovik.Microwear.mcwear.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Strip of sleep stages for one night. Each data row is {level, start, width}: level 1 awake,
 * 2 light, 3 deep sleep; start and width are fractions of the plot width. A segment is a block
 * from the bottom whose height grows with the level, in that level's colour. The time labels are
 * spread evenly under the strip, and the width ratio is the margin kept free on each side.
 */
public class SleepQualityView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Colours of level 1 (awake), 2 (light) and 3 (deep). */
    private final int[] mColors = {Color.LTGRAY, Color.GRAY, Color.DKGRAY};
    private List<float[]> mData = new ArrayList<>();
    private List<String> mLabels = new ArrayList<>();
    private float mWidthRatio = 0f;

    public SleepQualityView(Context context) {
        this(context, null);
    }

    public SleepQualityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepQualityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    /** Colours of the awake, light and deep sleep segments. */
    public void setLineColor(int awakeColor, int lightColor, int deepColor) {
        mColors[0] = awakeColor;
        mColors[1] = lightColor;
        mColors[2] = deepColor;
        invalidate();
    }

    public void setDataSource(List<float[]> data, List<String> labels) {
        mData = data == null ? new ArrayList<float[]>() : data;
        mLabels = labels == null ? new ArrayList<String>() : labels;
        invalidate();
    }

    /** Free margin on each side, as a fraction of the view width. */
    public void setWidthRatio(float ratio) {
        mWidthRatio = ratio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float labelBand = mLabels.isEmpty() ? 0 : (fm.descent - fm.ascent) * 1.5f;
        float margin = getWidth() * mWidthRatio;
        float plotWidth = getWidth() - 2 * margin;
        float plotBottom = getHeight() - labelBand;
        for (float[] row : mData) {
            int level = Math.max(1, Math.min(3, (int) row[0]));
            float left = margin + row[1] * plotWidth;
            float right = left + row[2] * plotWidth;
            float top = plotBottom - plotBottom * level / 3f;
            mPaint.setColor(mColors[level - 1]);
            canvas.drawRect(left, top, right, plotBottom, mPaint);
        }
        int n = mLabels.size();
        float baseline = getHeight() - (labelBand - (fm.descent - fm.ascent)) / 2f - fm.descent;
        for (int i = 0; i < n; i++) {
            float x = n == 1 ? getWidth() / 2f : margin + plotWidth * i / (n - 1);
            canvas.drawText(mLabels.get(i), x, baseline, mTextPaint);
        }
    }
}
