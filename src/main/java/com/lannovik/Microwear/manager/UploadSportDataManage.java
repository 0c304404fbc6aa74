/*
 * Sends locally stored step, sleep and home realtime records to the server and pulls the last
 * seven days back. Each upload loads the unsent records, cuts them into chunks of 30 and sends one
 * chunk per request. The next chunk starts from the response callback, so chunks go strictly one
 * after another. Pulls start from the startSync methods, and checkTypeToUpdate reads the shared
 * updateSportType when a response arrives to decide whether another request follows.
 */
package com.lannovik.Microwear.manager;

import com.example.basic.http.OnResponseCallBack;
import com.example.basic.utils.TimeUtil;
import com.example.blesdk.database.DbHelper;
import com.example.blesdk.database.entity.SleepInfo;
import com.example.blesdk.database.entity.StepData;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.entity.RealtimedataVo;
import com.lannovik.Microwear.entity.RunDataServer;
import com.lannovik.Microwear.entity.SleepVo;
import com.lannovik.Microwear.entity.User;
import com.lannovik.Microwear.mcwear.app.NJJApp;
import com.lannovik.Microwear.mcwear.db.dao.HomeData;
import com.lannovik.Microwear.mcwear.db.entity.HomeDataInfo;
import com.lannovik.Microwear.mvp.model.SportDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads unsent step, sleep and realtime records in chunks of 30, and pulls the last 7 days from
 * the server. Each kind counts its own chunks.
 */
public class UploadSportDataManage {
    /**
     * Lazily created instance. All chunk counters and loaded lists live on it and persist between
     * calls.
     */
    private static UploadSportDataManage manage;
    /**
     * Used for uploads; the pulls go through sportDataModel, declared further down.
     */
    private SportDataModel model = new SportDataModel();
    /**
     * Step chunk state: the current chunk, the number of chunk slots (size / 30 + 1) and the size
     * of the last partial chunk, which is 0 when the size divides evenly.
     */
    private int uploadIndex;
    private int maxUploadIndex;
    private int lastArrayLength;
    // Sleep and home day data count their own chunks: sharing the step counters, an upload that
    // started later reset one still running (records left unsent, or subList out of range).
    private int sleepUploadIndex, sleepMaxUploadIndex, sleepLastArrayLength;
    private int realTimeUploadIndex, realTimeMaxUploadIndex, realTimeLastArrayLength;
    /**
     * Record lists loaded at the start of each upload. Each chunk is a subList view of the list
     * held here.
     */
    private ArrayList<StepData> unuploadData;
    private ArrayList<SleepInfo> unuploadData_SleepInfo;
    private List<HomeDataInfo> unuploadRealTimeData;
    /**
     * Pull type shared by all three sync paths: 1 for step, 3 for sleep and 0 for realtime. It
     * becomes 4 after the step request, which checkTypeToUpdate treats as finished.
     */
    private int updateSportType;
    private int currentType;

    public static UploadSportDataManage getInstance() {
        if (manage == null) {
            manage = new UploadSportDataManage();
        }
        return manage;
    }


    /**
     * Loads step records with type 1. For 65 records this gives 3 slots with a last length of 5,
     * so the chunks are 0–29, 30–59 and 60–64. For 60 records it gives 3 slots with last length 0,
     * so only two chunks are sent and the third call returns at once.
     */
    public void startUploadStepData() {
        unuploadData = (ArrayList) DbHelper.getInstance().getUnuploadDataByType(1);
        if (unuploadData == null || unuploadData.size() == 0) {
            LogUtil.e("要上传的计步数据为NULL");
            return;
        }
        uploadIndex = 0;
        maxUploadIndex = (unuploadData.size() / 30) + 1;
        lastArrayLength = 0;
        if (unuploadData.size() % 30 != 0) {
            lastArrayLength = unuploadData.size() % 30;
        }
        uploadStepData();
    }


    private void uploadStepData() {
        List<StepData> list;
        // On the last slot the chunk is the remainder; if there is none, the chain ends here.
        if ((maxUploadIndex - uploadIndex) == 1) {
            if (lastArrayLength == 0) {
                LogUtil.e("能整除，不存在最后一条数据");
                return;
            } else {
                list = unuploadData.subList(uploadIndex * 30, (uploadIndex * 30 + lastArrayLength));
            }
        } else {
            list = unuploadData.subList(uploadIndex * 30, (uploadIndex + 1) * 30);
        }
        // Sends one chunk. The next chunk is requested only from inside this callback.
        model.uploadStepData(list, new OnResponseCallBack<User>() {
            @Override
            public void onSucceed(User data) {
                // Rows are marked uploaded only on success; the last chunk too (it was left
                // unmarked and sent again at every sync).
                updateLocalData(list);
                if (uploadIndex < maxUploadIndex - 1) {
                    uploadIndex++;
                    uploadStepData();
                } else {
                    LogUtil.e("全部上传完毕...");
                }
            }


            // On failure the chunk is skipped and its rows stay unmarked, so the next
            // startUploadStepData loads them again. A failure on the final chunk just ends the
            // chain.
            @Override
            public void onFailed(int code, String mes) {
                if (uploadIndex < maxUploadIndex - 1) {
                    uploadIndex++;
                    uploadStepData();
                }
                LogUtil.e("上传失败...");
            }
        });
    }

