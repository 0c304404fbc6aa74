package com.lannovik.Microwear;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/** Drives the app as a user would: launches the manifest's launcher activity and follows each activity it starts. */
public class AppDriver {
    public ActivityController<? extends Activity> controller;
    private final Deque<ActivityController<? extends Activity>> opened = new ArrayDeque<>();

    public Activity start() {
        enableClicks();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(launch);
    }

    /**
     * ButterKnife takes one click per frame: a static flag that a task posted to the main looper sets back. A test
     * that ends before that task runs (the looper is reset) would leave every later click in the JVM ignored.
     */
    private static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for the given time, then opens the activities that were started meanwhile. */
    public Activity settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || (controller != null && (next = shadowOf(controller.get()).getNextStartedActivity()) != null)) {
            if (next.getComponent() == null) {   // another app's screen (settings, album...): not part of this app
                System.out.println("started outside the app: " + next);
                continue;
            }
            open(next);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }
        return current();
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            controller = Robolectric.buildActivity(cls, intent).setup();
            opened.push(controller);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return settleOnce();
    }

    private Activity settleOnce() {
        shadowOf(Looper.getMainLooper()).idle();
        return current();
    }

    /**
     * Leaves the current screen as the back key does (finishing it unless it finished itself) and returns to the
     * nearest screen under it that is not finishing, which becomes visible again (onRestart, onStart, onResume).
     */
    public Activity back() {
        ActivityController<? extends Activity> top = opened.pop();
        if (!top.get().isFinishing()) top.get().finish();
        top.pause().stop().destroy();
        while (opened.peek().get().isFinishing()) opened.pop();
        controller = opened.peek();
        controller.pause().stop().restart().resume();
        return settle(1500);
    }

    public Activity current() {
        return controller == null ? null : controller.get();
    }

    /** Taps the view with the given id name on the current screen, then follows what it starts. */
    public Activity tap(String idName) {
        Activity a = current();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = a.findViewById(id);
        if (v == null) throw new IllegalStateException("no view " + idName + " on " + a.getClass().getSimpleName());
        v.performClick();
        return settle(1500);
    }

    public static String visibleText(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    public void screenshot(String path) throws Exception {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
