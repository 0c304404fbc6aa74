package com.lannovik.Microwear.mcwear.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.maps.TextureMapView;

/**
 * The AMap view MapActivity creates in code and places in its CustomRelativeLayout.
 */
public class CustomTextureMapView extends TextureMapView {

    public CustomTextureMapView(Context context) {
        super(context);
    }

    public CustomTextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
