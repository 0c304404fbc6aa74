/*
 * Declares the Retrofit service for the upload server: uploadPortrait POSTs the given multipart
 * parts to upload/pic under the base URL and reads the reply as FileDetail.
 */
package com.example.basic.http.updownload;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileServerApi {

    // @Multipart 注解表示请求实体是一个支持文件上传的 form 表单，
    // 需要使用@Part 来注解类型为 MultipartBody.Part 的参数
    @Multipart
    @POST("upload/pic")
    Call<FileDetail> uploadPortrait(
            @Part List<MultipartBody.Part> partList
    );

}
