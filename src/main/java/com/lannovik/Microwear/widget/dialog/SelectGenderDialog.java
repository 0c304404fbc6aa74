/*
 * Shows a full-width sheet with male, female and cancel buttons and leaves the reaction to a
 * subclass. onCreate sets the layout, sizes and offsets the window, then binds the buttons so that
 * every tap reaches onClick. Male and female taps call the matching abstract hook and then cancel
 * the dialog; the cancel button only closes it.
 */
package com.lannovik.Microwear.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannovik.Microwear.R;

public abstract class SelectGenderDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept only so setViewLocation can read the display size.
     */
    private Activity activity;

    public SelectGenderDialog(Activity activity) {
        super(activity, R.style.BottomDialog);
        this.activity = activity;
    }

    public abstract void selectedMale();

    public abstract void selectFemale();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gender_layout);

        setViewLocation();
        setCanceledOnTouchOutside(true);
        // Must follow setContentView, because the binding looks the buttons up among the window's
        // views and throws if they are not there yet.
        ButterKnife.bind(this);
    }

    /**
     * 设置dialog位置
     */
    private void setViewLocation() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;

        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.x = 0;
        // The vertical offset is the full display height in pixels, read from the activity's
        // default display.
        p.y = height;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        onWindowAttributesChanged(p);
    }


    @OnClick({R.id.tv_select_male, R.id.tv_select_female, R.id.tv_select_cancel})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_male:
                selectedMale();
                // cancel runs after the hook, so the subclass acts before the dialog closes; any
                // cancel listener fires for all three buttons, not only for cancel.
                cancel();
                break;
            case R.id.tv_select_female:
                selectFemale();
                cancel();
                break;
            case R.id.tv_select_cancel:
                cancel();
                break;
        }
    }

}
