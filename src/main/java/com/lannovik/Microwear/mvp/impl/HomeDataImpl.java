/*
 * Builds home-screen card values from the saved card order and the latest device data.
 * getLocalList makes sure "card_range" holds a card list, then walks it and produces one
 * HomeDataBean per card, reading the last stored sync record with live step and heart data laid
 * over it. Both static lists are reused, so the list returned by one call is cleared and refilled
 * by the next.
 */
package com.lannovik.Microwear.mvp.impl;

import android.text.TextUtils;

import com.example.basic.utils.SPUtils;
import com.example.blesdk.database.BLESDKLocalData;
import com.example.blesdk.database.DbHelper;
import com.example.blesdk.database.entity.RunDetailsInfoData;
import com.example.blesdk.database.entity.SyncDeviceData;
import com.example.blesdk.protocol.ProtocolUtil;
import com.example.blesdk.utils.GsonUtils;
import com.lannovik.Microwear.entity.HomeDataBean;
import com.lannovik.Microwear.mcwear.view.recyclerview.ItemEntity;
import com.lannovik.Microwear.util.SportUtils;
import com.lannovik.Microwear.util.dp.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class HomeDataImpl {
    /**
     * Returned directly to callers, not copied.
     */
    private static List<HomeDataBean> dataBeans = new ArrayList<>(8);
    private static List<ItemEntity> itemEntities = new ArrayList<>(8);

    public static List<HomeDataBean> getLocalList() {
        checkLocalData();
        dataBeans.clear();
        String mac = BLESDKLocalData.getInstance().getMacAddress();
        String nowDate = Utils.date2String(new Date());
        String key = mac + nowDate;
        String localData = SPUtils.getInstance().getString("card_range", "");
        itemEntities = GsonUtils.parserJsonToArrayBeans(localData, ItemEntity.class);
        SyncDeviceData syncDeviceData = DbHelper.getInstance().getLastEntity();
        if (syncDeviceData != null) {
            // Replaces the record's step and heart values with live ones from ProtocolUtil before
            // the cards read them.
            syncDeviceData.setStepData(ProtocolUtil.getInstance().getRealTimeStepData());
            syncDeviceData.setHeartData(ProtocolUtil.getInstance().getRealTimeHeartData());
        }
        for (int i = 0; i < itemEntities.size(); i++) {
            if (syncDeviceData != null) {
                if (itemEntities.get(i).getType() == 5) {
                    //心率
                    if (ProtocolUtil.getInstance().isBindDevice() || ProtocolUtil.getInstance().isConnected()) {
                        // The heart card is skipped, not left empty, unless a device is bound or
                        // connected, so the result can hold fewer beans than there are cards.
                        dataBeans.add(new HomeDataBean(5, syncDeviceData.getHeartData() != null ? syncDeviceData.getHeartData().getHeartRate() : ""));
                    }

                } else if (itemEntities.get(i).getType() == 0) {
                    //总热量
                    dataBeans.add(new HomeDataBean(0, syncDeviceData.getStepData() != null ? syncDeviceData.getStepData().getCalData() : ""));
                } else if (itemEntities.get(i).getType() == 6) {
                    //睡眠
                    int sleepTime = 0;
                    if (syncDeviceData.getSleepInfo() != null) {
                        sleepTime = syncDeviceData.getSleepInfo().getSleep_time();
                        // A sleep total above 24*60 = 1440 is treated as invalid and shown as 0.
                        if (sleepTime > 24 * 60) {
                            sleepTime = 0;
                        }
                    }

                    dataBeans.add(new HomeDataBean(6, sleepTime + ""));
                } else if (itemEntities.get(i).getType() == 7) {
                    //户外跑
                    int timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
                    String today = Utils.date2String(new Date());
                    long start = com.example.blesdk.protocol.utils.Utils.String2long(today + " 00:00:00") * 1000L;
                    // String2long's result is scaled by 1000, the millisecond offset added, and
                    // the sum divided by 1000 again, so both query bounds move by offset/1000,
                    // e.g. 28800 for a zone eight hours ahead.
                    long end = com.example.blesdk.protocol.utils.Utils.String2long(today + " 23:59:59") * 1000L + timeZoneOffset;
                    List runDetailsInfoData = DbHelper.getInstance().getSportDataByTime(4, (start + timeZoneOffset) / 1000L, end / 1000L);
                    String data = "";
                    if (runDetailsInfoData != null && runDetailsInfoData.size() > 0) {
                        // Only the first record returned is shown, encoded as date, formatted
                        // distance and label joined by '#'.
                        RunDetailsInfoData infoData = (RunDetailsInfoData) runDetailsInfoData.get(0);
                        data = infoData.getDate() + "#" + SportUtils.distantFormat(infoData.getLc()) + "#" + "户外跑";
                    }
                    dataBeans.add(new HomeDataBean(itemEntities.get(i).getType(), data));
                } else {
                    dataBeans.add(new HomeDataBean(itemEntities.get(i).getType(), ""));
                }
            } else {
                // Without any sync record every card, the heart card included, gets an empty
                // value.
                dataBeans.add(new HomeDataBean(itemEntities.get(i).getType(), ""));
            }
        }
        return dataBeans;
    }

    private static void checkLocalData() {
        // Clearing first keeps defaults from being appended to an earlier call's cards; on an
        // empty key it saves four default card types so getLocalList and CardRangleImpl find a
        // list.
        itemEntities.clear();
        String localData = SPUtils.getInstance().getString("card_range", "");
        if (TextUtils.isEmpty(localData)) {
            itemEntities.add(new ItemEntity(0));
            itemEntities.add(new ItemEntity(5));
            itemEntities.add(new ItemEntity(6));
            itemEntities.add(new ItemEntity(7));
            String jsonString = GsonUtils.toJsonString(itemEntities);
            SPUtils.getInstance().putString("card_range", jsonString);
        }
    }

}
