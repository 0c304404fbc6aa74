/*
 * Declares the shared UI-helper contract a screen implements: progress dialogs (optionally with an
 * icon and an auto-close delay in milliseconds), short and long toasts, and navigation to another
 * activity class with an optional Bundle, optionally finishing the caller. It also declares
 * helpers that read, set, style and clear TextView, ImageView, EditText and View state. Only
 * signatures are declared, so behavior such as null handling belongs to each implementation.
 * Overloads take either resource ids, marked @StringRes, @DrawableRes or @ColorRes, or direct
 * values such as CharSequence, Bitmap and @ColorInt colors.
 */
package com.example.basic;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

public interface BaseInter {

    /**
     * 显示加载提示框
     */
    void showProgressDialog(@StringRes int message_id);

    /**
     * 显示加载提示框
     *
     * @param ms ms毫秒后自动关闭
     */
    void showProgressDialog(@StringRes int message_id, long ms);

    /**
     * 显示带icon 的加载提示框 AnimationDrawable
     */
    void showProgressDialog(@DrawableRes int icon_id, @StringRes int message_id);

    /**
     * 显示带icon 的加载提示框 AnimationDrawable
     *
     * @param ms         ms毫秒后自动关闭
     */
    void showProgressDialog(@DrawableRes int icon_id, @StringRes int message_id, long ms);

    /**
     * 取消加载提示框
     */
    void dissProgressDialog();

    /**
     * 短时间显示Toast
     */
    void showToastShort(CharSequence s);

    /**
     * Resource-id counterpart of the CharSequence overload; the int must be a string resource id,
     * not the text itself.
     */
    void showToastShort(@StringRes int resId);

    /**
     * 长时间显示Toast
     */
    void showToastLong(CharSequence s);

    void showToastLong(@StringRes int resId);

    /**
     * 跳转到指定Activity
     */
    void toTargetActivity(Class<? extends AppCompatActivity> cls);

    /**
     * 跳转到指定Activity
     */
    void toTargetActivity(Class<? extends AppCompatActivity> cls, Bundle bundle);

    /**
     * 跳转到指定Activity后关闭自己
     */
    void toTargetActivityFinish(Class<? extends AppCompatActivity> cls);

    void toTargetActivityFinish(Class<? extends AppCompatActivity> cls, Bundle bundle);


    String getText(TextView textView);

    /**
     * 为TextView设置数据
     */
    void setText(TextView textView, @StringRes int id);

    /**
     * 为TextView设置数据
     */
    void setText(TextView textView, CharSequence text);

    void setText(TextView textView, CharSequence text, @FloatRange(from = 0.0) float size, @ColorInt int color, String... prefixText);

    void appendText(TextView textView, CharSequence text);

    void clearText(TextView textView);

    void setTextColor(TextView textView, @ColorRes int colorId);

    /**
     * 设置TextView图片及位置，null 不显示图片
     *
     * @param textView 要操作设置的 TextView
     * @param start    开始(Left) 图标
     * @param top      最顶部(Top) 图标
     * @param end      结束(Right) 图标
     * @param bottom   最底部(bottom) 图标
     */
    void setCompoundDrawables(TextView textView, Drawable start, Drawable top, Drawable end, Drawable bottom);

    /**
     * 设置TextView左边图片及位置，null 不显示图片
     *
     * @param textView 要操作设置的 TextView
     * @param start    开始(Left) 图标
     */
    void setCompoundDrawables(TextView textView, Drawable start);

    /**
     * 清除图标
     */
    void clearCompoundDrawables(TextView textView);

    void setImageViewResource(ImageView imageView, @DrawableRes int resId);

    void setImageViewBitmap(ImageView imageView, Bitmap bitmap);

    void setEnabled(View view, boolean enabled);

    void setVisible(View view, boolean visible);

    void setInVisible(View view, boolean visible);

    void setSelection(EditText editText);


}
