/*
 * Glide transformation that redraws a bitmap with rounded corners, or as a circle when radius
 * equals CIRCLE. roundCrop sizes the output from the source, not from outWidth/outHeight. It
 * reuses a pooled bitmap when one is available and paints the source into a rounded rectangle
 * through a clamped shader.
 */
package com.example.basic.http.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundTransformation extends BitmapTransformation {

    /**
     * Sentinel compared by exact equality in roundCrop to request a circle instead of a corner
     * radius.
     */
    public static final float CIRCLE = -10;

    /**
     * 设置圆角角度,如果是圆形头像为 CIRCLE
     */
    private float radius = 0f;

    public RoundTransformation(Context context, float radius) {
        super();
        this.radius = radius;
    }

    /**
     * 默认为圆角
     */
    public RoundTransformation(Context context) {
        this(context, 4f);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        int width = source.getWidth();
        int height = source.getHeight();
        float cornerRadius = radius;

        // For a circle the canvas is squared to the shorter side. For example, 200x100 becomes
        // 100x100 with radius 100/2 - 1 = 49, because the integer division happens before
        // conversion to float.
        if (radius == CIRCLE) {
            if (width > height) {
                width = source.getHeight();
            } else {
                height = source.getWidth();
            }
            cornerRadius = width / 2 - 1;
        }

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP draws the source from its top-left origin, so a squared crop keeps the top-left
        // part of a wider or taller image.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rect starts at (1,1), so the top row and left column of the result are not painted.
        RectF rectF = new RectF(1f, 1f, width, height);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }
}
