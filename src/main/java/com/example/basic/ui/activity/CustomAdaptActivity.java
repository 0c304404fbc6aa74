/*
 * Tells AutoSize to scale this activity's layouts by screen height, against a design size of 667
 * dp.
 */
package com.example.basic.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 适配器使用页面
 */
public class CustomAdaptActivity extends AppCompatActivity implements CustomAdapt {

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 667;
    }
}
