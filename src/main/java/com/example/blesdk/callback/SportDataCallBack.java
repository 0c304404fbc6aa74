/*
 * Static fan-out points that forward sport-sync events to every listener in CallBackManager's
 * sport-data list. Each method posts a Runnable through runOnUIThread, and only that Runnable
 * reads the list and calls the matching ICallBack method. Listeners therefore always run on the UI
 * thread and see the list as it stands when the Runnable runs, not when the event was raised.
 */
package com.example.blesdk.callback;

/**
 * 同步数据回调
 */

public class SportDataCallBack {

    public static void onSportData(int cmd,String time) {
        CallBackManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (ICallBack item : CallBackManager.getInstance().getSportDataCallBackList()) {
                    item.onSportData(cmd,time);
                }
            }
        });
    }

    /**
     * Carries only the command code; SyncDataCallBack treats it the same as onSportData and moves
     * the sync on to its next step.
     */
    public static void onNoValideData(int cmd) {
        CallBackManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (ICallBack item : CallBackManager.getInstance().getSportDataCallBackList()) {
                    item.onNoValideData(cmd);
                }
            }
        });
    }


    public static void onSportFail() {
        CallBackManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (ICallBack item : CallBackManager.getInstance().getSportDataCallBackList()) {
                    item.onSportFail();
                }
            }
        });
    }

    /**
     * The listener method it calls is named cmdWriteFail, not onCmdWriteFail.
     */
    public static void onCmdWriteFail(int cmd) {
        CallBackManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (ICallBack item : CallBackManager.getInstance().getSportDataCallBackList()) {
                    item.cmdWriteFail(cmd);
                }
            }
        });
    }

    public interface ICallBack {
        /**
         * 运动数据
         */
        void onSportData(int cmd,String data);

        /**
         * 无有效运动数据
         */
        void onNoValideData(int cmd);

        /**
         * 运动同步失败
         */
        void onSportFail();


        /**
         * 指令写入失败
         */
        void cmdWriteFail(int cmd);

    }
}
