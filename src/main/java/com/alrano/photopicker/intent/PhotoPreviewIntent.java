package com.alrano.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.alrano.photopicker.PhotoPreviewActivity;

import java.util.ArrayList;

/**
 * Opens PhotoPreviewActivity; the paths left after deleting come back in the result extra
 * "preview_result".
 */
public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context packageContext) {
        super(packageContext, PhotoPreviewActivity.class);
    }

    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, paths);
    }

    /**
     * Page shown first.
     */
    public void setCurrentItem(int currentItem) {
        putExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, currentItem);
    }
}
