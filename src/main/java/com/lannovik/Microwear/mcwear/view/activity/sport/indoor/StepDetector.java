package com.lannovik.Microwear.mcwear.view.activity.sport.indoor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Finds steps in accelerometer readings: the smoothed size of the acceleration rising above
 * gravity by SENSITIVITY, after having fallen back below it, is one step (at most one per
 * MIN_STEP_INTERVAL_MS). Each step is reported to the StepListener as onStep, then passValue.
 */
class StepDetector implements SensorEventListener {
    /** m/s² above gravity that counts as the push of a step. */
    private static final float SENSITIVITY = 2.0f;
    private static final long MIN_STEP_INTERVAL_MS = 250;
    private static final float SMOOTHING = 0.8f;

    private final StepListener mListener;
    private float mSmoothed = SensorManager.GRAVITY_EARTH;
    private boolean mAbove;
    private long mLastStepTime;

    StepDetector(StepListener listener) {
        mListener = listener;
    }

    /** Forgets the readings so far; the next step is looked for from scratch. */
    void reset() {
        mSmoothed = SensorManager.GRAVITY_EARTH;
        mAbove = false;
        mLastStepTime = 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
        mSmoothed = SMOOTHING * mSmoothed + (1 - SMOOTHING) * magnitude;

        if (!mAbove && mSmoothed > SensorManager.GRAVITY_EARTH + SENSITIVITY) {
            mAbove = true;
            long now = event.timestamp / 1000000L;
            if (mLastStepTime == 0 || now - mLastStepTime >= MIN_STEP_INTERVAL_MS) {
                mLastStepTime = now;
                mListener.onStep();
                mListener.passValue();
            }
        } else if (mAbove && mSmoothed < SensorManager.GRAVITY_EARTH) {
            mAbove = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
