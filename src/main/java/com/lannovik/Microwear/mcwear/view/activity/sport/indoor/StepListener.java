/*
 * Declares two parameterless callbacks, onStep and passValue, for an implementer to receive.
 */
package com.lannovik.Microwear.mcwear.view.activity.sport.indoor;

public interface StepListener {
    void onStep();
    void passValue();
}
