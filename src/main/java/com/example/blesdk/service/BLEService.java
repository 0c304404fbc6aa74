package com.example.blesdk.service;

import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.example.blesdk.callback.BluetoothStatusCallBack;

/**
 * Base of the app's long-running service: watches the phone's Bluetooth switch and reports each
 * on/off change through notificationBluetoothStateChanged. A is the app's Application type.
 */
public class BLEService<A extends Application> extends Service {

    private final BroadcastReceiver mBluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                return;
            }
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // The turning-on/turning-off steps in between are not reported.
            if (state == BluetoothAdapter.STATE_ON) {
                notificationBluetoothStateChanged(true);
            } else if (state == BluetoothAdapter.STATE_OFF) {
                notificationBluetoothStateChanged(false);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // From API 33 a runtime receiver states whether other apps may reach it; the system
        // broadcast still arrives when it is not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mBluetoothStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBluetoothStateReceiver, filter);
        }
    }

    /**
     * Sticky, so the system restarts the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mBluetoothStateReceiver);
        super.onDestroy();
    }

    /**
     * Not bindable; it is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Tells the BluetoothStatusCallBack listeners; subclasses add their own handling and call super.
     */
    protected void notificationBluetoothStateChanged(boolean open) {
        if (open) {
            BluetoothStatusCallBack.onOpen();
        } else {
            BluetoothStatusCallBack.onOff();
        }
    }
}
