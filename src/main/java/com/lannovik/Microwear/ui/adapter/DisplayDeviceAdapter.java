/*
 * Lists BLE devices one row each, showing the name and MAC from BLEDevice. No filtering or sorting
 * happens here, so rows follow the order of the supplied list.
 */
package com.lannovik.Microwear.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.blesdk.entity.BLEDevice;
import com.lannovik.Microwear.R;

import java.util.List;

public class DisplayDeviceAdapter extends BaseQuickAdapter<BLEDevice, BaseViewHolder> {

    public DisplayDeviceAdapter(@Nullable List<BLEDevice> data) {
        super(R.layout.layout_display_device_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, BLEDevice item) {
        //1 名称
        helper.setText(R.id.tv_name, item.getName());
        //2 MAC
        helper.setText(R.id.tv_mac, item.getMac());
    }


}
