package com.example.basic.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.example.basic.mvp.BasePresenter;

/**
 * Binds a presenter of type P to this activity acting as view V.
 */
public abstract class MvpBaseActivity<V, P extends BasePresenter<V>> extends BaseActivity {
    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter must exist before super.onCreate, which runs initDatas.
        mPresenter = createPresenter();
        // Unchecked cast: a subclass must implement V.
        mPresenter.attachView((V) this);
        getLifecycle().addObserver(mPresenter);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    protected abstract P createPresenter();
}
