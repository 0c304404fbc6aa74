/*
 * Handles the account calls: password login, tourist login by device id, verification code
 * requests, registration and password reset. Each builds a small JSON object, turns it into a
 * request body with its own token id and sends it through ServerApi. Every call except the code
 * request goes to the login endpoint, so the token id is what tells them apart. Login, tourist
 * login and registration store a non-null returned user with BaseData.saveUser before notifying
 * the caller.
 */
package com.lannovik.Microwear.mvp.model;

import android.util.Log;

import com.example.basic.http.OnResponseCallBack;
import com.example.basic.http.RetrofitUtil;
import com.example.basic.mvp.model.BaseModel;
import com.example.basic.utils.SPUtils;
import com.lannovik.Microwear.base.BaseData;
import com.lannovik.Microwear.entity.User;
import com.lannovik.Microwear.entity.VerifyCodeData;
import com.lannovik.Microwear.mvp.ServerApi;
import com.lannovik.Microwear.mvp.ServerConst;
import com.lannovik.Microwear.mvp.impl.ParamsRequest;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆相关的 Model
 */
public class LoginModel extends BaseModel {
    /**
     * 登录...
     */
    public void login(String emali, String verifyCode, String password, OnResponseCallBack<User> response) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The emali argument is sent under phoneNo, whatever kind of identifier the caller
            // passes.
            jsonObject.put("phoneNo",emali);
             jsonObject.put("password",password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = ParamsRequest.buildParams(jsonObject, ServerConst.TOKEN_ID_LOGIN);
        Observable<String> observable = RetrofitUtil.createApi(ServerApi.class).login(requestBody);
        request(observable, new OnResponseCallBack<User>() {
            @Override
            public void onSucceed(User user) {
                if (user != null) {
                    BaseData.saveUser(user);
                }
                // The login identifier is stored under KEY_USER_EMAIL even when the returned user
                // is null, as long as the call reached onSucceed.
                SPUtils.getInstance().putString("KEY_USER_EMAIL", emali);
                response.onSucceed(user);
            }

            @Override
            public void onFailed(int code, String msg) {
                response.onFailed(code, msg);
            }
        });
    }

    /**
     * 游客登录
     */
    public void touristLogin(String oaid, OnResponseCallBack<User> response) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", oaid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = ParamsRequest.buildParams(jsonObject, ServerConst.TOKEN_ID_TOURIST_LOGIN);
        Observable<String> observable = RetrofitUtil.createApi(ServerApi.class).login(requestBody);
        Log.i("touristLogin1 ->",jsonObject.toString());
        request(observable, new OnResponseCallBack<User>() {
            @Override
            public void onSucceed(User user) {
                Log.i("touristLogin2 ->",String.valueOf(user));
                if (user != null) {
                    BaseData.saveUser(user);
                }
                // Unlike password login, nothing is written to SPUtils here.
                response.onSucceed(user);
            }

            @Override
            public void onFailed(int code, String msg) {
                response.onFailed(code, msg);
            }
        });
    }


    /**
     * 发送验证码...
     */
    public void sendVerifyCode(String email, int sendtype, OnResponseCallBack<VerifyCodeData> back) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phoneNo",email);
            jsonObject.put("sendType",sendtype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = ParamsRequest.buildParams(jsonObject, ServerConst.TOKEN_ID_SEND_VERIFY_CODE);
        Observable<String> observable = RetrofitUtil.createApi(ServerApi.class).getVerifyCode(requestBody);
        // The caller's callback goes to request directly, so the parsed VerifyCodeData arrives
        // with no side effects in this class.
        request(observable, back);
    }


    /**
     * 注册
     */
    public void register(String email, String verifyCode, String password, OnResponseCallBack<User> response) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("verifyCode", verifyCode);
            jsonObject.put("phoneNo", email);
            jsonObject.put("password", password);
            // regType is fixed at 0 for every registration made through this method.
            jsonObject.put("regType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = ParamsRequest.buildParams(jsonObject, ServerConst.TOKEN_ID_REGISTER);
        // Registration also uses the login endpoint, and TOKEN_ID_REGISTER is what distinguishes
        // it from a login.
        Observable<String> observable = RetrofitUtil.createApi(ServerApi.class).login(requestBody);
        request(observable, new OnResponseCallBack<User>() {
            @Override
            public void onSucceed(User user) {
                if (user != null) {
                    BaseData.saveUser(user);
                }
                response.onSucceed(user);

            }

            @Override
            public void onFailed(int code, String msg) {
                response.onFailed(code, msg);
            }
        });
    }

    /**
     * 找回密码
     */
    public void updatePassword(String password, String verifyCode, OnResponseCallBack<User> back ) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password",password);
            jsonObject.put("verifyCode", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No account identifier is put in the body; only the new password and the verification
        // code are sent under the password-reset token id, and no user is stored on success.
        RequestBody requestBody = ParamsRequest.buildParams(jsonObject, ServerConst.TOKEN_ID_SEND_UPDATE_PASSWORD);
        Observable<String> observable = RetrofitUtil.createApi(ServerApi.class).login(requestBody);
        request(observable, back);
    }

}
