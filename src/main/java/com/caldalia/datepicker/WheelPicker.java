package com.caldalia.datepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import java.text.Format;
import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of items: the item in the middle row is the selected one. Dragging scrolls the
 * wheel, a fling keeps it turning, and it always comes to rest on an item; each change of the
 * selected item is reported to the OnWheelChangeListener.
 */
public class WheelPicker<T> extends View {

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }

    private static final int SNAP_DURATION = 250;

    private List<T> mDataList = new ArrayList<>();
    private Format mDataFormat;
    private OnWheelChangeListener<T> mOnWheelChangeListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTextColor;
    private int mTextSize;
    private int mSelectedItemTextColor;
    private int mSelectedItemTextSize;
    /** Rows shown above (and below) the selected row. */
    private int mHalfVisibleItemCount;
    private int mItemHeightSpace;
    private int mItemWidthSpace;
    private boolean mZoomInSelectedItem;
    private String mItemMaximumWidthText;

    private int mItemHeight;
    private int mMaxTextWidth;
    /** Wheel scroll: item i sits at the centre when this equals -i * mItemHeight. */
    private int mScrollOffsetY;
    private int mCurrentPosition;

    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private final int mTouchSlop;
    private float mLastTouchY;
    private float mDownY;
    private boolean mIsDragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelPicker);
        mTextSize = a.getDimensionPixelSize(R.styleable.WheelPicker_wheel_item_text_size, sp(16));
        mTextColor = a.getColor(R.styleable.WheelPicker_wheel_item_text_color, 0xFF999999);
        mSelectedItemTextSize = a.getDimensionPixelSize(R.styleable.WheelPicker_wheel_selected_text_size, sp(20));
        mSelectedItemTextColor = a.getColor(R.styleable.WheelPicker_wheel_selected_text_color, 0xFF333333);
        mHalfVisibleItemCount = a.getInt(R.styleable.WheelPicker_wheel_half_visible_item_count, 2);
        mItemHeightSpace = a.getDimensionPixelSize(R.styleable.WheelPicker_wheel_item_height_space, dp(12));
        mItemWidthSpace = a.getDimensionPixelSize(R.styleable.WheelPicker_wheel_item_width_space, dp(16));
        mZoomInSelectedItem = a.getBoolean(R.styleable.WheelPicker_wheel_zoom_in_selected_item, true);
        mItemMaximumWidthText = a.getString(R.styleable.WheelPicker_wheel_item_maximum_width_text);
        a.recycle();

        mPaint.setTextAlign(Paint.Align.CENTER);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mTouchSlop = configuration.getScaledTouchSlop();
        computeTextSize();
    }

    // region setters

    public void setDataList(List<T> dataList) {
        mDataList = dataList == null ? new ArrayList<T>() : dataList;
        mScroller.forceFinished(true);
        // The position is kept where possible; a shorter list moves it to the last item and reports it.
        int oldPosition = mCurrentPosition;
        mCurrentPosition = Math.max(0, Math.min(mCurrentPosition, mDataList.size() - 1));
        computeTextSize();
        requestLayout();
        invalidate();
        if (mCurrentPosition != oldPosition && !mDataList.isEmpty()) {
            selectPosition(mCurrentPosition, true);
        }
    }

    /**
     * Format applied to each item for display, e.g. a NumberFormat padding 7 to "07".
     */
    public void setDataFormat(Format dataFormat) {
        mDataFormat = dataFormat;
        computeTextSize();
        requestLayout();
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> onWheelChangeListener) {
        mOnWheelChangeListener = onWheelChangeListener;
    }

    /**
     * Text whose width sizes the wheel; without it the widest item is measured.
     */
    public void setItemMaximumWidthText(String itemMaximumWidthText) {
        mItemMaximumWidthText = itemMaximumWidthText;
        computeTextSize();
        requestLayout();
        invalidate();
    }

    public void setHalfVisibleItemCount(int halfVisibleItemCount) {
        mHalfVisibleItemCount = Math.max(0, halfVisibleItemCount);
        requestLayout();
        invalidate();
    }

    /**
     * Whether the selected item is drawn larger than the others.
     */
    public void setZoomInSelectedItem(boolean zoomInSelectedItem) {
        mZoomInSelectedItem = zoomInSelectedItem;
        computeTextSize();
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        setCurrentPosition(position, true);
    }

    /**
     * Selects the item at position (clamped to the list) and reports it at once; with smoothScroll
     * the wheel turns there, otherwise it jumps.
     */
    public void setCurrentPosition(int position, boolean smoothScroll) {
        if (mDataList.isEmpty()) {
            return;
        }
        position = Math.max(0, Math.min(position, mDataList.size() - 1));
        int targetOffset = -position * mItemHeight;
        mScroller.forceFinished(true);
        if (smoothScroll && isAttachedToWindow()) {
            mScroller.startScroll(0, mScrollOffsetY, 0, targetOffset - mScrollOffsetY, SNAP_DURATION);
        } else {
            mScrollOffsetY = targetOffset;
        }
        selectPosition(position, true);
        invalidate();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    // endregion

    /**
     * force reports the item even when it is already the selected one.
     */
    private void selectPosition(int position, boolean force) {
        boolean changed = position != mCurrentPosition;
        mCurrentPosition = position;
        if (mOnWheelChangeListener != null && (changed || force)) {
            mOnWheelChangeListener.onWheelSelected(mDataList.get(position), position);
        }
    }

    private String getItemText(T item) {
        if (mDataFormat != null) {
            return mDataFormat.format(item);
        }
        return String.valueOf(item);
    }

    /**
     * Row height from the larger text size and the widest text, for measuring and scrolling.
     */
    private void computeTextSize() {
        int largest = mZoomInSelectedItem ? Math.max(mTextSize, mSelectedItemTextSize) : mTextSize;
        mPaint.setTextSize(largest);
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        int oldItemHeight = mItemHeight;
        mItemHeight = (int) Math.ceil(metrics.descent - metrics.ascent) + mItemHeightSpace * 2;
        if (mItemMaximumWidthText != null) {
            mMaxTextWidth = (int) Math.ceil(mPaint.measureText(mItemMaximumWidthText));
        } else {
            mMaxTextWidth = 0;
            for (T item : mDataList) {
                mMaxTextWidth = Math.max(mMaxTextWidth, (int) Math.ceil(mPaint.measureText(getItemText(item))));
            }
        }
        if (oldItemHeight != mItemHeight || mScroller.isFinished()) {
            mScrollOffsetY = -mCurrentPosition * mItemHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mMaxTextWidth + mItemWidthSpace * 2 + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * (mHalfVisibleItemCount * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty() || mItemHeight == 0) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        float centerX = (left + right) / 2f;
        float centerY = (top + bottom) / 2f;
        int visibleRows = (int) Math.ceil((bottom - top) / 2f / mItemHeight) + 1;
        // Index of the item closest to the centre at the present scroll.
        int middle = Math.round(-mScrollOffsetY / (float) mItemHeight);

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (int i = middle - visibleRows; i <= middle + visibleRows; i++) {
            if (i < 0 || i >= mDataList.size()) {
                continue;
            }
            float itemCenterY = centerY + i * mItemHeight + mScrollOffsetY;
            // 0 at the centre row, 1 one row away.
            float distance = Math.abs(itemCenterY - centerY) / mItemHeight;
            float fraction = Math.max(0f, 1f - distance);
            if (mZoomInSelectedItem) {
                mPaint.setTextSize(mTextSize + (mSelectedItemTextSize - mTextSize) * fraction);
            } else {
                mPaint.setTextSize(mTextSize);
            }
            mPaint.setColor(blendColor(mTextColor, mSelectedItemTextColor, fraction));
            // Rows fade towards the edges of the wheel.
            float fade = 1f - Math.min(1f, distance / (mHalfVisibleItemCount + 1));
            mPaint.setAlpha((int) (Math.max(0.2f, fade) * Color.alpha(mPaint.getColor())));
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            float baseline = itemCenterY - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(getItemText(mDataList.get(i)), centerX, baseline, mPaint);
        }
        canvas.restore();
    }

    private static int blendColor(int from, int to, float fraction) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mDataList.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mScroller.forceFinished(true);
                mLastTouchY = event.getY();
                mDownY = mLastTouchY;
                mIsDragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastTouchY;
                mLastTouchY = event.getY();
                mScrollOffsetY = clampOffset(mScrollOffsetY + (int) dy);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    // A tap on a row above or below the centre moves that row to the centre.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                    startSnap(clampOffset(mScrollOffsetY - rows * mItemHeight));
                } else if (Math.abs(velocity) > mMinFlingVelocity) {
                    mScroller.fling(0, mScrollOffsetY, 0, velocity, 0, 0, minOffset(), 0);
                    mScroller.setFinalY(nearestItemOffset(mScroller.getFinalY()));
                } else {
                    startSnap(mScrollOffsetY);
                }
                mIsDragging = false;
                releaseVelocityTracker();
                invalidate();
                if (mScroller.isFinished()) {
                    onScrollFinished();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                releaseVelocityTracker();
                startSnap(mScrollOffsetY);
                invalidate();
                break;
        }
        return true;
    }

    private void startSnap(int fromOffset) {
        int target = nearestItemOffset(fromOffset);
        if (target != mScrollOffsetY) {
            mScroller.startScroll(0, mScrollOffsetY, 0, target - mScrollOffsetY, SNAP_DURATION);
        }
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mScrollOffsetY = mScroller.getCurrY();
            if (mScroller.isFinished()) {
                onScrollFinished();
            }
            invalidate();
        }
    }

    /**
     * The wheel stopped: the item at the centre becomes the selection.
     */
    private void onScrollFinished() {
        if (mIsDragging || mItemHeight == 0 || mDataList.isEmpty()) {
            return;
        }
        int position = Math.max(0, Math.min(Math.round(-mScrollOffsetY / (float) mItemHeight), mDataList.size() - 1));
        mScrollOffsetY = -position * mItemHeight;
        selectPosition(position, false);
    }

    private int minOffset() {
        return -(mDataList.size() - 1) * mItemHeight;
    }

    private int clampOffset(int offset) {
        return Math.max(minOffset(), Math.min(0, offset));
    }

    private int nearestItemOffset(int offset) {
        if (mItemHeight == 0) {
            return 0;
        }
        int position = Math.round(-offset / (float) mItemHeight);
        position = Math.max(0, Math.min(position, mDataList.size() - 1));
        return -position * mItemHeight;
    }

    private int sp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
