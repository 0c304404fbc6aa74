package com.example.basic.http.updownload;

/**
 * Reply of the upload endpoint (Gson bean): code 0 means success, fileUrl is the stored file.
 */
public class FileDetail {

    private int code;
    private String fileUrl;

    public int getCode() {
        return code;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
