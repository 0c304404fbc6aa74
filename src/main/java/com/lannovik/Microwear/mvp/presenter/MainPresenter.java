/*
 * A presenter for the main screen that adds nothing to BasePresenter; its onCreate only calls the
 * parent.
 */
package com.lannovik.Microwear.mvp.presenter;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.example.basic.mvp.BasePresenter;
import com.lannovik.Microwear.mvp.view.IMainView;

public class MainPresenter extends BasePresenter<IMainView> {

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);


    }

}
