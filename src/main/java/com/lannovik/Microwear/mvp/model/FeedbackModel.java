/*
 * Submits one feedback entry. The contact way, feedback type, image path and contact info are
 * packed into JSON, turned into a request body with the feedback token id, and posted to the
 * feedback endpoint. The result or failure is passed straight through to the caller's callback.
 */
package com.lannovik.Microwear.mvp.model;

import com.example.basic.http.OnResponseCallBack;
import com.example.basic.http.RetrofitUtil;
import com.example.basic.mvp.model.BaseModel;
import com.lannovik.Microwear.entity.User;
import com.lannovik.Microwear.mvp.ServerApi;
import com.lannovik.Microwear.mvp.ServerConst;
import com.lannovik.Microwear.mvp.impl.ParamsRequest;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackModel extends BaseModel {
    public void upFeedbackInfo(String contactWay, Integer feedType, String imagePath, String contactInfo, OnResponseCallBack<User> response) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("contactway", contactWay);
            jsonObject.put("feedType", feedType);
            jsonObject.put("imageUrl", imagePath);
            // contactInfo goes out under the phoneNo key and contactWay under contactway, so the
            // server keys, not the parameter names, decide how each value is read.
            jsonObject.put("phoneNo", contactInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = ParamsRequest.buildParams(jsonObject, ServerConst.TOKEN_ID_SEND_FEEDBACK);
        Observable<String> observable = RetrofitUtil.createApi(ServerApi.class).feedback(requestBody);
        request(observable, new OnResponseCallBack<User>() {
            @Override
            public void onSucceed(User user) {
                response.onSucceed(user);
            }

            @Override
            public void onFailed(int code, String msg) {
                response.onFailed(code, msg);
            }
        });
    }
}
