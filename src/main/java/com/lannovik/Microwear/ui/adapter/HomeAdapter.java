/*
 * Binds the home dashboard cards. Each HomeDataBean carries an item type from 0 to 7 that picks
 * the handler, and the handler sets the card's title, icon and value text. Every handler shows a
 * placeholder when the data string is empty and otherwise formats that string. All values go
 * through the getBuild helpers, so numbers draw larger than their units in the same dark colour.
 * Sleep data is read as total minutes, and the sport card splits a '#'-separated string into title
 * text and distance.
 */
package com.lannovik.Microwear.ui.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.basic.utils.SpannableStringUtil;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.HomeDataBean;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<HomeDataBean, BaseViewHolder> {

    public HomeAdapter(@Nullable List<HomeDataBean> data) {
        super(R.layout.layout_home_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean item) {
        // Types outside 0 to 7 match no case, so nothing is set and a recycled row keeps its
        // previous content.
        switch (item.getItemType()) {
            case 0:
                handleCalData(helper, item);
                break;
            case 1:
                handleTempData(helper, item);
                break;
            case 2:
                handleOxData(helper, item);
                break;
            case 3:
                handleEcgData(helper, item);
                break;
            case 4:
                handleBloodPressData(helper, item);
                break;
            case 5:
                handleHeartRateData(helper, item);
                break;
            case 6:
                handleSleepData(helper, item);
                break;
            case 7:
                handleSportData(helper, item);
                break;
        }
    }

    private void handleCalData(BaseViewHolder helper, HomeDataBean item) {
        helper.setText(R.id.tv_title, R.string.title_calorie);
        helper.setImageResource(R.id.iv_type, R.mipmap.cal);

        if (TextUtils.isEmpty(item.getData())) {
            helper.setText(R.id.tv_des, getBuild("0", "kcal"));
        } else {
            // The data must parse as a double, or NumberFormatException is thrown. %.0f rounds to
            // whole kilocalories, so "123.6" shows as 124.
            String value = String.format("%.0f", Double.parseDouble(item.getData()));
            helper.setText(R.id.tv_des, getBuild(value, "kcal"));
        }
    }

    private void handleTempData(BaseViewHolder helper, HomeDataBean item) {
        helper.setText(R.id.tv_title, R.string.str_temp);
        helper.setImageResource(R.id.iv_type, R.mipmap.temp);

        if (TextUtils.isEmpty(item.getData())) {
            helper.setText(R.id.tv_des, getBuild("0.0", "°C"));
        } else {
            // Temperature text is shown exactly as given, with no rounding.
            helper.setText(R.id.tv_des, getBuild(item.getData(), "°C"));
        }
    }

    private void handleOxData(BaseViewHolder helper, HomeDataBean item) {
        helper.setText(R.id.tv_title, R.string.str_oxg);
        helper.setImageResource(R.id.iv_type, R.mipmap.oxg);

        if (TextUtils.isEmpty(item.getData())) {
            helper.setText(R.id.tv_des, getBuild("0", "%"));
        } else {
            helper.setText(R.id.tv_des, getBuild(item.getData(), "%"));
        }
    }

    private void handleEcgData(BaseViewHolder helper, HomeDataBean item) {
        helper.setText(R.id.tv_title, R.string.str_ecg);
        helper.setImageResource(R.id.iv_type, R.mipmap.ecg);
        if (TextUtils.isEmpty(item.getData())) {
            helper.setText(R.id.tv_des, getBuild("0", "bpm"));
        } else {
            helper.setText(R.id.tv_des, getBuild(item.getData(), "bpm"));
        }
    }

    private void handleBloodPressData(BaseViewHolder helper, HomeDataBean item) {
        helper.setText(R.id.tv_title, R.string.str_pa);
        helper.setImageResource(R.id.iv_type, R.mipmap.press);
        if (TextUtils.isEmpty(item.getData())) {
            // The placeholder shows two zero values around a slash. The unit starts with a space,
            // which separates it from the numbers.
            helper.setText(R.id.tv_des, getBuild("0/0", " mmHg"));
        } else {
            helper.setText(R.id.tv_des, getBuild(item.getData(), " mmHg"));
        }
    }

    private void handleHeartRateData(BaseViewHolder helper, HomeDataBean item) {
        helper.setText(R.id.tv_title, R.string.title_heart_rate);
        helper.setImageResource(R.id.iv_type, R.mipmap.h_heart);
        if (TextUtils.isEmpty(item.getData())) {
            helper.setText(R.id.tv_des, getBuild("000", "bpm"));
        } else {
            // Values longer than three characters fall back to the "000" placeholder, so "72"
            // shows as 72 but "1234" shows as 000.
            if (item.getData().length() > 3) {
                helper.setText(R.id.tv_des, getBuild("000", "bpm"));
            } else {
                helper.setText(R.id.tv_des, getBuild(item.getData(), "bpm"));
            }
        }
    }

    private void handleSleepData(BaseViewHolder helper, HomeDataBean item) {
        helper.setText(R.id.tv_title, R.string.snapshot_sleep);
        helper.setImageResource(R.id.iv_type, R.mipmap.sleep);

        if (TextUtils.isEmpty(item.getData())) {
            helper.setText(R.id.tv_des, getBuild("00", "h", "00", "m"));
        } else {
            String temp = item.getData();

            LogUtil.e("handleSleepData->" + temp);
            // The data is total minutes and must be an integer string. For "485", hour is 8 and
            // minutes is 5, and the card shows 08h05m.
            int sleepTime = Integer.parseInt(temp);
            int hour = sleepTime / 60;
            int minutes = sleepTime % 60;

            helper.setText(R.id.tv_des, getBuild(String.format("%02d", hour), "h", String.format("%02d", minutes), "m"));
        }
    }

    private void handleSportData(BaseViewHolder helper, HomeDataBean item) {
        String data = item.getData();
        // Parsing runs only when '#' occurs after the first character. The expected form has three
        // parts: a first part of at least ten characters, whose characters 5 to 9 are kept with
        // '-' turned into '/'; the distance; and a trailing text. For "abcd-12-34#3.5#x", the
        // title gets " 12/34 x" under the sport record label and the distance is 3.5. A parse
        // exception is caught, and tv_title is then not set on this path.
        if (data != null && data.indexOf("#") > 0) {
            try {
                String[] splits = data.split("#");
                data = splits[1];
                String mondthAndDay = splits[0].substring(5, 10);
                mondthAndDay = mondthAndDay.replace("-", "/");
                helper.setText(R.id.tv_title, getSportBuild(mContext.getResources().getString(R.string.str_sportrecord) + "\n", " " + mondthAndDay + " " + splits[2]));
            } catch (Exception e) {
            }
        } else {
            // Without a usable '#', the plain label is used and the whole data string becomes the
            // distance.
            helper.setText(R.id.tv_title, R.string.str_sportrecord);
        }
        helper.setImageResource(R.id.iv_type, R.mipmap.map);
        // Emptiness is checked on the raw data string, while the distance shown is the parsed part
        // whenever parsing reached it.
        if (TextUtils.isEmpty(item.getData())) {
            helper.setText(R.id.tv_des, getBuild("0.00", "KM"));
        } else {
            helper.setText(R.id.tv_des, getBuild(data, "KM"));
        }
    }

    /**
     * Draws the number at 1.1 times and the unit at 0.7 times the base text size, both in
     * color_303030.
     */
    private SpannableStringBuilder getBuild(String nums, String des) {
        SpannableStringUtil builder = SpannableStringUtil.create()
                .setText(nums).setTextColor(mContext.getResources().getColor(R.color.color_303030)).setRelativeSize(1.1f)
                .setText(des).setTextColor(mContext.getResources().getColor(R.color.color_303030)).setRelativeSize(0.7f);
        return builder.build();
    }

    /**
     * Same styling for two number-unit pairs; the sleep card uses it for hours then minutes.
     */
    private SpannableStringBuilder getBuild(String nums, String des, String nums1, String des1) {
        SpannableStringUtil builder = SpannableStringUtil.create()
                .setText(nums).setTextColor(mContext.getResources().getColor(R.color.color_303030)).setRelativeSize(1.1f)
                .setText(des).setTextColor(mContext.getResources().getColor(R.color.color_303030)).setRelativeSize(0.7f)
                .setText(nums1).setTextColor(mContext.getResources().getColor(R.color.color_303030)).setRelativeSize(1.1f)
                .setText(des1).setTextColor(mContext.getResources().getColor(R.color.color_303030)).setRelativeSize(0.7f);
        return builder.build();
    }

    /**
     * Like getBuild, but the second part is drawn at half size, so the date and trailing text sit
     * smaller under the sport label.
     */
    private SpannableStringBuilder getSportBuild(String nums, String des) {
        SpannableStringUtil builder = SpannableStringUtil.create()
                .setText(nums).setTextColor(mContext.getResources().getColor(R.color.color_303030)).setRelativeSize(1.1f)
                .setText(des).setTextColor(mContext.getResources().getColor(R.color.color_303030)).setRelativeSize(0.5f);
        return builder.build();
    }

}
