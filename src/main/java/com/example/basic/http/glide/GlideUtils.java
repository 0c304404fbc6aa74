package com.example.basic.http.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading through Glide.
 */
public class GlideUtils {

    /**
     * Loads url into imageView as is.
     */
    public static void image(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Loads url cropped to a circle, for avatars. No cross-fade, since circular image views cannot
     * animate a placeholder change.
     */
    public static void show(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .transform(new RoundTransformation(context, RoundTransformation.CIRCLE))
                .into(imageView);
    }
}
