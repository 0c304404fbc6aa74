/*
 * Builds a centred cell in code with 8 dp padding around one wrap-content ImageView, a public
 * field for the caller to set the icon.
 */
package com.lannovik.Microwear.mcwear.view.grid;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** Sport-type grid cell: the sport's icon, centred. */
public class GridItemSport extends LinearLayout {

    public ImageView mSport;

    public GridItemSport(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mSport = new ImageView(context);
        // With wrap-content the cell's size follows whatever drawable is set later.
        addView(mSport, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
