/*
 * Builds a vertical cell in code: 6 dp padding, a 90 dp square ImageView on top and a wrap-content
 * TextView below it, both public fields for callers to fill.
 */
package com.lannovik.Microwear.mcwear.view.grid;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Watch-face grid cell: the dial image above its action text. */
public class GridItem extends LinearLayout {

    public ImageView mImgView;
    public TextView mTvdial;

    public GridItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Density converts dp to pixels and the cast truncates, e.g. 6 dp at density 2.75 gives 16
        // px.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mImgView = new ImageView(context);
        int size = (int) (90 * getResources().getDisplayMetrics().density);
        addView(mImgView, new LayoutParams(size, size));
        mTvdial = new TextView(context);
        mTvdial.setGravity(Gravity.CENTER);
        addView(mTvdial, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
