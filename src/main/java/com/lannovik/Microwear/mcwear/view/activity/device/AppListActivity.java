/*
 * Lets the user choose which sources may push notifications: a top list of two fixed entries for
 * incoming calls and SMS, and a list of launcher apps. updateAppInfoItemState builds both lists on
 * a background thread and marks entries checked from the package names saved under
 * SEND_MESSAGE_APPLIST. It then posts to MyHandler, which binds the adapters on the main thread
 * and replaces the wait animation with the lists. On API 23+, checking the call or SMS entry goes
 * through PermissionsDispatcher, and the grant callbacks check the entry through updateAppList. On
 * back, updateAppListToDB writes every checked package name to preferences.
 */
package com.lannovik.Microwear.mcwear.view.activity.device;

import android.Manifest;
import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.example.basic.ui.activity.BaseActivity;
import com.example.basic.widget.CommonTopView;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.db.vo.AppInfo;
import com.lannovik.Microwear.mcwear.view.adapter.AdapterAppInfo;
import com.lannovik.Microwear.mcwear.view.adapter.AdapterTopAppInfo;
import com.lannovik.Microwear.util.AppPackageUtil;
import com.lannovik.Microwear.util.ps.PreferencesHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class AppListActivity extends BaseActivity {

    private final static String DIALOG_SMS_TAG = "sms";
    private final static String DIALOG_CALLLOG_TAG = "call_log";
    private final static String DIALOG_CONTACTS = "contacts";
    private final static String DIALOG_PHONE_STATE = "phone_state";

    //应用请求权限来自设置页面的请求码
    private static final int REQUEST_CODE_FOR_APPLY_PERMISSION_FROM_SETTINGS = 0x111;

    /**
     * Pseudo package names that match the two fixed entries built in updateAppInfoItemState. They
     * mark which top-list items need SMS or call permissions and are saved to preferences just
     * like real package names.
     */
    private String[] SMS_PACKAGE_NAMES = {"com.lannovik.Microwear.mcwear.sms"};
    private String[] CALL_LOG_PACKAGE_NAMES = {"com.lannovik.Microwear.mcwear.incall"};


    private boolean isCanecel = false;


    private boolean isShowDialog = false;


    /**
     * 显示应用列表
     */
    private static final int SHOW_APP_PROMPT_LIST = 1;
    @BindView(R.id.applist_listview)
    ListView mListView;

    @BindView(R.id.applist_animation_img)
    ImageView mAnimationImg;

    @BindView(R.id.applist_animation_view)
    LinearLayout mAnimationView;

    @BindView(R.id.applist_listview1)
    ListView mListView1;

    private Context mContext;

    /**
     * 工具栏
     */
    @BindView(R.id.tools_Bar)
    CommonTopView tools_Bar;
    /**
     * appInfos holds the launcher apps shown in mListView, and appInfos1 holds the fixed call and
     * SMS entries shown in mListView1. Both are filled on the loader thread and read on the main
     * thread.
     */
    private List<AppInfo> appInfos;
    private List<AppInfo> appInfos1;
    private AdapterAppInfo adapterApp;
    private AdapterTopAppInfo adapterApp1;
    /**
     * Package names saved on earlier visits; read once in initView and used to set each entry's
     * initial checked state.
     */
    private List<String> mAppStrings;
    /**
     * Created in a field initializer while the activity is constructed on the main thread, so this
     * Handler binds to the main Looper and handleMessage runs where views may be touched.
     */
    private MyHandler mHandler = new MyHandler();


    /**
     * Receives SHOW_APP_PROMPT_LIST from the loader thread and from onResume. It rebuilds both
     * adapters over the current lists, binds them and hides the wait animation. Each message
     * builds fresh adapters and replaces the earlier instances.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHOW_APP_PROMPT_LIST) {
                adapterApp = new AdapterAppInfo(mContext, appInfos);
                adapterApp.setOnAppItemClickLisener(new AdapterAppInfo.OnAppItemClickLisener() {
                    @Override
                    public void OnClickListener(View view, int position, AppInfo entity) {
                        boolean ischecked = entity.isChecked();
                        // Toggles the item by its position in appInfos; preferences are written
                        // only later, by updateAppListToDB.
                        appInfos.get(position).setChecked(!ischecked);
                    }
                });

                adapterApp1 = new AdapterTopAppInfo(mContext, appInfos1);
                adapterApp1.setOnAppItemClickLisener(new AdapterAppInfo.OnAppItemClickLisener() {
                    @Override
                    public void OnClickListener(View view, int position, AppInfo entity) {
                        boolean ischecked = entity.isChecked();
                        // On API 23+, an unchecked SMS or call entry is not toggled here: the tap
                        // starts the permission request, and the entry becomes checked only when a
                        // grant callback calls updateAppList. A checked entry fails
                        // isApplyPermission and so simply unchecks.
                        if (isApplyPermission(position, SMS_PACKAGE_NAMES, appInfos1)) {
                            AppListActivityPermissionsDispatcher.applySMSPermissionWithCheck(AppListActivity.this);
                        } else if (isApplyPermission(position, CALL_LOG_PACKAGE_NAMES, appInfos1)) {
                            AppListActivityPermissionsDispatcher.applyCallLogPermissionWithCheck(AppListActivity.this);
                        } else {
                            appInfos1.get(position).setChecked(!ischecked);
                        }
                    }
                });

                mListView.setAdapter(adapterApp);
                mListView1.setAdapter(adapterApp1);
                hideWaitAnimation();
            }
        }
    }


    private void initView() {
        // mContext must be set before updateAppInfoItemState, whose thread passes it to
        // checkSelfPermission.
        mContext = this;


        appInfos1 = new ArrayList<>();
        appInfos = new ArrayList<>();
        mAppStrings = new ArrayList<>();
        // The empty ArrayList is replaced by whatever preferences hold under SEND_MESSAGE_APPLIST,
        // the same key updateAppListToDB writes.
        mAppStrings = PreferencesHelper.getData("SEND_MESSAGE_APPLIST", List.class, String.class);


        tools_Bar.setLeftVisb(true);
        tools_Bar.setTitle(getResources().getString(R.string.push_notification_title));

        tools_Bar.setOnBackListener(new CommonTopView.OnBackListener() {
            @Override
            public void onBack() {
                // Saves the checked entries before closing, the same as onBackPressed.
                updateAppListToDB();
                finish();
            }
        });

        // The animation stays until the handler message arrives and hideWaitAnimation runs.
        showWaitAnimation();


        updateAppInfoItemState();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts only when appInfos already holds loaded apps; the null check covers a resume
        // before initView has created the list. After a return from onStop the animation shows
        // first, and the lists appear 2500 ms later.
        if (appInfos != null && appInfos.size() > 0) {
            mHandler.sendEmptyMessageDelayed(SHOW_APP_PROMPT_LIST, 2500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending SHOW_APP_PROMPT_LIST, whether delayed from onResume or posted by the
        // loader, so adapters are not built for a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_applist;
    }

    @Override
    protected void initDatas() {
        initView();
    }

    @Override
    public void onBackPressed() {
        // Saves before super, which finishes the activity.
        updateAppListToDB();
        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the settings request code is handled. All four permissions are read
        // again because any of them may have changed there.
        if (requestCode == REQUEST_CODE_FOR_APPLY_PERMISSION_FROM_SETTINGS) {
            final boolean permissionSMS = (PackageManager.PERMISSION_GRANTED ==
                    ContextCompat.checkSelfPermission(mContext, permission.READ_SMS));
            final boolean permissionCallLog = (PackageManager.PERMISSION_GRANTED ==
                    ContextCompat.checkSelfPermission(mContext, permission.READ_CALL_LOG));
            final boolean permissionContacts = (PackageManager.PERMISSION_GRANTED ==
                    ContextCompat.checkSelfPermission(mContext, permission.READ_CONTACTS));
            final boolean permissionState = (PackageManager.PERMISSION_GRANTED ==
                    ContextCompat.checkSelfPermission(mContext, permission.READ_PHONE_STATE));

            // The SMS entry depends on READ_SMS alone; its new state is applied to the list and
            // also broadcast.
            if (permissionSMS) {
                updateAppList(true, SMS_PACKAGE_NAMES);
                sendOperationSMSStateBroadcast(true);
            } else {
                updateAppList(false, SMS_PACKAGE_NAMES);
                sendOperationSMSStateBroadcast(false);
            }

            // The call entry needs call log, contacts and phone state together; if any one is
            // missing, the entry is unchecked.
            if (permissionCallLog && permissionContacts && permissionState) {
                updateAppList(true, CALL_LOG_PACKAGE_NAMES);
                sendOperationInCallStateBroadcast(true);
            } else {
                updateAppList(false, CALL_LOG_PACKAGE_NAMES);
                sendOperationInCallStateBroadcast(false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        AppListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.READ_SMS)
    public void applySMSPermission() {
        // Checks the grant again before marking the SMS entry checked.
        if (PackageManager.PERMISSION_GRANTED ==
                ContextCompat.checkSelfPermission(mContext, permission.READ_SMS)) {
            updateAppList(true, SMS_PACKAGE_NAMES);
            // Tells NoticeService, which starts the SMS service only once READ_SMS is granted.
            sendOperationSMSStateBroadcast(true);
        }
    }

    @NeedsPermission(Manifest.permission.READ_CALL_LOG)
    public void applyCallLogPermission() {
        // A call-log grant does not check the entry. It chains to the contacts request, which
        // chains to phone state, and only applyPhoneState checks the call entry, so all three
        // permissions are asked in turn, the same set onActivityResult requires.
        AppListActivityPermissionsDispatcher.applyContactPermissionWithCheck(AppListActivity.this);
    }

    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    public void applyContactPermission() {
        AppListActivityPermissionsDispatcher.applyPhoneStateWithCheck(AppListActivity.this);
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    public void applyPhoneState() {
        // Last link of the chain, reached only after call log and contacts were granted.
        updateAppList(true, CALL_LOG_PACKAGE_NAMES);
        // Tells NoticeService, which starts the call service only once all three are granted.
        sendOperationInCallStateBroadcast(true);
    }




    /**
     * The rationale and never-ask-again handlers are empty, so nothing is shown for those
     * outcomes.
     */
    @OnShowRationale(Manifest.permission.READ_SMS)
    public void showDialogForSMSPermission(final PermissionRequest request) {
    }

    @OnNeverAskAgain(Manifest.permission.READ_SMS)
    public void newAskAgainForSMSPermission(){
    }


    @OnNeverAskAgain(Manifest.permission.READ_CALL_LOG)
    public void newAskAgainForCallLogPermission(){
    }

    @OnNeverAskAgain(Manifest.permission.READ_CONTACTS)
    public void neverAskAgainForContactsPermission(){
    }


    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    public void neverAskAgainForPhoneState(){
    }

    @OnPermissionDenied(Manifest.permission.READ_SMS)
    public void deniedSMSPermission() {
         // A denial asks for the same permission again straight away.
         AppListActivityPermissionsDispatcher.applySMSPermissionWithCheck(AppListActivity.this);
    }

    @OnShowRationale(Manifest.permission.READ_CALL_LOG)
    public void showDialogForCallLogPermission(final PermissionRequest request) {
    }

    @OnShowRationale(Manifest.permission.READ_CONTACTS)
    public void showDialogForContactsPermission(final PermissionRequest request) {
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    public void showDialogForPhoneState(final PermissionRequest request) {
    }

    @OnPermissionDenied(Manifest.permission.READ_CALL_LOG)
    public void deniedCallLogPermission() {
        // Each denial in the call chain asks again for that same link, not for the start of the
        // chain.
        AppListActivityPermissionsDispatcher.applyCallLogPermissionWithCheck(AppListActivity.this);
    }

    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    public void deniedContactsPermission() {
        AppListActivityPermissionsDispatcher.applyContactPermissionWithCheck(AppListActivity.this);
    }


    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    public void deniedPhoneStatePermission() {
        AppListActivityPermissionsDispatcher.applyPhoneStateWithCheck(AppListActivity.this);
    }






    /**
     * 加载应用列表
     */
    private void updateAppInfoItemState() {
        // appInfos is cleared on the calling thread before the loader thread starts adding to it.
        appInfos.clear();
        new Thread() {
            @Override
            public void run() {
                PackageManager mPackageManager = getPackageManager();
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // Only activities with a launcher entry are listed, one ResolveInfo per launcher
                // activity, so an app with two launcher activities gives two rows before the
                // HashSet step.
                List<ResolveInfo> mApps = mPackageManager.queryIntentActivities(mainIntent,
                        PackageManager.GET_ACTIVITIES);
                // 按照应用名称对应用进行排序
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                    // Sorting by display name runs only on API 25 and below.
                    Collections.sort(mApps, new ResolveInfo.DisplayNameComparator(mPackageManager));
                }

                // Only the first element of hide_app is compared below, so further elements have
                // no effect.
                String hide_app[] = getResources().getStringArray(R.array.hide_app);


                // The permission flags decide the two fixed entries: each starts checked only if
                // its permissions are granted and its pseudo package name is in mAppStrings.
                final boolean permissionSMS = (PackageManager.PERMISSION_GRANTED ==
                        ContextCompat.checkSelfPermission(mContext, permission.READ_SMS));
                final boolean permissionCallLog = (PackageManager.PERMISSION_GRANTED ==
                        ContextCompat.checkSelfPermission(mContext, permission.READ_CALL_LOG));
                final boolean permissionContacts = (PackageManager.PERMISSION_GRANTED ==
                        ContextCompat.checkSelfPermission(mContext, permission.READ_CONTACTS));
                final boolean permissionState = (PackageManager.PERMISSION_GRANTED ==
                        ContextCompat.checkSelfPermission(mContext, permission.READ_PHONE_STATE));

                AppInfo info3 = new AppInfo();
                info3.setPackageName("com.lannovik.Microwear.mcwear.incall");
                info3.setAppName(getResources().getString(R.string.push_incall_message));
                if (permissionCallLog && permissionContacts && permissionState) {
                    info3.setChecked(AppPackageUtil.isExistApp("com.lannovik.Microwear.mcwear.incall", mAppStrings));
                } else {
                    info3.setChecked(false);
                }
                info3.setDrawable(getResources().getDrawable(R.mipmap.tel));
                // The call entry is added first and the SMS entry second, so their positions in
                // appInfos1 are 0 and 1.
                appInfos1.add(info3);


                AppInfo info1 = new AppInfo();
                info1.setPackageName("com.lannovik.Microwear.mcwear.sms");
                info1.setAppName(getResources().getString(R.string.push_sms_message));
                if (permissionSMS) {
                    info1.setChecked(AppPackageUtil.isExistApp("com.lannovik.Microwear.mcwear.sms", mAppStrings));
                } else {
                    info1.setChecked(false);
                }
                info1.setDrawable(getResources().getDrawable(R.mipmap.info));
                appInfos1.add(info1);

                List<AppInfo> appInfoslist = new ArrayList<>();

                for (ResolveInfo info : mApps) {
                    AppInfo appInfo = new AppInfo();
                    // 应用包名
                    String packName = info.activityInfo.packageName;
                    String name = info.activityInfo.applicationInfo.loadLabel(
                            getPackageManager()).toString();
                    Drawable drawable = info.activityInfo.loadIcon(getPackageManager());
                    LogUtil.e("Name=" + name + " packageName=" + packName);

                    if (!packName.equals(hide_app[0])) {
                        appInfo.setPackageName(packName);
                        appInfo.setAppName(name);

                        // A package saved on an earlier visit starts checked.
                        appInfo.setChecked(AppPackageUtil.isExistApp(packName, mAppStrings));
                        appInfo.setDrawable(drawable);


                        appInfoslist.add(appInfo);

                    }
                }
                // The LinkedHashSet drops entries that AppInfo's equals and hashCode treat as equal.
                // The new list keeps the order from above.
                Set<AppInfo> mInfosSet = new LinkedHashSet<AppInfo>(appInfoslist);
                List<AppInfo> mInfosList = new ArrayList<>(mInfosSet);


                // Appends at the end of appInfos.
                appInfos.addAll(appInfos.size(), mInfosList);


                // Hands off to MyHandler on the main thread, which binds the lists and hides the
                // animation.
                mHandler.sendEmptyMessage(SHOW_APP_PROMPT_LIST);
            }

        }.start();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the lists behind the animation while the screen is away; onResume brings them back
        // after its delay.
        showWaitAnimation();

    }

    private void updateAppListToDB() {
        List<String> appList = new ArrayList<>();
        // Nothing is saved if initView never ran or the lists are not yet bound; otherwise both
        // lists are read.
        if (appInfos == null || adapterApp == null) {
            return;
        }
        for (AppInfo info : appInfos) {
            if (info.isChecked()) {
                appList.add(info.getPackageName());
            }
        }

        for (AppInfo info : appInfos1) {
            if (info.isChecked()) {
                appList.add(info.getPackageName());
            }
        }
        // An empty selection removes the key instead of saving an empty list, so with nothing
        // checked the next visit reads no stored names.
        if (appList.size() > 0) {
            PreferencesHelper.saveData("SEND_MESSAGE_APPLIST", appList);
        } else {
            PreferencesHelper.remove("SEND_MESSAGE_APPLIST");
        }
    }

    /**
     * Sets the checked state of the first entry whose package matches any name in packageNames,
     * searching appInfos before appInfos1, and refreshes only that list's adapter. It returns at
     * the first match, so each call changes one entry. Example: for updateAppList(true,
     * SMS_PACKAGE_NAMES), when no launcher app has that name, the search reaches appInfos1 index 1
     * and checks the SMS entry.
     */
    private void updateAppList(boolean check, String[] packageNames) {
        for (int i = 0; i < appInfos.size(); i++) {
            for (int j = 0; j < packageNames.length; j++) {
                if (appInfos.get(i).getPackageName().equals(packageNames[j])) {
                    appInfos.get(i).setChecked(check);
                    adapterApp.notifyDataSetChanged();
                    return;
                }
            }
        }
        for (int i = 0; i < appInfos1.size(); i++) {
            for (int j = 0; j < packageNames.length; j++) {
                if (appInfos1.get(i).getPackageName().equals(packageNames[j])) {
                    appInfos1.get(i).setChecked(check);
                    adapterApp1.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * True only when the entry at position is unchecked, its package is in packageName and the
     * device runs API 23 or later. E.g. an unchecked SMS entry on API 29 gives true; the same
     * entry already checked gives false, so a tap just unchecks it.
     */
    private boolean isApplyPermission(int position, String[] packageName, List<AppInfo> appInfoList) {
        boolean isContain = false;
        String mPackageName = appInfoList.get(position).getPackageName();
        for (int i = 0; i < packageName.length; i++) {
            if (mPackageName.equals(packageName[i])) {
                isContain = true;
                break;
            } else {
                isContain = false;
            }
        }
        return !appInfoList.get(position).isChecked() && isContain && Build.VERSION.SDK_INT >= 23;
    }

    /**
     * 显示加载动画
     */
    private void showWaitAnimation() {
        mAnimationView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mListView1.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.load_anim);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        // Clearing first lets repeated calls, such as from initView and then onStop, restart the
        // animation from its start.
        mAnimationImg.clearAnimation();
        mAnimationImg.startAnimation(animation);
    }

    /**
     * 隐藏加载动画
     */
    private void hideWaitAnimation() {
        // Both lists become visible again and the animation stops.
        if (mAnimationImg != null) {
            mAnimationView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mListView1.setVisibility(View.VISIBLE);
            mAnimationImg.clearAnimation();
        }
    }


    //发送操作通知状态广播
    private void sendOperationInCallStateBroadcast(boolean operationState) {
        Intent intent = new Intent();
        // Announces the new call-entry state; listeners match on this action and read the boolean
        // under the operation_state_tag extra.
        intent.setAction("com.lannovik.Microwear.mcwear.operation_in_call_state");
        intent.putExtra("com.lannovik.Microwear.mcwear.operation_state_tag", operationState);
        sendBroadcast(intent);
    }

    //发送操作短信状态广播
    private void sendOperationSMSStateBroadcast(boolean operationState) {
        Intent intent = new Intent();
        // Announces the new SMS-entry state under the same extra key as the call broadcast, with
        // its own action.
        intent.setAction("com.lannovik.Microwear.mcwear.operation_sms_state");
        intent.putExtra("com.lannovik.Microwear.mcwear.operation_state_tag", operationState);
        sendBroadcast(intent);
    }




}
