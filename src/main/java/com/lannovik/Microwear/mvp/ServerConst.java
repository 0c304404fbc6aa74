/*
 * Integer codes for server operations, one constant per request kind. Paired upload and fetch
 * codes share a hundreds block, such as 2401 and 2402 for sleep. ParamsRequest.buildParams writes
 * its tokenID argument into the request's cmdID field.
 */
package com.lannovik.Microwear.mvp;

/**
 * Fields of an interface are implicitly public, static and final, so these are compile-time
 * constants inlined into each caller; changing a value needs callers recompiled.
 */
public interface ServerConst {
    //注册
    int TOKEN_ID_REGISTER = 2001;
    //登录
    int TOKEN_ID_LOGIN = 2002;
    // 修改密码
    int TOKEN_ID_SEND_UPDATE_PASSWORD = 2003;
    //修改个人信息
    int TOKEN_ID_SEND_UPDATE_USER_INFO = 2004;
    //获取个人信息
    int TOKEN_ID_SEND_GET_USER_INFO = 2005;
    //发送验证码
    int TOKEN_ID_SEND_VERIFY_CODE = 1101;
    //游客登录
    int TOKEN_ID_TOURIST_LOGIN = 2007;

    //获取表盘信息
    int TOKEN_ID_SEND_GET_DIAL_INFO = 2108;

    //上传首页数据
    int TOKEN_ID_UPLOAD_HOME_REALTIME_DATA = 2203;

    //获取首页数据
    int TOKEN_ID_GET_HOME_REALTIME_DATA = 2204;
    //上传运动数据
    int TOKEN_ID_UPLOAD_SPORT_DATA = 2201;
    //获取运动数据
    int TOKEN_ID_GET_SPORT_DATA = 2202;

    //上传睡眠数据
    int TOKEN_ID_UPLOAD_SLEEP_DATA = 2401;
    //获取睡眠数据
    int TOKEN_ID_GET_SLEEP_DATA = 2402;

    //上传心率数据
    int TOKEN_ID_UPLOAD_HEARTRATE_DATA = 2301;
    //获取心率数据
    int TOKEN_ID_GET_HEARTRATE_DATA = 2302;
    //上传步数数据
    int TOKEN_ID_UPLOAD_STEP_DATA = 2501;
    //获取步数数据
    int TOKEN_ID_GET_STEP_DATA = 2502;
    //发送反馈
    int TOKEN_ID_SEND_FEEDBACK = 2901;
}
