/*
 * Restarts the background BLE service whenever one of a fixed set of system broadcasts arrives,
 * and records screen on and off in the shared AppConst.isScreenOn flag. getIntentFilter supplies
 * the actions that onReceive switches on, and AppService registers this receiver with that filter
 * in its own onCreate. Every matched broadcast ends in startService, which starts the service only
 * when it is not already running.
 */
package com.lannovik.Microwear.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.example.basic.utils.AppUtil;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.base.AppConst;
import com.lannovik.Microwear.ui.service.AppService;

public class KeepAliveReceiver extends BroadcastReceiver {
    /**
     * The running check compares against this string, so it must stay equal to AppService's fully
     * qualified class name.
     */
    private static final String className = "com.lannovik.Microwear.ui.service.AppService";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Screen on and off update the shared flag before the restart check. The other handled
        // actions only log and restart, and any unlisted action is ignored.
        switch (intent.getAction()) {
            case Intent.ACTION_BOOT_COMPLETED:
                LogUtil.i("KeepAliveReceiver---开机广播");
                startService(context);
                break;
            case Intent.ACTION_SCREEN_OFF://灭屏
                AppConst.isScreenOn = false;
                LogUtil.i(
                        "KeepAliveReceiver---灭屏广播");
                startService(context);
                break;
            case Intent.ACTION_SCREEN_ON://亮屏广播
                AppConst.isScreenOn = true;
                LogUtil.i(
                        "KeepAliveReceiver---亮屏广播");
                startService(context);
                break;
            case Intent.ACTION_USER_PRESENT://解屏/解锁
                LogUtil.i(
                        "KeepAliveReceiver---解锁广播");
                startService(context);
                break;
            case Intent.ACTION_CLOSE_SYSTEM_DIALOGS://长按电源键
                LogUtil.i(
                        "KeepAliveReceiver---长按电源键");
                startService(context);
                break;
            case ConnectivityManager.CONNECTIVITY_ACTION://网络变化
                LogUtil.i(
                        "KeepAliveReceiver---网络状态改变");
                startService(context);
                break;
            default:
                break;
        }
    }

    /**
     * 开启保活需要监听的事件
     */
    public IntentFilter getIntentFilter() {
        // Each action added here needs a matching case in onReceive, or the broadcast is delivered
        // but does nothing.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return intentFilter;
    }

    private void startService(Context context) {
        boolean isServiceRun = AppUtil.isServiceRunning(context, className);
        if (!isServiceRun) {
            LogUtil.i("服务停止了，重启服务");
            Intent intent = new Intent(context.getApplicationContext(), AppService.class);
            // From API 26 a background start must use startForegroundService, and the started
            // service then has to call startForeground promptly. AppService does that in onCreate
            // through initNotification.
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                context.getApplicationContext().startForegroundService(intent);
            } else {
                context.getApplicationContext().startService(intent);
            }
        } else {
            LogUtil.i("服务正在运行......");
        }
    }
}
