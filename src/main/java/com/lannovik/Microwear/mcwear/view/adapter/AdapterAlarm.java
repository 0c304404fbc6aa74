/*
 * Lists alarm entries, showing each one's time, its repeat days and an on/off switch image.
 * getView fills a recycled or new row from the AlarmClockInfo at that position. A click on the
 * switch flips that entry's state in the shared list and swaps the image. A click on the time
 * opens AlarmEditActivity for a result, passing the position, time and cycle as extras.
 * getCycleStr turns the cycle int into day names through its binary digits.
 */
package com.lannovik.Microwear.mcwear.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.db.vo.AlarmClockInfo;
import com.lannovik.Microwear.mcwear.view.activity.alarm.AlarmEditActivity;
import com.lannovik.Microwear.util.DateUtil;
import com.lannovik.Microwear.util.dp.Utils;

import java.util.ArrayList;
import java.util.List;

public class AdapterAlarm extends BaseAdapter {

    private List<AlarmClockInfo> mAlarmList;
    private Context mContext;
    /**
     * The order runs Saturday, Friday through Monday, then Sunday. getCycleStr pairs each entry by
     * index with the char array from Utils.getCycleChar.
     */
    private int[]  weekStrId = new int[]{
            R.string.saturday_short,
            R.string.friday_short,
            R.string.thursday_short,
            R.string.wednesday_short,
            R.string.tuesday_short,
            R.string.monday_short,
            R.string.sunday_short
    };

    /**
     * The list is held by reference, so the switch toggles below change the caller's
     * AlarmClockInfo objects directly.
     */
    public AdapterAlarm(Context context, List<AlarmClockInfo> alarmClockInfos){
        this.mAlarmList = alarmClockInfos;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mAlarmList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the AlarmClockInfo.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        HolderView mHolderView = null;
        // Only a freshly inflated row looks up its children. Recycled rows get them back from the
        // tag set here.
        if(convertView == null){
            mHolderView = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_alarm, null);
            mHolderView.mView = (LinearLayout) convertView.findViewById(R.id.item_click_view);
            mHolderView.mTimeView = (TextView) convertView.findViewById(R.id.item_alarm_text);
            mHolderView.mCycleView = (TextView) convertView.findViewById(R.id.item_alarm_cycle);
            mHolderView.mSwitch = (ImageView) convertView.findViewById(R.id.img_switch);
            convertView.setTag(mHolderView);

        }else{
            mHolderView = (HolderView) convertView.getTag();
        }

        mHolderView.mTimeView.setText(DateUtil.getTimeStr(mAlarmList.get(position).getAlarmTime()));
        mHolderView.mCycleView.setText(getCycleStr(mAlarmList.get(position).getAlarmCycle()));
        if(mAlarmList.get(position).isAlarmState()){
            mHolderView.mSwitch.setBackgroundResource(R.mipmap.turn_on);
        }else {
            mHolderView.mSwitch.setBackgroundResource(R.mipmap.turn_off);
        }
        final HolderView finalMHolderView = mHolderView;
        // The listener is replaced on every bind, so a recycled row always toggles the entry at
        // its current position. The toggle changes only the in-memory entry and does not notify
        // the adapter.
        mHolderView.mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean alarmState = mAlarmList.get(position).isAlarmState();
                mAlarmList.get(position).setAlarmState(!alarmState);
                // alarmState holds the value from before the flip, so true here means the alarm
                // has just been switched off.
                if(alarmState){
                    finalMHolderView.mSwitch.setBackgroundResource(R.mipmap.turn_off);
                }else {
                    finalMHolderView.mSwitch.setBackgroundResource(R.mipmap.turn_on);
                }
            }
        });

        mHolderView.mTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mContext must be an Activity for the startActivityForResult cast below. Request
                // code 1 identifies this result to that activity.
                Intent intent = new Intent(mContext, AlarmEditActivity.class);
                intent.putExtra("alarm_position",position);
                intent.putExtra("alarm_time",mAlarmList.get(position).getAlarmTime());
                intent.putExtra("alarm_cycle",mAlarmList.get(position).getAlarmCycle());
                ((Activity) mContext).startActivityForResult(intent, 1);
            }
        });
        return convertView;
    }

    private String getCycleStr(int cycle){
        // Leading zeros are dropped, so the digit count follows the highest set bit; for example,
        // cycle 3 gives "11".
        String weekBin = Integer.toBinaryString(cycle);
        char[] char_arr = Utils.getCycleChar(weekBin);

        List<String> cycleStrs = new ArrayList<>();
        // A '1' at index i adds the name at weekStrId[i], so char_arr must not be longer than
        // seven.
        for(int i=0;i<char_arr.length;i++){
            if(char_arr[i] == '1'){
                cycleStrs.add(mContext.getResources().getString(weekStrId[i]));
            }
        }

        // When every char is '1', the single every-day string replaces the list of names.
        if(cycleStrs.size() == char_arr.length){
            return mContext.getResources().getString(R.string.every_day);
        }

        final StringBuilder cycleBuilder = new StringBuilder();
        // Names are appended from last collected to first, each followed by a space, including the
        // last one. For example, '1' at index 0 (Saturday) and index 5 (Monday) gives [Saturday,
        // Monday], which comes out as "Monday Saturday ".
        for(int i=cycleStrs.size()-1;i>=0;i--){
            cycleBuilder.append(cycleStrs.get(i));
            cycleBuilder.append(" ");
        }
        return cycleBuilder.toString();
    }

    /**
     * Caches a row's child views in the row's tag.
     */
    class HolderView{
        TextView mTimeView, mCycleView;
        LinearLayout mView;
        ImageView mSwitch;
    }
}
