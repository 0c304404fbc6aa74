/*
 * Lists apps with their name, icon and a Switch that reflects each AppInfo's checked flag. The
 * switch's click is forwarded to an OnAppItemClickLisener registered through
 * setOnAppItemClickLisener. That listener receives the view, position and AppInfo and decides what
 * to change. isApplyPermission checks an entry's package against a list of names, its checked flag
 * and the Android version.
 */
package com.lannovik.Microwear.mcwear.view.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.db.vo.AppInfo;

import java.util.List;

public class AdapterAppInfo extends BaseAdapter {
    Context mContext;
    private List<AppInfo> mAppInfos;
    /**
     * These are single-entry package lists that isApplyPermission can be given as packageNames.
     */
    private String[] SMS_PACKAGE_NAMES = new String[]{
           "com.lannovik.Microwear.mcwear.sms"
    };
    private String[] CALL_LOG_PACKAGE_NAMES = new String[]{
            "com.lannovik.Microwear.mcwear.incall"
    };
    OnAppItemClickLisener mOnAppItemClickLisener;

    public AdapterAppInfo(Context mContext, List<AppInfo> appInfos){
        this.mContext = mContext;
        mAppInfos = appInfos;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, so getView, which reads mAppInfos directly, is only reached
        // when the list exists.
        return (mAppInfos == null) ? 0 : mAppInfos.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the AppInfo.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        HolderView mHolderView;
        if(convertView == null){
            mHolderView = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_applist, null);
            mHolderView.appName = (TextView) convertView.findViewById(R.id.applist_item_name);
            mHolderView.mImgView = (ImageView) convertView.findViewById(R.id.img_appicon);
            mHolderView.img_switch = (Switch) convertView.findViewById(R.id.sc_switch);
            convertView.setTag(mHolderView);
        }else{
            mHolderView = (HolderView) convertView.getTag();
        }

        mHolderView.appName.setText(mAppInfos.get(position).getAppName());
        mHolderView.mImgView.setBackgroundDrawable(mAppInfos.get(position).getDrawable());
        mHolderView.img_switch.setClickable(false);
        boolean checked = mAppInfos.get(position).isChecked();
        // The switch shows only the stored flag. A click does not change the AppInfo here, and the
        // next bind resets the switch to isChecked().
        mHolderView.img_switch.setChecked(checked);

        // The listener is replaced on every bind, so the position passed is the row's current one.
        // Nothing happens while no listener is set.
        mHolderView.img_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnAppItemClickLisener != null){
                    mOnAppItemClickLisener.OnClickListener(view, position, mAppInfos.get(position));
                }
            }
        });

        return convertView;
    }

    /**
     * Returns true only when the entry's package equals one of packageNames, the entry is not
     * checked, and the device runs API 23 or later, where runtime permissions apply. For example,
     * a listed and unchecked package on API 22 gives false.
     */
    private boolean isApplyPermission(int position, String[] packageNames){
        String packageName = mAppInfos.get(position).getPackageName();
        boolean isListedPackage = false;
        for(int i=0;i<packageNames.length;i++){
            if(packageName.equals(packageNames[i])){
                isListedPackage = true;
                break;
            }
        }
        boolean isAuth = mAppInfos.get(position).isChecked();
        if(!isAuth && isListedPackage && Build.VERSION.SDK_INT >= 23){
            return true;
        }else {
            return false;
        }
    }

    /**
     * A null argument is ignored, so an existing listener cannot be cleared through this method.
     */
    public void setOnAppItemClickLisener(OnAppItemClickLisener onAppItemClickLisener){
        if(onAppItemClickLisener != null ){
            mOnAppItemClickLisener = onAppItemClickLisener;
        }
    }

    class HolderView{
        TextView appName;
        ImageView mImgView = null;
        Switch img_switch = null;
        RelativeLayout itemView;
    }

    /**
     * Receives the clicked switch view, the row position and that row's AppInfo.
     */
    public interface OnAppItemClickLisener{
        void OnClickListener(View view, int position, AppInfo appInfo);
    }
}
