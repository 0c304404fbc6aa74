/*
 * Receives progress for one file path as current and total counts, plus whether it has finished.
 */
package com.example.basic.http.updownload;

/**
 * 上传回调
 */
public interface OnProgressCallback {

    void onProgress(String filePath, long currentNum, long totalNum, boolean finish);
}
