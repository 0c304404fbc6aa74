package com.lannovik.Microwear.mcwear.view.activity.sport.indoor;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

/**
 * Counts the steps of an indoor run with the accelerometer while it runs. A bound screen registers
 * an ICallback and gets the running step count after every step.
 */
public class StepService extends Service implements StepListener {

    public interface ICallback {
        void stepsChanged(int value);
    }

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    private final IBinder mBinder = new StepBinder();
    private SensorManager mSensorManager;
    private StepDetector mStepDetector;
    private ICallback mCallback;
    private int mSteps;

    @Override
    public void onCreate() {
        super.onCreate();
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mStepDetector = new StepDetector(this);
        registerDetector();
    }

    @Override
    public void onDestroy() {
        unregisterDetector();
        mCallback = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void registerCallback(ICallback callback) {
        mCallback = callback;
    }

    /**
     * Starts step detection afresh (the step count is kept): the detector forgets its readings and
     * is registered with the sensor again.
     */
    public void reloadSettings() {
        unregisterDetector();
        mStepDetector.reset();
        registerDetector();
    }

    @Override
    public void onStep() {
        mSteps++;
    }

    @Override
    public void passValue() {
        if (mCallback != null) {
            mCallback.stepsChanged(mSteps);
        }
    }

    private void registerDetector() {
        if (mSensorManager == null) {
            return;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(mStepDetector, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    private void unregisterDetector() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mStepDetector);
        }
    }
}
