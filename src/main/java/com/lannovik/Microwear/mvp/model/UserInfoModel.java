/*
 * Updates and fetches the signed-in user's profile. Both calls post a JSON body, built with their
 * own token id, to the login endpoint. On success a non-null returned user is stored with
 * BaseData.saveUser before it is passed to the caller, so the saved user follows the server's
 * copy.
 */
package com.lannovik.Microwear.mvp.model;

import android.util.Log;

import com.example.basic.http.OnResponseCallBack;
import com.example.basic.http.RetrofitUtil;
import com.example.basic.mvp.model.BaseModel;
import com.lannovik.Microwear.base.BaseData;
import com.lannovik.Microwear.entity.User;
import com.lannovik.Microwear.mvp.ServerApi;
import com.lannovik.Microwear.mvp.ServerConst;
import com.lannovik.Microwear.mvp.impl.ParamsRequest;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoModel extends BaseModel {
    public void updateUserInfo(String photoUrl,String nickname,int height,int weight,String birthDay,int gender,OnResponseCallBack<User> response){
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("headImage",photoUrl);
            jsonObject.put("name",nickname);
            // Height, weight and gender go out as ints, and birthDay is sent as the caller's
            // string without any formatting.
            jsonObject.put("height",height);
            jsonObject.put("weight",weight);
            jsonObject.put("birthDay",birthDay);
            jsonObject.put("gender",gender);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody=ParamsRequest.buildParams(jsonObject,ServerConst.TOKEN_ID_SEND_UPDATE_USER_INFO);
        Observable<String> observable= RetrofitUtil.createApi(ServerApi.class).login(requestBody);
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

    public void getUserInfo(OnResponseCallBack<User> response){
        JSONObject jsonObject=new JSONObject();
        try{
            // The body carries only this single headImage entry; TOKEN_ID_SEND_GET_USER_INFO is
            // what marks the request as a fetch.
            jsonObject.put("headImage","");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody=ParamsRequest.buildParams(jsonObject,ServerConst.TOKEN_ID_SEND_GET_USER_INFO);
        Observable<String> observable= RetrofitUtil.createApi(ServerApi.class).login(requestBody);
        Log.i("getUserInfo->",requestBody.toString());
        request(observable, new OnResponseCallBack<User>() {
            @Override
            public void onSucceed(User user) {
                Log.i("getUserInfo request ->",String.valueOf(user));
                // A null user is passed on to the caller without touching the stored user.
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
}
