// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; not served by Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps its content view. Pulling down while the content is at its top moves the content down (at half the finger's
 * distance) and shows a spinner; letting go past the trigger height starts a refresh (the listener's onRefresh),
 * otherwise the content slides back. finishRefresh ends the refresh. No custom XML attributes are read.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final long ANIM_MS = 250L;

    private final int touchSlop;
    private final float triggerHeight;
    private final ProgressBar header;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        triggerHeight = 70 * density;
        // The header here is a plain indeterminate ProgressBar, whereas the library shows a
        // RefreshHeader view of its own, which the app can replace.
        header = new ProgressBar(context);
        header.setIndeterminate(true);
        header.setVisibility(View.INVISIBLE);
        int size = (int) (36 * density);
        LayoutParams lp = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = (int) ((triggerHeight - size) / 2);
        addView(header, 0, lp);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            moveContent(0f, true);
        }
        return this;
    }

    /** The first child that is not the spinner. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (!isEnabled() || refreshing || content == null) {
            return false;
        }
        // Only a pull-down is handled. The library also has pull-up load-more, which this stub
        // never starts.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && !content.canScrollVertically(-1)) {
                    dragging = true;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || content() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveContent(Math.max(0f, (ev.getY() - downY - touchSlop) * DRAG_RATE), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                if (wasDragging && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && content().getTranslationY() >= triggerHeight) {
                    startRefresh();
                } else {
                    moveContent(0f, true);
                }
                return true;
            default:
                return false;
        }
    }

    private void startRefresh() {
        refreshing = true;
        moveContent(triggerHeight, true);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void moveContent(float y, boolean animate) {
        View content = content();
        if (content == null) {
            return;
        }
        header.setVisibility(y > 0 || refreshing ? View.VISIBLE : View.INVISIBLE);
        if (animate) {
            content.animate().translationY(y).setDuration(ANIM_MS).withEndAction(() ->
                    header.setVisibility(refreshing ? View.VISIBLE : View.INVISIBLE)).start();
        } else {
            content.animate().cancel();
            content.setTranslationY(y);
        }
    }
}
