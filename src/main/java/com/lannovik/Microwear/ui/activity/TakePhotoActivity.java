/*
 * Hosts a Camera2BasicFragment and lets a photo be triggered from outside the screen: while the
 * activity lives, AppService.isTakePhoto is true and a take-photo callback is registered with
 * CallBackManager, and onDestroy undoes both. Each onTakePhoto callback asks the fragment to take
 * a picture.
 */
package com.lannovik.Microwear.ui.activity;

import com.example.basic.ui.activity.BaseActivity;
import com.example.basic.ui.fragment.Camera2BasicFragment;
import com.example.blesdk.callback.CallBackManager;
import com.example.blesdk.callback.TakePhotoCallback;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.ui.service.AppService;

public class TakePhotoActivity extends BaseActivity {

    private Camera2BasicFragment fragment;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_take_photo;
    }

    @Override
    protected void initDatas() {
        AppService.isTakePhoto = true;
        CallBackManager.getInstance().registerTakePhotoCallBack(mTakePhotoCallBack);
        fragment = Camera2BasicFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallBackManager.getInstance().unregisterTakePhotoCallBack(mTakePhotoCallBack);
        AppService.isTakePhoto = false;
    }

    /**
     * Created with the activity, so the same instance is registered in initDatas and unregistered
     * in onDestroy; the null check covers a callback arriving before the fragment is set.
     */
    private TakePhotoCallback.ICallBack mTakePhotoCallBack = new TakePhotoCallback.ICallBack() {
        @Override
        public void onTakePhoto() {
            if (fragment != null) {
                fragment.takePhoto();
            }
        }
    };
}
