package com.example.basic.mvp;

import androidx.lifecycle.LifecycleOwner;

import com.example.basic.lifecycle.MvpLifeCycle;

import java.lang.ref.WeakReference;

/**
 * Base of every presenter: holds its view weakly, so a screen that is gone is not kept alive by a
 * pending request, and receives the host's lifecycle events (subclasses override and call super).
 */
public class BasePresenter<V> implements MvpLifeCycle {

    private WeakReference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * Null once the view is detached or collected; check isViewAttached first.
     */
    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
    }

    @Override
    public void onAny(LifecycleOwner owner) {
    }

    @Override
    public void onStart(LifecycleOwner owner) {
    }

    @Override
    public void onResume(LifecycleOwner owner) {
    }

    @Override
    public void onPause(LifecycleOwner owner) {
    }

    @Override
    public void onStop(LifecycleOwner owner) {
    }

    @Override
    public void onDestory(LifecycleOwner owner) {
    }
}
