/*
 * Receives an upload's outcome: the parsed FileDetail on success, or a code and message on
 * failure.
 */
package com.example.basic.http.updownload;

public interface OnFileCallback {

    void onSucceed(FileDetail detail);

    void onFailed(int msgCode, String msg);
}