    /**
     * Marks each row of the chunk under type 1 by its id.
     */
    private void updateLocalData(List<StepData> list) {
        for (StepData data : list) {
            DbHelper.getInstance().updateSportDataByType(1, data.getId());
        }
    }


    /**
     * Uses the same chunking as the step upload, with type 3 records and the sleep counters.
     */
    public void startUploadSleepData() {
        unuploadData_SleepInfo = (ArrayList) DbHelper.getInstance().getUnuploadDataByType(3);
        if (unuploadData_SleepInfo == null || unuploadData_SleepInfo.size() == 0) {
            LogUtil.e("要上传的计步数据为NULL");
            return;
        }
        sleepUploadIndex = 0;
        sleepMaxUploadIndex = (unuploadData_SleepInfo.size() / 30) + 1;
        sleepLastArrayLength = 0;
        if (unuploadData_SleepInfo.size() % 30 != 0) {
            sleepLastArrayLength = unuploadData_SleepInfo.size() % 30;
        }
        uploadSleepData();
    }

    private void uploadSleepData() {
        List<SleepInfo> list;
        if ((sleepMaxUploadIndex - sleepUploadIndex) == 1) {
            if (sleepLastArrayLength == 0) {
                LogUtil.e("能整除，不存在最后一条数据");
                return;
            } else {
                list = unuploadData_SleepInfo.subList(sleepUploadIndex * 30, (sleepUploadIndex * 30 + sleepLastArrayLength));
            }
        } else {
            list = unuploadData_SleepInfo.subList(sleepUploadIndex * 30, (sleepUploadIndex + 1) * 30);
        }
        // Returns without a request if the chunk view is empty.
        if ((list != null && list.size() == 0)) {
            return;
        }
        model.uploadSleepData(list, new OnResponseCallBack<User>() {
            @Override
            public void onSucceed(User data) {
                // The last chunk is marked too; it was left unmarked and sent again at every sync.
                updateLocalSleepData(list);
                if (sleepUploadIndex < sleepMaxUploadIndex - 1) {
                    sleepUploadIndex++;
                    uploadSleepData();
                } else {
                    LogUtil.e("全部上传完毕...");
                }
            }


            @Override
            public void onFailed(int code, String mes) {
                if (sleepUploadIndex < sleepMaxUploadIndex - 1) {
                    sleepUploadIndex++;
                    uploadSleepData();
                }
                LogUtil.e("上传失败...");
            }

        });
    }

    /**
     * Sleep rows are marked by their time in milliseconds, not by an id.
     */
    private void updateLocalSleepData(List<SleepInfo> list) {
        for (SleepInfo data : list) {
            DbHelper.getInstance().updateSportDataByType(3, data.getTimeMill());
        }
    }


    /**
     * Loads unsent realtime records through HomeData with the application context; chunking
     * matches the other uploads.
     */
    public void startUploadRealTimeData() {
        unuploadRealTimeData = new HomeData().getNuUpData(NJJApp.getContext());
        if (unuploadRealTimeData == null || unuploadRealTimeData.size() == 0) {
            LogUtil.e("要上传的计步数据为NULL");
            return;
        }
        realTimeUploadIndex = 0;
        realTimeMaxUploadIndex = (unuploadRealTimeData.size() / 30) + 1;
        realTimeLastArrayLength = 0;
        if (unuploadRealTimeData.size() % 30 != 0) {
            realTimeLastArrayLength = unuploadRealTimeData.size() % 30;
        }
        uploadRealTimeData();
    }

    private void uploadRealTimeData() {
        List<HomeDataInfo> list;
        if ((realTimeMaxUploadIndex - realTimeUploadIndex) == 1) {
            if (realTimeLastArrayLength == 0) {
                LogUtil.e("能整除，不存在最后一条数据");
                return;
            } else {
                list = unuploadRealTimeData.subList(realTimeUploadIndex * 30, (realTimeUploadIndex * 30 + realTimeLastArrayLength));
            }
        } else {
            list = unuploadRealTimeData.subList(realTimeUploadIndex * 30, (realTimeUploadIndex + 1) * 30);
        }
        if ((list != null && list.size() == 0)) {
            return;
        }
        model.uploadHomeRealTimeData(list, new OnResponseCallBack<User>() {
            @Override
            public void onSucceed(User data) {
                // The last chunk is marked too; it was left unmarked and sent again at every sync.
                updateLocalRealTimeData(list);
                if (realTimeUploadIndex < realTimeMaxUploadIndex - 1) {
                    realTimeUploadIndex++;
                    uploadRealTimeData();
                } else {
                    LogUtil.e("全部上传完毕...");
                }
            }


            @Override
            public void onFailed(int code, String mes) {
                if (realTimeUploadIndex < realTimeMaxUploadIndex - 1) {
                    realTimeUploadIndex++;
                    uploadRealTimeData();
                }
                LogUtil.e("上传失败...");
            }


        });
    }

