/*
 * Requests the dial class list from the server as one fixed page and relays the parsed list, or
 * the failure code and message, to the caller's callback. The JSON parameters become a request
 * body through ParamsRequest, go to the dialDetail endpoint, and come back through the request
 * method inherited from BaseModel.
 */
package com.lannovik.Microwear.mvp.model;

import com.example.basic.http.OnResponseCallBack;
import com.example.basic.http.RetrofitUtil;
import com.example.basic.mvp.model.BaseModel;
import com.lannovik.Microwear.entity.DailClassVo;
import com.lannovik.Microwear.mvp.ServerApi;
import com.lannovik.Microwear.mvp.ServerConst;
import com.lannovik.Microwear.mvp.impl.ParamsRequest;

import java.util.List;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DialInfoModel extends BaseModel {

    public void getDialClassInfo(OnResponseCallBack<List<DailClassVo>> response) {
        JSONObject jsonObject = new JSONObject();
        // Paging is fixed at page one with a page size of 99, and both values go out as strings
        // rather than numbers.
        String currentPage="1";
        String pageSize="99";
        try {
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = ParamsRequest.buildParams(jsonObject, ServerConst.TOKEN_ID_SEND_GET_DIAL_INFO);
        Observable<String> observable = RetrofitUtil.createApi(ServerApi.class).dialDetail(requestBody);
        request(observable, new OnResponseCallBack<List<DailClassVo>>() {
            @Override
            public void onSucceed(List<DailClassVo> classVoList) {
                response.onSucceed(classVoList);
            }

            @Override
            public void onFailed(int code, String msg) {
                response.onFailed(code, msg);
            }
        });
    }

}
