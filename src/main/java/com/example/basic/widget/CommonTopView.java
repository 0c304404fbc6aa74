/*
 * A title bar with a back area, a title and a right area that holds either text or an image. It is
 * built from an inflated layout and configured from XML attributes when constructed. Public
 * setters later change visibility, text and colours. Taps on the back and right areas come to
 * onClick, which hands them to the registered listeners. With no back listener, a back tap
 * finishes the hosting Activity.
 */
package com.example.basic.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.example.basic.R;

public class CommonTopView extends RelativeLayout implements View.OnClickListener {

    /**
     * Children of the inflated layout, looked up in initView. They are null until the constructor
     * has run initView.
     */
    TextView tvRightText;
    TextView tvTitle;
    View flBack;
    ImageView ivReback;
    RelativeLayout rlRight;
    /**
     * Called only while the right text view is enabled. setRightEnabled controls that state.
     */
    private  OnRightClickListener rightClickListener;
    /**
     * When null, a back tap finishes the Activity instead.
     */
    private OnBackListener backListener;
    View viewImg;
    LinearLayout llTopView;
    ImageView ivRightImage;

    public CommonTopView(@Nullable Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTopView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    /**
     * 初始化View
     */
    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's views to this bar, so findViewById can
        // find them below.
        LayoutInflater.from(context).inflate(R.layout.layout_common_top_view, this);
        tvRightText = findViewById(R.id.tv_right_text);
        tvTitle = findViewById(R.id.tv_title);
        flBack = findViewById(R.id.fl_back);
        ivReback = findViewById(R.id.iv_reback);
        rlRight = findViewById(R.id.rl_right);
        viewImg = findViewById(R.id.view_img);
        llTopView = findViewById(R.id.ll_topView_root);
        ivRightImage = findViewById(R.id.iv_right_img);

        flBack.setOnClickListener(this);
        rlRight.setOnClickListener(this);

        // Reads the CommonTopView attributes from XML. With no attrs, every value falls back to
        // the defaults given here: visible parts, no title or right text, and resource colours.
        // The array must be recycled once all reads are done.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTopView);
        //左侧返回布局
        boolean leftVisb = typedArray.getBoolean(R.styleable.CommonTopView_left_visible, true);
        flBack.setVisibility(leftVisb ? View.VISIBLE : View.GONE);
        Drawable iconLeft = typedArray.getDrawable(R.styleable.CommonTopView_icon_left);
        if (iconLeft != null) {
            ivReback.setImageDrawable(iconLeft);
        }
        //标题
        String title = typedArray.getString(R.styleable.CommonTopView_title);
        tvTitle.setText(title);
        boolean titleVisb = typedArray.getBoolean(R.styleable.CommonTopView_title_visible, true);
        tvTitle.setVisibility(titleVisb ? View.VISIBLE : View.GONE);

        // The colour defaults are taken from this app's colour resources whenever the attribute is
        // absent.
        int titleColor = typedArray.getColor(R.styleable.CommonTopView_title_color, getResources().getColor(R.color.color_475654));
        tvTitle.setTextColor(titleColor);
        //右侧文字部分
        String right_text = typedArray.getString(R.styleable.CommonTopView_right_text);
        tvRightText.setText(right_text);

        int rightTextColor = typedArray.getColor(R.styleable.CommonTopView_right_text_color, getResources().getColor(R.color.color_55d8c2));
        tvRightText.setTextColor(rightTextColor);

        boolean rightVisb = typedArray.getBoolean(R.styleable.CommonTopView_right_visible, true);
        // The right_visible attribute hides the whole right container, whether it holds text or an
        // image.
        rlRight.setVisibility(rightVisb ? View.VISIBLE : View.GONE);

        //右侧图片
        Drawable right = typedArray.getDrawable(R.styleable.CommonTopView_icon_right);
        // A right icon in XML swaps the right area from text to image, hiding any right_text that
        // was set just above.
        if (right != null) {
            viewImg.setVisibility(View.VISIBLE);
            tvRightText.setVisibility(View.GONE);
            ivRightImage.setImageDrawable(right);
        }

        int bgColor = typedArray.getColor(R.styleable.CommonTopView_top_bg, getResources().getColor(R.color.color_ffffff));
        llTopView.setBackgroundColor(bgColor);

        typedArray.recycle();
    }

    /**
     * Switches the right area to an image and hides the text. setRightText does not make the text
     * visible again.
     */
    public void setIvRightImage(@DrawableRes int resource) {
        tvRightText.setVisibility(View.GONE);
        viewImg.setVisibility(View.VISIBLE);
        ivRightImage.setImageResource(resource);
    }

    /**
     * 左侧按钮是否显示
     */
    public void setLeftVisb(boolean visb) {
        flBack.setVisibility(visb ? View.VISIBLE : View.GONE);
    }

    /**
     * 标题是否显示
     */
    public void setTitleVisb(boolean visb) {
        tvTitle.setVisibility(visb ? View.VISIBLE : View.GONE);
    }

    /**
     * 右侧按钮是否显示
     */
    public void setRightVisib(boolean visb) {
        rlRight.setVisibility(visb ? View.VISIBLE : View.GONE);
    }

