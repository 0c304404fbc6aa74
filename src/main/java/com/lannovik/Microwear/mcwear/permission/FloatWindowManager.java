/*
 * A lazily created singleton holds the one float view and its WindowManager, so the process has at
 * most one icon on screen. showWindow returns at once while a view is held, and dismissWindow
 * removes it and clears the field so a later call can add it again. Callers go through
 * applyOrShowFloatWindow, which either shows the icon or sends the user to the grant page. After
 * the user grants access, that method has to be called again before the icon appears.
 */
package com.lannovik.Microwear.mcwear.permission;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * The float-window (draw over other apps) permission, and a small float window showing the app
 * icon once it is granted.
 */
public class FloatWindowManager {
    private static FloatWindowManager sInstance;

    private WindowManager mWindowManager;
    private ImageView mFloatView;

    /**
     * Synchronized so two threads calling at the same moment still share one instance and
     * therefore one float view.
     */
    public static synchronized FloatWindowManager getInstance() {
        if (sInstance == null) {
            sInstance = new FloatWindowManager();
        }
        return sInstance;
    }

    private FloatWindowManager() {
    }

    /**
     * Shows the float window when the permission is granted, otherwise opens the system page where
     * the user grants it.
     */
    public void applyOrShowFloatWindow(Context context) {
        // Before Android 6.0 the overlay permission is granted at install, so no check is made;
        // from 6.0 on canDrawOverlays reports whether the user allowed it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            showWindow(context);
        } else {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            // The context may be a service or the application rather than an activity, and
            // starting an activity from such a context requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void showWindow(Context context) {
        if (mFloatView != null) {
            return;
        }
        // The window is built on the application context so the icon does not hold on to an
        // activity that may be destroyed while it stays on screen.
        Context appContext = context.getApplicationContext();
        mWindowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        // 48 dp in pixels; at density 2.0 this is 96 px, at 3.0 it is 144 px.
        int size = (int) (48 * appContext.getResources().getDisplayMetrics().density);
        // From Android 8.0 overlays must use TYPE_APPLICATION_OVERLAY, so TYPE_PHONE is used only
        // on older versions. NOT_FOCUSABLE and NOT_TOUCH_MODAL let key input and touches outside
        // the icon reach the apps beneath it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        // Pinned to the end edge (the right in left-to-right layouts) and centred vertically.
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        mFloatView = new ImageView(appContext);
        mFloatView.setImageResource(appContext.getApplicationInfo().icon);
        mWindowManager.addView(mFloatView, params);
    }

    /** Removes the float window if it is shown. */
    public void dismissWindow() {
        if (mFloatView != null && mWindowManager != null) {
            mWindowManager.removeViewImmediate(mFloatView);
        }
        // The field is cleared even when nothing was shown, so the next showWindow builds a fresh
        // view.
        mFloatView = null;
    }
}
