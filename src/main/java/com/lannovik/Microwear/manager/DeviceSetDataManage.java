/*
 * Keeps the long-sit and heart-monitor settings as CommonSetEntity objects, caching each in memory
 * and mirroring it as JSON in SPUtils storage, plus a raised-hand screen flag kept only in
 * SPUtils. Setters write both the cache and storage. Getters use the cache first, then storage,
 * and fall back to a fixed default entity when nothing is stored.
 */
package com.lannovik.Microwear.manager;

import android.text.TextUtils;

import com.example.basic.utils.SPUtils;
import com.example.blesdk.protocol.entity.CommonSetEntity;
import com.example.blesdk.utils.GsonUtils;

public class DeviceSetDataManage {
    /**
     * Lazily created instance returned by getInstance. The cached entities live on it.
     */
    private static DeviceSetDataManage manage;
    private static final String KEY_LONG_SIT = "KEY_LONG_SIT";
    private static final String KEY_HEART_MONITOR = "key_heart_monitor";
    private static final String KEY_UP_HAND_SCREEN_ON = "KEY_UP_HAND_SCREEN_ON";
    private CommonSetEntity longSit;
    private CommonSetEntity heartMointor;

    public static DeviceSetDataManage getInstance() {
        if (manage == null) {
            manage = new DeviceSetDataManage();
        }
        return manage;
    }

    public void setLongSitData(CommonSetEntity entity) {
        this.longSit = entity;
        String json = GsonUtils.toJsonString(entity);
        SPUtils.getInstance().putString(KEY_LONG_SIT, json);
    }

    /**
     * When nothing is stored, a new default entity is returned on each call and is not cached, so
     * the next call reads storage again. A stored value is parsed once and then served from the
     * field.
     */
    public CommonSetEntity getLongSitEntity() {
        if (longSit == null) {
            String result = SPUtils.getInstance().getString(KEY_LONG_SIT);
            if (TextUtils.isEmpty(result)) {
                return getDefaultEntity();
            }
            longSit = GsonUtils.parserJsonToArrayBean(result, CommonSetEntity.class);
        }
        return longSit;
    }

    public void setHeartMointorData(CommonSetEntity entity) {
        this.heartMointor = entity;
        String json = GsonUtils.toJsonString(entity);
        SPUtils.getInstance().putString(KEY_HEART_MONITOR, json);
    }

    /**
     * Uses the same lookup order as the long-sit getter, under its own key. Both fall back to the
     * same defaults.
     */
    public CommonSetEntity getHeartMointorEntity() {
        if (heartMointor == null) {
            String result = SPUtils.getInstance().getString(KEY_HEART_MONITOR);
            if (TextUtils.isEmpty(result)) {
                return getDefaultEntity();
            }
            heartMointor = GsonUtils.parserJsonToArrayBean(result, CommonSetEntity.class);
        }
        return heartMointor;
    }

    public void setUpHandScreenOn(boolean isOn) {
        SPUtils.getInstance().putBoolean(KEY_UP_HAND_SCREEN_ON, isOn);
    }

    public boolean getUpHandScreenOn() {
        return SPUtils.getInstance().getBoolean(KEY_UP_HAND_SCREEN_ON);
    }

    /**
     * Builds a fresh entity with fixed values on every call, so a caller may change it without
     * affecting later defaults.
     */
    public CommonSetEntity getDefaultEntity() {
        CommonSetEntity entity = new CommonSetEntity();
        entity.setLongSitStatue(0);
        entity.setNoDisturbStatue(0);
        entity.setNotifyRate(5);
        entity.setStepThreshold(300);
        entity.setNoDisturbStartTime(720);
        entity.setNoDisturbpEndTime(810);
        entity.setStepStartTime(510);
        entity.setStepEndTime(1110);
        entity.setHeartRateFunc(30);
        return entity;
    }

}
