/*
 * Lists exercise records, with the type choosing the title and icon: 0 outdoor run, 1 indoor run,
 * 2 hiking, 3 cycling, and 4 a string-resource title with the run icon. handle2Data then fills the
 * time tag, duration, pace, calories and distance through SportUtils. Any other type sets no
 * views.
 */
package com.lannovik.Microwear.mcwear.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.SportVo;
import com.lannovik.Microwear.util.SportUtils;

import java.util.List;

public class SportRecordAdapter extends BaseQuickAdapter<SportVo, BaseViewHolder> {

    public SportRecordAdapter(@Nullable List<SportVo> data) {
        super(R.layout.item_layout_sport, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SportVo item) {
        switch (item.getType()) {
            case 0:
                handle2Data(helper, item, "户外跑", R.mipmap.run);
                break;
            case 1:
                handle2Data(helper, item, "室内跑", R.mipmap.treadmill);
                break;
            case 2:
                handle2Data(helper, item, "徒步", R.mipmap.onfoot);
                break;
            case 3:
                handle2Data(helper, item, "骑行", R.mipmap.riding);
                break;
            case 4:
                // Only type 4 takes its title from a string resource; it shares the run icon with
                // type 0.
                handle2Data(helper, item, mContext.getResources().getString(R.string.title_run), R.mipmap.run);
                break;
        }
    }

    private void handleData(BaseViewHolder helper, SportVo item, String title, int type) {
        helper.setText(R.id.tv_sporttype, title);
        helper.setImageResource(R.id.iv_sporttype, type);
    }

    /**
     * Despite its name, the last parameter is the drawable resource id for the icon.
     */
    private void handle2Data(BaseViewHolder helper, SportVo item, String title, int type) {
        helper.setText(R.id.tv_sporttype, title);
        helper.setImageResource(R.id.iv_sporttype, type);
        helper.setText(R.id.tv_sport_time, item.getTimeTag());
        // Duration and pace both pass through Integer.valueOf before SportUtils formats them.
        helper.setText(R.id.tv_sporttime, SportUtils.timeConsuming(Integer.valueOf(item.getDuration())));
        helper.setText(R.id.tv_pace, SportUtils.paceFormat2(Integer.valueOf(item.getDistribution())));
        // The number is joined with the unit resource's text, so 230 shows as "230" followed by
        // that text.
        helper.setText(R.id.tv_calorie, Integer.valueOf(item.getCalorie()) + mContext.getResources().getString(R.string.text_kcal_one));
        // The distance is shown as stored, with no formatting.
        helper.setText(R.id.tv_distance, item.getDistance());
    }
}