    /**
     * 标题文字颜色
     */
    public void setTitleTextColor(@ColorInt int color) {
        tvTitle.setTextColor(color);
    }

    /**
     * 右侧文字颜色
     */
    public void setRightTextColor(@ColorInt int color) {
        tvRightText.setTextColor(color);
    }

    /**
     * 设置标题文字
     */
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    /**
     * Looks up the string resource, which must exist, then shows it as the title.
     */
    public void setTitle(@StringRes int resource) {
        tvTitle.setText(getResources().getString(resource));
    }

    /**
     * 显示右侧的文字内容
     */
    public void setRightText(@StringRes int str) {
        tvRightText.setText(getResources().getString(str));
    }

    public void setRightText(CharSequence s) {
        tvRightText.setText(s);
    }

    public void setOnRightClickListener(OnRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setOnBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * The two click targets are told apart by view id. Both are registered in initView.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_right) {
            // The enabled check uses the text view even when the right area shows an image.
            // Disabling through setRightEnabled therefore silences image taps too.
            if (rightClickListener!=null && tvRightText.isEnabled()) {
                rightClickListener.onRightClick(v);
            }
        } else if (v.getId() == R.id.fl_back) {
            if (backListener != null) {
                backListener.onBack();
            } else {
                // Finishes only when the context itself is an Activity. For any other context, a
                // back tap with no listener does nothing.
                Context context = getContext();
                if (context != null && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }
    }

    /**
     * 仅显示返回键
     */
    public void setOnlyLeft(){
        // Each setOnly method sets all three visibilities, so the result does not depend on
        // earlier calls. Titles and right text set before are kept.
        setLeftVisb(true);
        setTitleVisb(false);
        setRightVisib(false);
    }

    /**
     * 仅显示标题
     */
    public void setOnlyTitle(){
        setLeftVisb(false);
        setTitleVisb(true);
        setRightVisib(false);
    }

    /**
     * 仅显示左侧按钮和标题
     */
    public void setOnlyLeftAndTitle(){
        setLeftVisb(true);
        setTitleVisb(true);
        setRightVisib(false);
    }

    /**
     * 仅显示左侧按钮和标题
     * 并设置显示文字
     */
    public void setOnlyLeftAndTitle(@StringRes int resource){
        setLeftVisb(true);
        setTitleVisb(true);
        setTitle(resource);
        setRightVisib(false);
    }

    /**
     * 仅显示左侧按钮和标题
     * 并设置显示文字
     */
    public void setOnlyLeftAndTitle(CharSequence title){
        setLeftVisb(true);
        setTitleVisb(true);
        setTitle(title);
        setRightVisib(false);
    }

    /**
     * 仅显示标题和右侧侧按钮
     */
    public void setOnlyRightAndTitle(){
        setLeftVisb(false);
        setTitleVisb(true);
        setRightVisib(true);
    }

    /**
     * 显示标题和右侧侧按钮
     * 并设置显示文字内容
     */
    public void setOnlyRightAndTitle(@StringRes int resource){
        setLeftVisb(false);
        setTitleVisb(true);
        setTitle(resource);
        setRightVisib(true);
    }

    /**
     * 显示标题和右侧侧按钮
     * 并设置显示文字内容
     */
    public void setOnlyRightAndTitle(@StringRes int tresource,@StringRes int rresource){
        // Shows the title and right area, hides the back area, then sets both texts from string
        // resources.
        setLeftVisb(false);
        setTitleVisb(true);
        setRightVisib(true);
        setTitle(tresource);
        setRightText(rresource);
    }

    /**
     * 显示全部
     */
    public void setOnlyAll(){
        setLeftVisb(true);
        setTitleVisb(true);
        setRightVisib(true);
    }

    /**
     * 显示全部,并设置标题文字
     */
    public void setOnlyAll(@StringRes int resource){
        setLeftVisb(true);
        setTitleVisb(true);
        setRightVisib(true);
        setTitle(resource);
    }

    /**
     * 显示全部,并设置标题和右侧文字内容
     */
    public void setOnlyAll(@StringRes int tresource,@StringRes int rresource){
        setLeftVisb(true);
        setTitleVisb(true);
        setRightVisib(true);
        setTitle(tresource);
        setRightText(rresource);
    }

    /**
     * 右边按钮是否有效
     * 可以设置文字颜色，为0时不改变颜色
     * @param isEnabled 是否有效
     * @param textColor 文字颜色
     */
    public void setRightEnabled(boolean isEnabled, @ColorInt int textColor) {
        // A textColor of 0 leaves the current colour as it is. Fully transparent black, whose
        // value is 0, cannot be set through this method.
        if (tvRightText != null) {
            tvRightText.setEnabled(isEnabled);
            if(textColor != 0){
                tvRightText.setTextColor(textColor);
            }
        }
    }

    /**
     * Implemented by callers to react to taps on the right area. The tapped view is passed in.
     */
    public interface OnRightClickListener {
        void onRightClick(View v);
    }

    /**
     * Implemented by callers to replace the default back behaviour of finishing the Activity.
     */
    public interface OnBackListener {
        void onBack();
    }
}
