/*
 * Builds a three-part horizontal title bar entirely in code. It has a clickable left area with an
 * icon, a centred block with an optional icon and a scrolling single-line title, and a clickable
 * right area that holds either an image or a text label. The constructor reads the style
 * attributes into fields before calling initView, which depends on them. Public methods change the
 * title, the centre icon and the right item's visibility, or return the left and right areas. A
 * focus callback narrows a title that has grown too wide.
 */
package com.lannovik.Microwear.mcwear.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.db.service.PhoneInfoService;
import com.lannovik.Microwear.util.dp.Utils;

public class CustomTitleBar extends LinearLayout {
    private ImageView mLeftIcon, mCenterIcon, mRightIcon;
    private MarqueeTextView mRightText, mCenterTitle;
    private LinearLayout mLeftParentView, mCenterParent;
    private RelativeLayout mRightParentView;
    private LinearLayout.LayoutParams mLeftIconParams, mCenterIconParams, mCenterTitleParams, mLeftParentParams, mCenterParentParams, mRightParentParams;
    private RelativeLayout.LayoutParams mRightIconParams, mRightTextParams;
    /**
     * Resource ids default to -1 when the attribute is absent. The centre id is applied only when
     * it differs from -1.
     */
    private int mLeftSourceId, mCenterSourceId, mRightSourceId, mCenterTitleSize;//左边图片资源id 中间和右边资源id
    private boolean isShowRightIcon, isRightImage;
    private DisplayMetrics mDisplayMetrics;
    /**
     * Taken from the first element of PhoneInfoService's screen info. It is used only to cap the
     * title width in onWindowFocusChanged.
     */
    float mScreenWidth = 0;

    public CustomTitleBar(Context context) {
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index in the title_bar styleable: 0 left icon, 1 centre text, 2
        // title size, 3 whether a right item exists, 4 whether it is an image, 5 right resource.
        // The array is recycled once all six are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.title_bar, defStyleAttr, 0);
        mLeftSourceId = typedArray.getResourceId(0, -1);
        mCenterSourceId = typedArray.getResourceId(1, -1);
        mRightSourceId = typedArray.getResourceId(5, -1);
        mCenterTitleSize = typedArray.getDimensionPixelSize(2, 18);
        isShowRightIcon = typedArray.getBoolean(3, false);
        isRightImage = typedArray.getBoolean(4, false);
        typedArray.recycle();
        mDisplayMetrics = getResources().getDisplayMetrics();
        mScreenWidth = PhoneInfoService.getInstance().getScreenInfo()[0];
        // Whatever the attribute gave, both centre and right text get size 18, which setTextSize
        // treats as scaled pixels.
        mCenterTitleSize = 18;
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);

        //初始化左边布局
        mLeftParentView = new LinearLayout(context);
        mLeftParentView.setClickable(true);
        mLeftParentView.setId(R.id.custom_title_left);
        mLeftParentView.setGravity(Gravity.CENTER_VERTICAL);
        mLeftParentView.setOrientation(LinearLayout.VERTICAL);
        mLeftIcon = new ImageView(context);
        mLeftIcon.setImageResource(mLeftSourceId);
        mLeftIconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLeftIconParams.gravity = Gravity.CENTER_VERTICAL;
        mLeftParentView.addView(mLeftIcon, mLeftIconParams);
        // Zero width with weight 1, here and on the right area, makes the two side areas share
        // whatever space the wrap-content centre block leaves.
        mLeftParentParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        mLeftParentParams.weight = 1;

