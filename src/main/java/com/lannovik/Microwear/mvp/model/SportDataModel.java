/*
 * Moves activity data between the watch database and the server in both directions. Upload methods
 * convert lists of device records (steps, run details, home real-time totals, sleep) into JSON
 * objects, wrap them in an array under a data key, and post them with a per-kind token id. Pull
 * methods ask for a time window and a sportType code, then hand any non-empty result to
 * SportDataImpl or HomeData for local storage before notifying the caller. The short overloads
 * without a callback pass null, and the pull paths they call check for null before calling back.
 */
package com.lannovik.Microwear.mvp.model;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.example.basic.http.OnResponseCallBack;
import com.example.basic.http.RetrofitUtil;
import com.example.basic.mvp.model.BaseModel;
import com.example.blesdk.database.entity.RunDetailsInfoData;
import com.example.blesdk.database.entity.SleepInfo;
import com.example.blesdk.database.entity.StepData;
import com.example.blesdk.protocol.utils.Utils;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.entity.RealtimedataVo;
import com.lannovik.Microwear.entity.RunDataServer;
import com.lannovik.Microwear.entity.SleepVo;
import com.lannovik.Microwear.entity.StepDataServer;
import com.lannovik.Microwear.entity.User;
import com.lannovik.Microwear.mcwear.app.NJJApp;
import com.lannovik.Microwear.mcwear.db.dao.HomeData;
import com.lannovik.Microwear.mcwear.db.entity.HomeDataInfo;
import com.lannovik.Microwear.mvp.ServerApi;
import com.lannovik.Microwear.mvp.ServerConst;
import com.lannovik.Microwear.mvp.impl.ParamsRequest;
import com.lannovik.Microwear.mvp.impl.SportDataImpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportDataModel extends BaseModel {
    /**
     * 同步计步数据到服务器
     *
     */
    public void uploadStepData(List<StepData> stepDataList, OnResponseCallBack<User> response) {
        // Each StepData becomes one JSON object; an empty list still posts a request whose data
        // array is empty.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < stepDataList.size(); i++) {
            StepData stepData = stepDataList.get(i);
            String step = stepData.getStepNum();
            String distance = stepData.getDistance();
            String calories = stepData.getCalData();
            String duration = stepData.getDuration();
            // getTimeMill is multiplied by 1000 before formatting the date string, while timeStamp
            // below carries the unscaled value.
            String dataTime = Utils.long2String(stepData.getTimeMill()*1000L);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("step", step);
                // Distance is parsed from its string and multiplied by 1000, e.g. "1.25" becomes
                // "1250.0"; a null or non-numeric string throws from parseDouble, which the
                // JSONException catch does not handle, so the whole upload stops before any
                // request is sent.
                jsonObject.put("distance", String.valueOf(Double.parseDouble(distance) * 1000f));
                jsonObject.put("calories", calories);
                // Duration is parsed, multiplied by 60 (the *10/10 leaves the value unchanged) and
                // truncated to int, e.g. "1.5" gives 90 and "0.99" gives 59.
                jsonObject.put("duration", String.valueOf((int) (Double.parseDouble(duration) * 60 * 10 / 10)));
                jsonObject.put("details", "");
                jsonObject.put("dateTime", dataTime);
                jsonObject.put("timeStamp",stepData.getTimeMill());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            jsonArray.put(jsonObject);
        }
        JSONObject jsonObjectData = new JSONObject();
        try {
            jsonObjectData.put("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Step records are posted to uploadSport, the same endpoint the run upload uses, and the
        // step-specific token id keeps them apart.
        RequestBody requestBody = ParamsRequest.buildParams(jsonObjectData, ServerConst.TOKEN_ID_UPLOAD_STEP_DATA);
        Observable<String> observable = RetrofitUtil.createApi(ServerApi.class).uploadSport(requestBody);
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

    /**
     * Pulls step data without a caller callback; the overload below still stores the result
     * locally.
     */
    public void getStepDataFromeServer(String startTime,String endTime){
        getStepDataFromeServer(startTime,endTime,null);
    }
    /**
     * 从服务器 拉取 计步数据
     * @param startTime
     * @param endTime
     */
    public void getStepDataFromeServer(String startTime, String endTime,OnResponseCallBack<List<StepDataServer>> responseCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("updateTime", startTime);
            jsonObject.put("endUpdateTime", endTime);
            // sportType 1 is the code this pull sends for step data, and
            // SportDataImpl.handleStepData receives the same code.
            jsonObject.put("sportType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = ParamsRequest.buildParams(jsonObject, ServerConst.TOKEN_ID_GET_STEP_DATA);
        Observable<String> observable = RetrofitUtil.createApi(ServerApi.class).getStepData(requestBody);
        request(observable, new OnResponseCallBack<List<StepDataServer>>() {
            @Override
            public void onSucceed(List<StepDataServer> stepDataServerList) {
                // Only a non-null, non-empty list is handed to SportDataImpl for storage; success
                // is logged and the caller notified either way.
                if(stepDataServerList!=null&&stepDataServerList.size()>0){
                    SportDataImpl.handleStepData(1,stepDataServerList);
                }
                LogUtil.e("计步同步成功");
                // The callback is null when reached through the two-argument overload.
                if(responseCallBack!=null){
                    responseCallBack.onSucceed(stepDataServerList);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtil.e("计步同步失败");
                if(responseCallBack!=null){
                    responseCallBack.onFailed(code,msg);
                }
            }
        });
    }

    /**
     * 从服务器 拉取 不同运动类型  数据
     * @param startTime
     * @param endTime
     */
    public void getSportDataByType(String startTime, String endTime,int sportType, OnResponseCallBack<List<RunDataServer>> response) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("updateTime", startTime);
            jsonObject.put("endUpdateTime", endTime);
            // The sportType argument is both sent and reused when storing, so the request and
            // SportDataImpl.handleSportData agree on the kind.
            jsonObject.put("sportType", sportType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = ParamsRequest.buildParams(jsonObject, ServerConst.TOKEN_ID_GET_SPORT_DATA);
        Observable<String> observable = RetrofitUtil.createApi(ServerApi.class).getSportData(requestBody);
        request(observable, new OnResponseCallBack<List<RunDataServer>>() {
            @Override
            public void onSucceed(List<RunDataServer> runDataServerList) {
                if(runDataServerList!=null&&runDataServerList.size()>0){
                    SportDataImpl.handleSportData(sportType,runDataServerList);
                }
                // response is called without a null check, so this method needs a non-null
                // callback, unlike the step and sleep pulls.
                response.onSucceed(runDataServerList);
            }

            @Override
            public void onFailed(int code, String msg) {
                response.onFailed(code, msg);
            }
        });
    }


    /**
     * 同步跑步信息数据到服务器
     *
     */
    public void uploadRunInfoData(List<RunDetailsInfoData> stepDataList) {
        // Each run record becomes one JSON object via uploadSportDataByType; results are only
        // logged, so callers get no success or failure signal.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < stepDataList.size(); i++) {
            RunDetailsInfoData runDetailsInfo=stepDataList.get(i);

            // Every run record is tagged with type 4, whatever the record itself contains.
            int sportType= 4;
            String duration=String.valueOf(runDetailsInfo.getHs());
            String step=String.valueOf(runDetailsInfo.getBs());
            String heartRate=String.valueOf(runDetailsInfo.getXl());
            String pace=String.valueOf(runDetailsInfo.getPs());
            String speed=String.valueOf(runDetailsInfo.getSd_avg());
            String cadence=String.valueOf(runDetailsInfo.getBp_avg());
            // Fields not read from the record are sent as "0" (stride, minStride) or as empty
            // strings (strideArr, speedArr, stepArr).
            String stride= "0";
            String maxStride=String.valueOf(runDetailsInfo.getBp_max());
            String minStride= "0";
            String calories=String.valueOf(runDetailsInfo.getKcal());
            String distance=String.valueOf(runDetailsInfo.getLc());
            String altitude=String.valueOf(runDetailsInfo.getHb_avg());
            String strideArr="";
            String paceArr=runDetailsInfo.getPsz_jh();
            String speedArr="";
            String heartRateArr=runDetailsInfo.getXlz_jh();
            String cadenceArr=runDetailsInfo.getBp_jh();
            String stepArr="";
            String coordinateArr=runDetailsInfo.getGps_jh();
            String dateTime=runDetailsInfo.getDate();
            int timeMill=runDetailsInfo.getTimeMill();

            // The argument order must match the parameter list exactly; the middle parameters are
            // all Strings, so swapping two of them still compiles but sends values under the wrong
            // keys.
            JSONObject jsonObject = uploadSportDataByType( sportType, duration, step, heartRate, pace, speed, cadence
                    , stride, maxStride, minStride, calories, distance
                    , altitude
                    , speedArr, cadenceArr, strideArr,heartRateArr,stepArr,paceArr,coordinateArr,dateTime,timeMill);

            jsonArray.put(jsonObject);
        }
        JSONObject jsonObjectData = new JSONObject();
        try {
            jsonObjectData.put("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = ParamsRequest.buildParams(jsonObjectData, ServerConst.TOKEN_ID_UPLOAD_SPORT_DATA);
        Observable<String> observable = RetrofitUtil.createApi(ServerApi.class).uploadSport(requestBody);
        request(observable, new OnResponseCallBack<User>() {
            @Override
            public void onSucceed(User user) {
                LogUtil.e("上传成功跑步详情....");
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtil.e("上传失败跑步详情....");
            }
        });

    }

    /**
     * Builds the JSON for one sport record from values already converted to strings; it sends
     * nothing itself and returns the object even if a put failed, so a partly filled object can be
     * returned.
     */
    private JSONObject uploadSportDataByType(int sportType, String duration, String step, String heartRate
            , String pace, String speed, String cadence, String stride, String maxStride, String minStride
            , String calories, String distance, String altitude, String speedArr, String cadenceArr, String strideArr
            , String heartRateArr, String stepArr, String paceArr, String coordinateArr,String dateTime
                , int timeMill){

        JSONObject jsonObject = new JSONObject();
        try {
            // The sport kind goes out under type, not sportType as in the pull requests.
            jsonObject.put("type", sportType);
            jsonObject.put("duration", duration);
            jsonObject.put("step", step);
            jsonObject.put("heartRate", heartRate);
            jsonObject.put("pace", pace);
            jsonObject.put("speed", speed);
            jsonObject.put("cadence", cadence);
            jsonObject.put("stride", stride);
            jsonObject.put("maxStride", maxStride);
            jsonObject.put("minStride", minStride);
            jsonObject.put("calories", calories);
            jsonObject.put("distance", distance);
            jsonObject.put("altitude", altitude);
            jsonObject.put("speedArr", speedArr);
            jsonObject.put("cadenceArr",cadenceArr);
            jsonObject.put("strideArr",strideArr);
            jsonObject.put("heartRateArr",heartRateArr);
            jsonObject.put("stepArr", stepArr);
            jsonObject.put("paceArr", paceArr);
            jsonObject.put("coordinateArr", coordinateArr);
            jsonObject.put("dateTime", dateTime);
            jsonObject.put("timeStamp",timeMill);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 同步首页实时数据到服务器
     *
     */
    public void uploadHomeRealTimeData(List<HomeDataInfo> realTimeDataList, OnResponseCallBack<User> response) {
        // Home real-time records keep their numeric types, with none of the unit conversions the
        // step upload applies.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < realTimeDataList.size(); i++) {
            HomeDataInfo realTime = realTimeDataList.get(i);
            int step = realTime.getSteps();
            double distance = realTime.getDistance();
            int calories = realTime.getKcal();
            int duration = realTime.getDuration();
            String hearts = realTime.getHearts();
            String dataTime = realTime.getDate();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("step", step);
                jsonObject.put("distance", distance);
                jsonObject.put("calories", calories);
                jsonObject.put("duration", duration);
                jsonObject.put("hearts", hearts);
                // The day string goes out under date rather than dateTime.
                jsonObject.put("date", dataTime);
                jsonObject.put("timeStamp",realTime.getTimeMill());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            jsonArray.put(jsonObject);
        }
        JSONObject jsonObjectData = new JSONObject();
        try {
            jsonObjectData.put("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted to uploadRealTimeData with the home real-time token id, and the parsed result is
        // passed through unchanged.
        RequestBody requestBody = ParamsRequest.buildParams(jsonObjectData, ServerConst.TOKEN_ID_UPLOAD_HOME_REALTIME_DATA);
        Observable<String> observable = RetrofitUtil.createApi(ServerApi.class).uploadRealTimeData(requestBody);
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


    /**
     * Pulls home real-time data without a callback; the rows are still written to the local
     * database.
     */
    public void getHomeRealDataFromeServer(String startTime,String endTime){
        getHomeRealFromeServer(startTime,endTime,null);
    }
    /**
     * 从服务器 拉取 首页实时数据
     * @param startTime
     * @param endTime
     */
    public void getHomeRealFromeServer(String startTime, String endTime,OnResponseCallBack<List<RealtimedataVo>> responseCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("updateTime", startTime);
            jsonObject.put("endUpdateTime", endTime);
            // sportType 0 is the code this pull sends for home real-time data.
            jsonObject.put("sportType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = ParamsRequest.buildParams(jsonObject, ServerConst.TOKEN_ID_GET_HOME_REALTIME_DATA);
        Observable<String> observable = RetrofitUtil.createApi(ServerApi.class).getRealTimeData(requestBody);
        request(observable, new OnResponseCallBack<List<RealtimedataVo>>() {
            // Needed because List.forEach below requires API level 24 (Android N).
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onSucceed(List<RealtimedataVo> realtimedataVos) {
                if(realtimedataVos!=null&&realtimedataVos.size()>0){
                    HomeData data = new HomeData();
                    List<HomeDataInfo> dataInfo = new ArrayList<>();
                    // Each server record maps to a HomeDataInfo: distance, duration and steps are
                    // truncated by intValue (3.9 becomes 3), calories are rounded half up to a
                    // whole number (12.5 becomes 13, 12.4 becomes 12), and a null numeric field
                    // throws here.
                    realtimedataVos.forEach(realtimedataVo -> {
                        dataInfo.add(HomeDataInfo.builder().date(realtimedataVo.getDate())
                                .distance(realtimedataVo.getDistance().intValue())
                                .duration(realtimedataVo.getDuration().intValue())
                                .hearts(realtimedataVo.getHearts())
                                .kcal(new BigDecimal(realtimedataVo.getCalories().doubleValue())
                                        .setScale(0, BigDecimal.ROUND_HALF_UP).intValue())
                                .steps(realtimedataVo.getStep().intValue())
                                .timeMill(realtimedataVo.getTimeStamp().longValue())
                                .build());
                    });
                    // All mapped rows are inserted in one call, and only when the server returned
                    // at least one record.
                    data.insertDataFromNetwork(NJJApp.getContext(),dataInfo);
                }
                LogUtil.e("实时数据同步成功");
                if(responseCallBack!=null){
                    responseCallBack.onSucceed(realtimedataVos);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtil.e("实时数据同步失败");
                if(responseCallBack!=null){
                    responseCallBack.onFailed(code,msg);
                }

            }
        });
    }

    /**
     * 同步睡眠数据到服务器
     *
     */
    public void uploadSleepData(List<SleepInfo> sleepInfoList, OnResponseCallBack<User> response) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < sleepInfoList.size(); i++) {
            SleepInfo sleepInfo = sleepInfoList.get(i);

            int endTime = sleepInfo.getEnd_time();
            int deepDuration = sleepInfo.getDeep_sleep_time();
            int sleepDuration = sleepInfo.getSleep_time();
            // Light sleep is derived as total minus deep, e.g. 420 total and 150 deep give 270.
            int lightDuration = sleepInfo.getSleep_time() - sleepInfo.getDeep_sleep_time();
            String sleepQuality=sleepInfo.getSleep_quality();
            String dataTime = sleepInfo.getDate();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("fallSleepTime", dataTime);
                // The end time: the download reads awakeTime back as the end time, which came back
                // as the sleep quality.
                jsonObject.put("awakeTime", endTime);
                jsonObject.put("dateTime", endTime);
                jsonObject.put("deepDuration", deepDuration);
                jsonObject.put("sleepDuration", sleepDuration);
                jsonObject.put("lightDuration", lightDuration);
                // JSONObject.put replaces an existing key, so dateTime ends up holding the date
                // string rather than the end time put above.
                jsonObject.put("dateTime", dataTime);
                jsonObject.put("timeStamp", sleepInfo.getTimeMill());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        JSONObject jsonObjectData = new JSONObject();
        try {
            jsonObjectData.put("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // All sleep records go in one request, and an empty list posts an empty data array.
        RequestBody requestBody = ParamsRequest.buildParams(jsonObjectData, ServerConst.TOKEN_ID_UPLOAD_SLEEP_DATA);
        Observable<String> observable = RetrofitUtil.createApi(ServerApi.class).uploadSleepData(requestBody);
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


    /**
     * Pulls sleep data without a callback; local storage still happens in the overload below.
     */
    public void getSleepDataFromServer(String startTime,String endTime){
        getSleepFromServer(startTime,endTime,null);
    }
    /**
     * 从服务器 拉取 睡眠数据
     * @param startTime
     * @param endTime
     */
    public void getSleepFromServer(String startTime, String endTime,OnResponseCallBack<List<SleepVo>> responseCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("updateTime", startTime);
            jsonObject.put("endUpdateTime", endTime);
            // sportType 3 is the code this pull sends for sleep data, and the same code is passed
            // to SportDataImpl.handleSleepData.
            jsonObject.put("sportType", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = ParamsRequest.buildParams(jsonObject, ServerConst.TOKEN_ID_GET_SLEEP_DATA);
        Observable<String> observable = RetrofitUtil.createApi(ServerApi.class).getSleepData(requestBody);
        request(observable, new OnResponseCallBack<List<SleepVo>>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onSucceed(List<SleepVo> sleepVos) {
                // Non-empty results are stored before the caller hears back; the null check on
                // responseCallBack covers the two-argument overload.
                if(sleepVos!=null&&sleepVos.size()>0){
                    SportDataImpl.handleSleepData(3,sleepVos);
                }
                LogUtil.e("睡眠数据同步成功");
                if(responseCallBack!=null){
                    responseCallBack.onSucceed(sleepVos);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtil.e("睡眠数据同步失败");
                if(responseCallBack!=null){
                    responseCallBack.onFailed(code,msg);
                }
            }
        });
    }


}
