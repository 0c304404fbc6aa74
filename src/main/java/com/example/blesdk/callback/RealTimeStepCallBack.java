/*
 * Hands each live StepData it receives to the step listeners on the main thread; every listener
 * gets the same object, unchanged.
 */
package com.example.blesdk.callback;

import com.example.blesdk.database.entity.StepData;

/**
 * desc: 实时步数
 */
public class RealTimeStepCallBack {


    public static void onStepData(final StepData stepData) {
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getRealTimeStepCallBackList()) {
                iCallBack.onStepData(stepData);
            }
        });

    }

    public interface ICallBack {
        void onStepData(StepData stepData);
    }
}
