/*
 * Builds a centred cell in code with 8 dp padding around one wrap-content TextView, a public field
 * for the caller to set the text.
 */
package com.lannovik.Microwear.mcwear.view.grid;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Weekday grid cell: the day name, centred. */
public class GridItemDay extends LinearLayout {

    public TextView mDay;

    public GridItemDay(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Truncated to whole pixels, e.g. 8 dp at density 1.5 gives 12 px.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mDay = new TextView(context);
        mDay.setGravity(Gravity.CENTER);
        addView(mDay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
