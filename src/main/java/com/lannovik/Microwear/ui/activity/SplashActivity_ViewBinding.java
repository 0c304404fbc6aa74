/*
 * Binds SplashActivity's viewSplash field to the view_splash view, searched under the window's
 * decor view unless another root is passed, and nulls it again in unbind, which may run only once.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovik.Microwear.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.viewSplash = Utils.findRequiredView(source, R.id.view_splash, "field 'viewSplash'");
    }

    @CallSuper
    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // Throws on a second call; target is cleared before the field so the binding counts as
        // used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewSplash = null;
    }
}
