package com.lannovik.Microwear.mvp;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit contract of the backend. Every body carries its operation as "cmdID" (see
 * ParamsRequest.buildParams and ServerConst); the answer is the raw RespData JSON text, read by
 * BaseModel.request.
 */
public interface ServerApi {

    /** 2001 register, 2002 login, 2003 new password, 2004/2005 profile, 2007 tourist login. */
    @POST("api/user")
    Observable<String> login(@Body RequestBody body);

    /** 1101 */
    @POST("api/verifyCode")
    Observable<String> getVerifyCode(@Body RequestBody body);

    /** 2901 */
    @POST("api/feedback")
    Observable<String> feedback(@Body RequestBody body);

    /** 2108 */
    @POST("api/dial")
    Observable<String> dialDetail(@Body RequestBody body);

    /** 2501 steps, 2201 runs */
    @POST("api/sport/upload")
    Observable<String> uploadSport(@Body RequestBody body);

    /** 2502 */
    @POST("api/step")
    Observable<String> getStepData(@Body RequestBody body);

    /** 2202 */
    @POST("api/sport")
    Observable<String> getSportData(@Body RequestBody body);

    /** 2203 */
    @POST("api/realtime/upload")
    Observable<String> uploadRealTimeData(@Body RequestBody body);

    /** 2204 */
    @POST("api/realtime")
    Observable<String> getRealTimeData(@Body RequestBody body);

    /** 2401 */
    @POST("api/sleep/upload")
    Observable<String> uploadSleepData(@Body RequestBody body);

    /** 2402 */
    @POST("api/sleep")
    Observable<String> getSleepData(@Body RequestBody body);
}