        mLeftParentParams.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), 0, 0, 0);
        addView(mLeftParentView, mLeftParentParams);

        //初始化中间布局
        mCenterParent = new LinearLayout(context);
        mCenterParent.setOrientation(LinearLayout.HORIZONTAL);
        //添加中间Icon
        mCenterIcon = new ImageView(context);
        mCenterIconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCenterParent.addView(mCenterIcon, mCenterIconParams);

        mCenterTitle = new MarqueeTextView(context);
        mCenterTitle.setId(R.id.custom_title_center);
        if (mCenterSourceId != -1) mCenterTitle.setText(mCenterSourceId);
        mCenterTitle.setTextColor(getResources().getColor(android.R.color.white));
        mCenterTitle.setTextSize(mCenterTitleSize);
        mCenterTitle.setSingleLine();
        // A marquee needs single line, MARQUEE ellipsize and a focused view. MarqueeTextView
        // reports itself focused, so an overflowing title scrolls up to six times.
        mCenterTitle.setMarqueeRepeatLimit(6);
        mCenterTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mCenterTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCenterTitleParams.gravity = Gravity.CENTER;
        mCenterTitle.setGravity(Gravity.CENTER);
        mCenterParent.addView(mCenterTitle, mCenterTitleParams);
        mCenterParentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mCenterParent, mCenterParentParams);

        //初始化右边部分
        mRightParentView = new RelativeLayout(context);
        mRightParentView.setClickable(true);
        mRightParentView.setId(R.id.custom_title_right);
        // When isShowRightIcon is false, neither mRightIcon nor mRightText is created and both
        // stay null, which is why the show and hide methods check for null. The empty right area
        // is still added, so the centre keeps its weighted neighbour.
        if (isShowRightIcon) {
            if (isRightImage) {
                mRightIcon = new ImageView(context);
                mRightIcon.setImageResource(mRightSourceId);
                //添加右边icon布局
                mRightIconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mRightIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mRightIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mRightParentView.addView(mRightIcon, mRightIconParams);
            } else {
                mRightText = new MarqueeTextView(context);
                mRightText.setText(mRightSourceId);
                mRightText.setSingleLine();
                mRightText.setMarqueeRepeatLimit(6);
                mRightText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                mRightText.setTextColor(getResources().getColor(android.R.color.white));
                mRightText.setTextSize(mCenterTitleSize);
                mRightText.setBackground(getResources().getDrawable(R.mipmap.save));
                mRightText.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mDisplayMetrics), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mDisplayMetrics), 0);
                mRightText.setGravity(Gravity.CENTER);
                mRightTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mRightTextParams.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mDisplayMetrics), 0, 0, 0);
                mRightTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mRightTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mRightParentView.addView(mRightText, mRightTextParams);
            }
        }

        mRightParentParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        mRightParentParams.weight = 1;
        mRightParentParams.gravity = Gravity.CENTER_VERTICAL;
        mRightParentParams.setMargins(0, 0, Utils.dp2px(context,10), 0);
        addView(mRightParentView, mRightParentParams);
    }

    public void updateTitle(String title) {
        if (mCenterTitle != null) {
            mCenterTitle.setText(title);
        }
    }

    public void updateCenterIcon(int resId) {
        if (mCenterIcon != null) mCenterIcon.setImageResource(resId);
    }

    /**
     * Acts only on whichever right item initView built; if none was built it does nothing.
     */
    public void showRightNoticeIconOrStr() {
        if (mRightIcon != null) mRightIcon.setVisibility(VISIBLE);
        if (mRightText != null) mRightText.setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the right item's space, so the title does not shift when it
     * is hidden.
     */
    public void hideRigthNoticeIconOrStr() {
        if (mRightIcon != null) mRightIcon.setVisibility(INVISIBLE);
        if (mRightText != null) mRightText.setVisibility(INVISIBLE);
    }

    /**
     * The left and right containers are clickable and carry the ids custom_title_left and
     * custom_title_right. Returning the container lets click handling cover the whole area, not
     * just the icon.
     */
    public LinearLayout getLeftBtn() {
        return mLeftParentView;
    }

    public RelativeLayout getRightBtn() {
        return mRightParentView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // This runs after the title has been measured. If the width comes within 30 of
        // mScreenWidth, the title gets a fixed width of two thirds of that value. For example,
        // 1080 gives a threshold of 1050 and a new width of 720, inside which the marquee scrolls.
        if (mCenterTitle.getWidth() >= mScreenWidth - 30) {
            mCenterTitleParams = new LinearLayout.LayoutParams((int) (mScreenWidth / 3 * 2), ViewGroup.LayoutParams.WRAP_CONTENT);
            mCenterTitle.setLayoutParams(mCenterTitleParams);
        }
    }
}
