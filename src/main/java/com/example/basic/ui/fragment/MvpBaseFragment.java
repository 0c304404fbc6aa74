/*
 * Adds a presenter to BaseFragment: it is created in onCreate before super, given this fragment as
 * its view, registered as a lifecycle observer, and detached in onDestroy after super.
 */
package com.example.basic.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.example.basic.mvp.BasePresenter;

public abstract class MvpBaseFragment<V, P extends BasePresenter<V>> extends BaseFragment {
    protected P mPresenter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if(getActivity() != null) {
            mPresenter = createPresenter();
            // The cast is unchecked, so the subclass must implement V.
            mPresenter.attachView((V)this);
            //presenter对应的生命周期
            getLifecycle().addObserver(mPresenter);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is set only when onCreate ran with an activity present.
        mPresenter.detachView();
    }

    protected abstract P createPresenter();
}
