/*
 * Builds a settings row in code: a horizontal LinearLayout holding a 24dp icon, a weighted content
 * TextView and a value TextView on the right. The constructor chain ends in the three-argument
 * constructor, which creates the children, reads item_content from the layout attributes and hides
 * the icon. setContent(String) and the no-argument setContent() write and read the content text,
 * and setRightContent and getRightContent do the same for the value text.
 */
package com.lannovik.Microwear.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lannovik.Microwear.R;

/**
 * A settings row: an optional icon, the content text on the left and a value text on the right.
 * The content text comes from the layout (item_content) or from code.
 */
public class CommonItem extends LinearLayout {
    private final ImageView mLeftIcon;
    private final TextView mContent;
    private final TextView mRightContent;

    public CommonItem(Context context) {
        this(context, null);
    }

    public CommonItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(16);
        setPadding(padding, 0, padding, 0);

        mLeftIcon = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(dp(24), dp(24));
        iconParams.setMarginEnd(dp(12));
        addView(mLeftIcon, iconParams);

        mContent = new TextView(context);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mContent.setTextColor(ContextCompat.getColor(context, R.color.color_303030));
        // Width 0 with weight 1 gives the content all the space left after the icon and value,
        // which pushes the value text to the right edge.
        addView(mContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mRightContent = new TextView(context);
        mRightContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightContent.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        addView(mRightContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // item_content is read once here; when the attribute is absent, getString gives null and
        // the text stays empty. recycle must come after the read.
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonItem);
        mContent.setText(a.getString(R.styleable.CommonItem_item_content));
        a.recycle();
        // The icon starts hidden and takes no space.
        mLeftIcon.setVisibility(View.GONE);
        setClickable(true);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    /** The content text (read back under this name by the reminder screen). */
    public String setContent() {
        return mContent.getText().toString();
    }

    public void setRightContent(String rightContent) {
        mRightContent.setText(rightContent);
    }

    public String getRightContent() {
        return mRightContent.getText().toString();
    }

    private int dp(float value) {
        // Adding 0.5 before truncation rounds to the nearest pixel: at density 2.625, 12dp is 31.5
        // and becomes 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
