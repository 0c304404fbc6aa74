/*
 * Abstract base activity: every subclass, right after the framework's own onCreate, calls
 * StatusBarUtil.setImmersiveStatusBar on itself with true.
 */
package com.alrano.photopicker;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.example.basic.utils.statuesbar.StatusBarUtil;

abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setImmersiveStatusBar(this, true);
    }
}
