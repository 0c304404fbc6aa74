/*
 * TextView that always reports itself focused, so a MARQUEE ellipsize keeps scrolling even while
 * another view holds real focus, letting several marquees run together.
 */
package com.lannovik.Microwear.mcwear.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView{
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        // 必须强制为true
        return true;

    }

}
