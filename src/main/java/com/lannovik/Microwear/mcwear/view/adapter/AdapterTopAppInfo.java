/*
 * Reuses AdapterAppInfo's rows, switch handling and listener unchanged, only passing the context
 * and list to it.
 */
package com.lannovik.Microwear.mcwear.view.adapter;

import android.content.Context;

import com.lannovik.Microwear.mcwear.db.vo.AppInfo;

import java.util.List;

public class AdapterTopAppInfo extends AdapterAppInfo{

    public AdapterTopAppInfo(Context mContext, List<AppInfo> appInfos) {
        super(mContext, appInfos);
    }
}
