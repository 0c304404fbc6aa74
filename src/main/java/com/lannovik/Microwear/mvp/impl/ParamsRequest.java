/*
 * Wraps any payload in a JSON envelope with fixed client fields, the device MAC, the command ID
 * and, when a user is cached, the session token, and returns it as an OkHttp JSON request body.
 */
package com.lannovik.Microwear.mvp.impl;

import android.text.TextUtils;

import com.example.basic.utils.LogUtils;
import com.example.blesdk.database.BLESDKLocalData;
import com.lannovik.Microwear.base.BaseData;
import com.lannovik.Microwear.entity.User;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsRequest {

    public static RequestBody buildParams(Object object, int tokenID) {
        User user = BaseData.getUser();

        String address = BLESDKLocalData.getInstance().getMacAddress();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msgType", 0);
            jsonObject.put("deviceType", 100);
            jsonObject.put("osType", 1);
            jsonObject.put("mac", address);
            jsonObject.put("lang", "zh");
            jsonObject.put("version", "1.0.0");
            jsonObject.put("cmdID", tokenID);
            // With no cached user the tokenID field is left out entirely; an empty token is sent
            // as "".
            if (user != null) {
                jsonObject.put("tokenID", TextUtils.isEmpty(user.getToken()) ? "" : user.getToken());
            }
            jsonObject.put("data", object);

        } catch (JSONException e) {
            // A failure is only logged, so the body is still built from the fields added so far.
            LogUtils.e("buildParams()", e.toString());
        }
        return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    }
}
