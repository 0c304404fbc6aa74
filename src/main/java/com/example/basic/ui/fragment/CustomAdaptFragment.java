/*
 * Tells AutoSize to scale this fragment's layouts by screen height, with the design height set to
 * 667 dp.
 */
package com.example.basic.ui.fragment;

import androidx.fragment.app.Fragment;

import me.jessyan.autosize.internal.CustomAdapt;

public class CustomAdaptFragment extends Fragment implements CustomAdapt {
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 667f;
    }
}
