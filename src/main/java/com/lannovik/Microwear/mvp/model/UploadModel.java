/*
 * Uploads one file through UploadManager, sending it under the form key file with its extension as
 * filetype; progress reports are received but ignored, and the outcome reaches only the caller's
 * OnFileCallback.
 */
package com.lannovik.Microwear.mvp.model;

import com.example.basic.http.updownload.OnFileCallback;
import com.example.basic.http.updownload.OnProgressCallback;
import com.example.basic.http.updownload.UploadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UploadModel {
    /**
     * 上传文件
     */
    public void uploadPortrait(File file, OnFileCallback callback) {
        String fileName = file.getName();
        // The extension is the text after the last dot, e.g. "photo.jpg" gives "jpg"; a name with
        // no dot yields the whole name because lastIndexOf returns -1.
        String filetype = fileName.substring(fileName.lastIndexOf(".")+1,fileName.length());
        Map<String, File> params = new HashMap<>(1);
        params.put("file", file);
        Map<String, Object> reqParams = new HashMap<>(2);
        reqParams.put("filetype",filetype);
        OnProgressCallback onProgress = new OnProgressCallback() {
            @Override
            public void onProgress(String filePath, long totalBytes, long totalSize, boolean isDone) {
            }
        };
        UploadManager uploadManager = new UploadManager();
        uploadManager.upload(params,reqParams, onProgress, callback);
    }
}
