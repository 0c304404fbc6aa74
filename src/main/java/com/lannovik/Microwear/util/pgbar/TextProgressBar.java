/*
 * Draws the current progress as a whole-number percentage centred over a horizontal ProgressBar;
 * setProgress forces a redraw so the text follows each update.
 */
package com.lannovik.Microwear.util.pgbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar with the percentage written in its middle.
 */
public class TextProgressBar extends ProgressBar {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        // Defaults to the platform horizontal style, so the shorter constructors give a bar.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = getMax();
        // Rounds down with integer division: progress 37 of max 200 gives 3700 / 200 = 18%, and
        // max 0 shows 0% instead of dividing by zero.
        String text = (max > 0 ? getProgress() * 100 / max : 0) + "%";
        mPaint.getTextBounds(text, 0, text.length(), mBounds);
        float x = (getWidth() - mBounds.width()) / 2f;
        // Adding the text height to the view height and halving places the baseline so the text
        // sits roughly at the vertical centre.
        float y = (getHeight() + mBounds.height()) / 2f;
        canvas.drawText(text, x, y, mPaint);
    }
}
