/*
 * A TextureView that, once given a width:height ratio, measures itself to that ratio. With either
 * ratio term at zero (the default), it takes the plain sizes from the measure specs. Otherwise it
 * keeps one side and derives the other, so the result covers the space it was offered.
 */
package com.example.basic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

public class AutoFitTextureView extends TextureView {
    /**
     * Ratio terms set by setAspectRatio. Zero in either one turns ratio sizing off in onMeasure.
     */
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;
    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置宽高比
     * @param width 宽
     * @param height 高
     */
    public void setAspectRatio(int width, int height) {
        // Zero is let through, since zero is what turns ratio sizing off. requestLayout then runs
        // onMeasure again with the new ratio.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

    /**
     * 设置TextureView的显示大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (0 == mRatioWidth || 0 == mRatioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Keeps the side that lets the other grow to cover the offered area, and uses integer
            // division. With a 1080x1920 spec and ratio 4:3, 1920*4/3 = 2560 and 1080 is not
            // greater, so the result is 2560x1920, wider than the spec.
            if (width > height * mRatioWidth / mRatioHeight) {
                setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
            } else {
                setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
            }
        }
    }
}
