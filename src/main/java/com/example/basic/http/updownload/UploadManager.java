/*
 * Uploads files plus extra form fields in one multipart POST through FileServerApi. upload builds
 * the form with getMultipartBody, which wraps each file body with its path and the progress
 * callback. It then enqueues the call and maps the reply to OnFileCallback. A reply succeeds only
 * when the HTTP status succeeds and the body's code matches the upload-success constant; every
 * other outcome goes to onFailed with -1. The Retrofit service is built once, in the constructor.
 */
package com.example.basic.http.updownload;

import com.example.basic.http.HttpConst;
import com.example.basic.http.RetrofitUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadManager {

    private final String tag = UploadManager.class.getSimpleName();
    /**
     * Retrofit service built in the constructor and reused by every upload call on this instance.
     */
    private FileServerApi uploadApi;

    public UploadManager() {
        if (uploadApi != null) {
            uploadApi = null;
        }

        // The last argument is passed to RetrofitUtil as given; the base URL must end with a slash
        // for Retrofit to resolve relative paths. -Dupload.url replaces the default.
        uploadApi = RetrofitUtil.createApi(FileServerApi.class, System.getProperty("upload.url", "http://api.upload-server.example/"), 1);
    }

    public void upload(Map<String, File> map, Map<String, Object> params, OnProgressCallback progressCallback, OnFileCallback callback) {
        // The builder is built only to take its parts out for the @Part list; form fields were
        // added before files, so text parts come first.
        MultipartBody.Builder builder = getMultipartBody(map, params, progressCallback);
        List<MultipartBody.Part> parts = builder.build().parts();

        uploadApi.uploadPortrait(parts)
                .enqueue(new Callback<FileDetail>() {
                    @Override
                    public void onResponse(Call<FileDetail> call, Response<FileDetail> response) {
                        if (response.isSuccessful()) {
                            FileDetail body = response.body();
                            // A 2xx reply still fails unless the body's code matches; that case
                            // reaches onFailure with an empty message, so onFailed gets -1 and an
                            // empty string.
                            if (body.getCode() == HttpConst.CODE_UPLOAD_fILE_SUCCEED) {
                                if (callback != null) {
                                    callback.onSucceed(body);
                                }
                            }
                            else {
                                onFailure(call, new Throwable(""));
                            }
                        }
                        else {
                            // Non-2xx status: the HTTP reason phrase becomes the failure message.
                            onFailure(call, new Throwable(response.message()));
                        }
                    }


                    @Override
                    public void onFailure(Call<FileDetail> call, Throwable t) {
                        if (callback != null) {
                            // Network errors and rejected replies alike report code -1; with a
                            // null callback the result is dropped.
                            callback.onFailed(-1, t.getMessage());
                        }
                    }
                });
    }

    private MultipartBody.Builder getMultipartBody(Map<String, File> map, Map<String, Object> params, OnProgressCallback progressCallback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns every value into text, so a null value is sent as the text
            // null.
            builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }

        for (Map.Entry<String, File> entry : map.entrySet()) {
            File file = entry.getValue();
            RequestBody body = RetrofitUtil.bildFileRequestBody(file);

            // The plain file body is wrapped together with the file's path and progressCallback,
            // so progress reports for several files can be told apart by path.
            body = new FileRequestBody(file.getPath(), body, progressCallback);
            // The map key is the form field name and File.getName is the file name sent; map
            // iteration order sets the order of the file parts.
            builder.addFormDataPart(entry.getKey(), file.getName(), body);
        }

        return builder;
    }
}
