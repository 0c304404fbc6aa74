/*
 * Bottom sheet offering take-photo, amble and cancel buttons, with the actual work left to
 * subclasses through photo and amble. onCreate sets the layout, makes the window full width and
 * content height, and binds the buttons. onClick calls the hook that matches the tapped id and
 * then cancels the dialog; cancel alone just closes it.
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

public abstract class SelectPhotoDialog extends Dialog implements View.OnClickListener {
    /**
     * Used only to read the display metrics when the window is positioned.
     */
    private Activity activity;

    public SelectPhotoDialog(Activity activity) {
        super(activity, R.style.BottomDialog);
        this.activity = activity;
    }

    public abstract void photo();

    public abstract void amble();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_photo);

        // The window already exists after setContentView, so its attributes can be edited here
        // before the dialog is first shown.
        setViewLocation();
        setCanceledOnTouchOutside(true);
        // Binding must come after setContentView because it resolves the buttons by id in the
        // window's views.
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
        p.y = height;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        onWindowAttributesChanged(p);
    }


    @OnClick({R.id.flt_take_photo_upload, R.id.flt_amble_upload, R.id.btn_cancel})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flt_take_photo_upload:
                photo();
                // Closing happens after the hook, so photo and amble run while the dialog is still
                // open, and cancel listeners also fire on these buttons.
                cancel();
                break;
            case R.id.flt_amble_upload:
                amble();
                cancel();
                break;
            case R.id.btn_cancel:
                cancel();
                break;
        }
    }

}
