/*
 * Shows short toasts in three ways: a plain one at the default place, a centered one from a string
 * resource, and a centered one whose TextView and rounded background are built in code. Each call
 * makes and shows a new Toast, and nothing is kept between calls.
 */
package com.example.basic.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Toast helpers.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showInCenter(Context context, @StringRes int resId) {
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Centered toast with its own look: white text on a dark rounded background.
     */
    public static void customToast(Context context, String msg) {
        // density converts dp to pixels. At 2.625 the 16 dp padding becomes 42 px and the 10 dp
        // padding 26.25, cut to 26 px by the int cast.
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        int padH = (int) (16 * density);
        int padV = (int) (10 * density);
        textView.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        // ARGB color: alpha 0xCC (204 of 255) over black, so the background is partly see-through.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        textView.setBackground(background);

        Toast toast = new Toast(context);
        // setView replaces the standard toast layout with the TextView built above.
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
