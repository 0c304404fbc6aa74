/*
 * Base for activities: subclasses supply a layout id through getContentId. onCreate then shows it
 * without a title bar, injects views with xUtils and, on API 23 and later, makes the status bar
 * white with dark icons.
 */
package com.lannovik.Microwear.mcwear.view.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.xutils.x;

public abstract class BaseActivity extends AppCompatActivity {

    Context mContext;

    protected abstract int getContentId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature must be requested before setContentView, because Android rejects window
        // feature requests once content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentId());

        mContext = this;
        // Injection runs after setContentView so the views it looks up already exist.
        x.view().inject(this);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }
}
