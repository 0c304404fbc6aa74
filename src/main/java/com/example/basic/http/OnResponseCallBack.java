package com.example.basic.http;

public interface OnResponseCallBack<T> {
    /**
     * 请求成功回调
     * @param entity 返回实体
     */
    void onSucceed(T entity);

    /**
     * 请求失败
     * @param code 错误码, 一般指服务器返回的错误码
     */
    void onFailed(int code, String msg);
}
