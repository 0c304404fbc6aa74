/*
 * Builds styled text by appending segments to one SpannableStringBuilder and recording, per
 * segment, its character range and the spans requested for it. Each style setter attaches to the
 * most recently appended segment, so setText or setImg must come first; with no segment yet,
 * getLastInfo asks for index -1 and throws IndexOutOfBoundsException. Spans reach the text only
 * when build walks every segment in order.
 */
package com.example.basic.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class SpannableStringUtil {
    private SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * One entry per appended segment, in append order; ranges never overlap because each segment
     * starts where the previous one ended.
     */
    private List<StringInfo> infoList = new ArrayList<>();

    public static SpannableStringUtil create() {
        return new SpannableStringUtil();
    }

    public SpannableStringUtil setText(String text) {
        builder.append(text);
        infoList.add(new StringInfo());
        StringInfo info = getLastInfo();
        // The range covers just the newly appended text: after "ab" then "cde", the second segment
        // spans 2 to 5.
        info.startIndex = builder.length() - text.length();
        info.endIndex = builder.length();
        return this;
    }


    public SpannableStringUtil setTextColor(@ColorInt int color) {
        CharacterStyle style = new ForegroundColorSpan(color);
        getLastInfo().styleList.add(style);
        return this;
    }

    public SpannableStringUtil setTextColor(Context context, @ColorRes int colorId) {
        CharacterStyle style = new ForegroundColorSpan(ContextCompat.getColor(context, colorId));
        getLastInfo().styleList.add(style);
        return this;
    }


    public SpannableStringUtil setBgColor(@ColorInt int color) {
        CharacterStyle style = new BackgroundColorSpan(color);
        getLastInfo().styleList.add(style);
        return this;
    }

    public SpannableStringUtil setBgColor(Context context, @ColorRes int colorId) {
        CharacterStyle style = new BackgroundColorSpan(ContextCompat.getColor(context, colorId));
        getLastInfo().styleList.add(style);
        return this;
    }

    /**
     * 设置当前字体大小是字体默认大小的proportion倍
     * 0.5表示之前字体的1/2，等同于sp=字体默认大小*倍数
     */
    public SpannableStringUtil setRelativeSize(float proportion) {
        CharacterStyle style = new RelativeSizeSpan(proportion);
        getLastInfo().styleList.add(style);
        return this;
    }


    public SpannableStringUtil setImg(Drawable drawable) {
        CharacterStyle style = new ImageSpan(drawable);
        // One placeholder character is appended so the ImageSpan has a character to draw over; its
        // range is length-1 to length.
        builder.append("0");
        infoList.add(new StringInfo());
        StringInfo info = getLastInfo();
        info.startIndex = builder.length() - 1;
        info.endIndex = builder.length();
        info.styleList.add(style);
        return this;
    }

    public SpannableStringUtil setClick(TextView textView, OnClickListener listener) {
        // Without LinkMovementMethod the TextView does not route touches to a ClickableSpan, so
        // onClick would never fire.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.parseColor("#36969696"));
        final StringInfo info = getLastInfo();
        ClickableSpan style = new ClickableSpan() {
            // Left empty so the clickable segment keeps the look given by its other spans instead
            // of being drawn in link color with an underline.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }

            @Override
            public void onClick(@NonNull View widget) {
                // Reads the text from the builder at click time using the range of the segment
                // that was last when setClick was called.
                listener.onClick(builder.subSequence(info.startIndex, info.endIndex).toString());
            }
        };
        info.styleList.add(style);
        return this;
    }

    public SpannableStringUtil setStyle(boolean isBold, boolean isItalic) {
        StringInfo info = getLastInfo();
        // Bold and italic together map to BOLD_ITALIC; with both false no span is added.
        if (isBold && isItalic) {
            CharacterStyle style = new StyleSpan(Typeface.BOLD_ITALIC);
            info.styleList.add(style);
        } else if (isBold) {
            CharacterStyle style = new StyleSpan(Typeface.BOLD);
            info.styleList.add(style);
        } else if (isItalic) {
            CharacterStyle style = new StyleSpan(Typeface.ITALIC);
            info.styleList.add(style);
        }
        return this;
    }

    public SpannableStringBuilder build() {
        for (int i = 0; i < infoList.size(); i++) {
            StringInfo info = infoList.get(i);
            for (int j = 0; j < info.styleList.size(); j++) {

                CharacterStyle style = info.styleList.get(j);
                // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at a segment's start take its style
                // while text inserted at its end does not.
                if (style != null)
                    builder.setSpan(style, info.startIndex, info.endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // This is the same builder the util keeps appending to, so later setText calls on this
        // util also change the returned text.
        return builder;
    }

    private StringInfo getLastInfo() {
        return infoList.get(infoList.size() - 1);
    }

    private class StringInfo {
        int startIndex;
        int endIndex;
        List<CharacterStyle> styleList = new ArrayList<>();
    }


    public interface OnClickListener {
        void onClick(String clickString);
    }
}
