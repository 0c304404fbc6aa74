/*
 * Lazily created process-wide singleton whose shown job is to forward phone call state to the
 * wearable through ProtocolUtil. CallService reaches it through getInstance from its handler and
 * calls sendCallStateInfoToSD. It passes true while a call is ringing and false once the phone is
 * idle or off hook. The read-state, buffer, handler and preference fields are held per instance
 * and are not touched by the shown methods.
 */
package com.lannovik.Microwear.ble.message;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.example.blesdk.protocol.ProtocolUtil;

import java.util.concurrent.ExecutorService;

public class MessageClient {

    /**
     * Read-state values for mReadState, which starts at RD_STATE_IDLE.
     */
    private static final int RD_STATE_IDLE = 0;
    private static final int RD_STATE_REQ = 1;
    private static final int RD_STATE_PEND = 2;
    private static MessageClient mInstance = null;
    private int mReadState = RD_STATE_IDLE;

    private ExecutorService mSaveDataThreadPool;
    private ExecutorService mSynDataThreadPool;
    private Context mContext = null;
    private BluetoothGattCharacteristic mMessageCharacteristic = null;
    private BluetoothGattCharacteristic mReadCharacteristic = null;

    private Handler mAnalysisHandler;

    private HandlerThread mHandlerThread;
    private static final int ANALYSIS_HANDLER_FLAG = 1;

    private BluetoothGatt mBluetoothGatt;
    /**
     * Allocated with the instance at 1024 * 200 = 204800 bytes.
     */
    private byte[] recvBuffer = new byte[1024 * 200];
    private int recvLength = 0;
    private int recvState = 0;

    private static final int FINISH_SYNC_SPORT_DATA_FLAG = 16;

    private int pkg_dataLen;
    private int pkg_type;
    private int pkg_timeStamp;

    private static final int SYNC_USER_INFO_SD = 17;
    private static final int SYNC_ALARM_CLOCK = 18;

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    private int mSportIndex = 0;

    private boolean isSyncSportIng=false;
    private  boolean isSyncSport=false;

    /**
     * The method is synchronized so that two threads racing on the first call cannot each create
     * an instance.
     */
    public static synchronized MessageClient getInstance() {
        if (mInstance == null) {
            mInstance = new MessageClient();
        }
        return mInstance;
    }

    /*==========================================synchronize incoming call================================================*/
    /**
     * syn report call alert information
     *
     * @param number
     * @param name
     * @param callStateIndicator
     */

    public void sendCallStateInfoToSD(String number, String name, boolean callStateIndicator) {
        // A null number is replaced with placeholder text so the protocol call always gets a
        // non-null number, while name is passed on unchanged and may be null.
        if (number == null) {
            number = "empty phone";
        }

        // ProtocolUtil takes the name first and the number second, the reverse of this method's
        // parameter order.
        ProtocolUtil.getInstance().syncTelCallStatue(name, number, callStateIndicator);
        Log.e("TAG", "sendInCallInfo");
    }
}