    /**
     * Marks a whole chunk in one HomeData call rather than row by row.
     */
    private void updateLocalRealTimeData(List<HomeDataInfo> list) {
        new HomeData().updateDataState(NJJApp.getContext(), list);
    }


    /**
     * updateLocalDatabase sends the step request, switches the type to 4 and then asks for sport
     * data of type 4. Its callback then reaches checkTypeToUpdate's default branch, unless another
     * sync changed the type meanwhile.
     */
    public void startSyncServerSportData() {
        updateSportType = 1;
        updateLocalDatabase();
    }

    public void startSyncServerSleepData() {
        updateSportType = 3;
        updateLocalSleepDatabase();
    }

    public void startSyncServerHomeRealTimeData() {
        updateSportType = 0;
        updateLocalRealTimeDatabase();
    }


    private SportDataModel sportDataModel = new SportDataModel();

    private void updateLocalDatabase() {
        // 60 × 60 × 1000 × 24 = 86,400,000 ms still fits in an int. The 7L then makes the product
        // a long, 604,800,000 ms, which is seven days back. Both ends are formatted as yyyy-MM-dd
        // dates.
        long sTime = System.currentTimeMillis() - 60 * 60 * 1000 * 24 * 7L;
        long eTime = System.currentTimeMillis();
        String startTime = TimeUtil.formatTime(sTime, "yyyy-MM-dd");
        String endTime = TimeUtil.formatTime(eTime, "yyyy-MM-dd");
        // The step request is sent only when entered from startSyncServerSportData with type 1;
        // checkTypeToUpdate sets 4 before calling in.
        if (updateSportType == 1) {
            sportDataModel.getStepDataFromeServer(startTime, endTime);
            updateSportType = 4;
        }
        // Both outcomes go to checkTypeToUpdate, so a failure continues or ends the pull the same
        // way a success does.
        sportDataModel.getSportDataByType(startTime, endTime, updateSportType, new OnResponseCallBack<List<RunDataServer>>() {
            @Override
            public void onSucceed(List<RunDataServer> list) {
                checkTypeToUpdate();
            }

            @Override
            public void onFailed(int code, String mes) {
                LogUtil.e("云端计步获取失败");
                checkTypeToUpdate();
            }
        });
    }

    private void updateLocalSleepDatabase() {
        long sTime = System.currentTimeMillis() - 60 * 60 * 1000 * 24 * 7L;
        long eTime = System.currentTimeMillis();
        String startTime = TimeUtil.formatTime(sTime, "yyyy-MM-dd");
        String endTime = TimeUtil.formatTime(eTime, "yyyy-MM-dd");
        updateSportType = 3;
        // The sleep pull is a single request; neither callback calls checkTypeToUpdate.
        sportDataModel.getSleepFromServer(startTime, endTime, new OnResponseCallBack<List<SleepVo>>() {
            @Override
            public void onSucceed(List<SleepVo> list) {

            }

            @Override
            public void onFailed(int code, String mes) {
                LogUtil.e("云端计步获取失败");
            }
        });
    }


    private void updateLocalRealTimeDatabase() {
        long sTime = System.currentTimeMillis() - 60 * 60 * 1000 * 24 * 7L;
        long eTime = System.currentTimeMillis();
        String startTime = TimeUtil.formatTime(sTime, "yyyy-MM-dd");
        String endTime = TimeUtil.formatTime(eTime, "yyyy-MM-dd");
        updateSportType = 0;
        // Like the sleep pull, neither callback calls checkTypeToUpdate: one answer ends it.
        sportDataModel.getHomeRealFromeServer(startTime, endTime, new OnResponseCallBack<List<RealtimedataVo>>() {
            @Override
            public void onSucceed(List<RealtimedataVo> list) {
            }

            @Override
            public void onFailed(int code, String mes) {
                LogUtil.e("云端计步获取失败");
            }
        });
    }


    /**
     * Reads updateSportType at response time, so a different sync started before the response
     * arrives decides which branch runs. Type 1 restarts the step pull as type 4, and 0 or 3 sends
     * one more realtime or sleep request. Type 4 or any other value logs the end.
     */
    private void checkTypeToUpdate() {
        switch (updateSportType) {
            case 0:
                updateSportType = 0;
                updateLocalRealTimeDatabase();
                break;
            case 1:
                updateSportType = 4;
                updateLocalDatabase();
                break;
            case 3:
                updateSportType = 3;
                updateLocalSleepDatabase();
                break;
            default:
                LogUtil.e("同步云端数据结束");
                break;
        }
    }


}
