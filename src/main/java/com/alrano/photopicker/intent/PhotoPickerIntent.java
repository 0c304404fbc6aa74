package com.alrano.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.alrano.photopicker.PhotoPickerActivity;
import com.alrano.photopicker.SelectModel;

import java.util.ArrayList;

/**
 * Opens PhotoPickerActivity; the chosen paths come back in the result extra "select_result".
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    public void setSelectModel(SelectModel model) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, model);
    }

    public void setShowCarema(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }

    /**
     * How many new pictures may be chosen.
     */
    public void setMaxTotal(int total) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_TOTAL, total);
    }

    /**
     * Paths the caller already holds; they are shown as chosen and not returned again.
     */
    public void setSelectedPaths(ArrayList<String> imagePathis) {
        putStringArrayListExtra(PhotoPickerActivity.EXTRA_DEFAULT_SELECTED_LIST, imagePathis);
    }
}
