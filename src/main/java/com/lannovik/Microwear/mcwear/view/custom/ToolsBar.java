/*
 * Title bar whose children come from the tools_bar layout, inflated into this LinearLayout in the
 * constructor and looked up once by id. Setters write to those cached views and return the bar so
 * calls can be chained. Getters hand out the title, left and right views for further setup.
 */
package com.lannovik.Microwear.mcwear.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lannovik.Microwear.R;

public class ToolsBar extends LinearLayout {

    private RelativeLayout rlToolbar;
    private ImageView img_left;
    private TextView tv_Title;
    private ImageView img_right;
    private TextView tv_right;
    private ImageView img_middle;

    public ToolsBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Passing this as the root attaches the inflated views as children, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.tools_bar, this);

        rlToolbar = findViewById(R.id.rlToolbar);
        img_left = findViewById(R.id.img_left);
        tv_Title = findViewById(R.id.tv_Title);
        img_right = findViewById(R.id.img_right);
        tv_right = findViewById(R.id.tv_right);
        img_middle = findViewById(R.id.img_middle);
        rlTitle = findViewById(R.id.rlTitle);
    }

    public ToolsBar setTitle(String title) {
        tv_Title.setText(title);
        return ToolsBar.this;
    }

    public ToolsBar setTitle(int titleId) {
        tv_Title.setText(titleId);
        return ToolsBar.this;
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public ToolsBar setVisiblityImg_middle(int visibility) {
        img_middle.setVisibility(visibility);
        return ToolsBar.this;
    }

    public ToolsBar setRightText(String rightText) {
        tv_right.setText(rightText);
        return ToolsBar.this;
    }

    /**
     * Overridden so the colour goes on the rlToolbar child from the layout instead of on this
     * outer LinearLayout.
     */
    @Override
    public void setBackgroundColor(int color) {
        rlToolbar.setBackgroundColor(color);
    }

    public TextView getTitle() {
        return tv_Title;
    }

    public ImageView getImgRight() {
        return img_right;
    }

    public ImageView getImgLeft() {
        return img_left;
    }

    public TextView getRightContent() {
        return tv_right;
    }

    RelativeLayout rlTitle;
}
