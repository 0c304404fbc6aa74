/*
 * Broadcasts a take-photo event to every listener in CallBackManager's take-photo list, with the
 * loop posted to the UI thread.
 */
package com.example.blesdk.callback;

/**
 * 拍照回调
 */

public class TakePhotoCallback {



    public static void onTakePhoto() {
        CallBackManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (ICallBack item : CallBackManager.getInstance().getTakePhotoCallBackList()) {
                    item.onTakePhoto();
                }
            }
        });
    }

    public interface ICallBack {
        /**
         * 拍照
         */
        void onTakePhoto();

    }
}
