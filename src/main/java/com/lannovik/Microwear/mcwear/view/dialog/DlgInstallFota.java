/*
 * Downloads a firmware image and then sends it to a connected watch through the FotaOperator
 * singleton, showing progress in a dialog that closes itself once an outcome arrives. The
 * constructor registers a FOTA callback and a Bluetooth state receiver, then checks the network; a
 * delayed runnable starts the download, and its success listener launches the single background
 * send task. The download listener, FOTA callback and receiver post messages to MyHandler instead
 * of touching views. MyHandler then either updates the progress views or passes a result code to
 * updateTextView, which toasts and dismisses. Dismissing undoes both registrations and cancels the
 * task.
 */
package com.lannovik.Microwear.mcwear.view.dialog;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.blesdk.utils.LogUtil;
import com.mediatek.ctrl.fota.common.FotaOperator;
import com.mediatek.ctrl.fota.common.FotaVersion;
import com.mediatek.ctrl.fota.common.IFotaOperatorCallback;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.util.DownloadUtil;
import com.lannovik.Microwear.util.FileUtil;
import com.lannovik.Microwear.util.NetworkStateUtil;
import com.lannovik.Microwear.util.ToastUtil;
import com.lannovik.Microwear.util.UiThreadHandler;

import java.io.File;

public class DlgInstallFota extends Dialog implements View.OnClickListener {
    private DlgListener mListener;
    ProgressBar mProgressBar;
    private TextView mProgressText;
    private TextView mProgressTitle;
    private boolean isSending = false;
    /**
     * Last percent shown, from either the download or the send. updateTextView reads it to tell a
     * finished transfer from an interrupted one.
     */
    private int mSendFotaProgress = 0;
    /**
     * "what" codes handled by MyHandler. They are a separate numbering from the status codes and
     * arg1 codes below, so equal values such as 2 do not clash.
     */
    private static final int MSG_PROGRESS_UPDATE = 20;
    private static final int MGS_TEXT_VIEW_UPDATE = 10;
    private static final int SEND_FOTA_FILE_TO_SD = 1;
    private static final int SHOW_FOTA_FILE_SIZE = 2;
    /**
     * Status codes delivered to onStatusReceived by FotaOperator. Each negative one listed here is
     * handled as a failure.
     */
    private static final int FOTA_UPDATE_VIA_BT_COMMON_ERROR = -1;
    private static final int FOTA_UPDATE_VIA_BT_WRITE_FILE_FAILED = -2;
    private static final int FOTA_UPDATE_VIA_BT_DISK_FULL = -3;
    private static final int FOTA_UPDATE_VIA_BT_DATA_TRANSFER_ERROR = -4;
    private static final int FOTA_UPDATE_VIA_BT_TRIGGER_FAILED = -5;
    private static final int FOTA_UPDATE_VIA_BT_TRIGGER_FAILED_CAUSE_LOW_BATTERY = -7;
    private static final int FOTA_UPDATE_VIA_BT_FAILED = -6;
    private static final int READ_FILE_FAILED = -101;
    private static final int FILE_NOT_FOUND_ERROR = -100;
    private static final int FOTA_UPDATE_VIA_BT_SUCCESS = 3;
    /**
     * arg1 codes sent with MGS_TEXT_VIEW_UPDATE and interpreted by updateTextView. Despite its
     * name, MSG_ARG1_DOWNLOAD_FINISHED is posted when the send reports FOTA_SEND_VIA_BT_SUCCESS.
     */
    private static final int MSG_ARG1_DOWNLOAD_FINISHED = 1;
    private static final int MSG_ARG1_DOWNLOAD_FAILED = 4;
    private static final int MSG_ARG1_UPDATE_FINISHED = 2;
    private static final int MSG_ARG1_UPDATE_FAILED_CAUSE_DISCONNECTED = 3;
    private static final int MSG_ARG1_UPDATE_FAILED = 5;
    private static final int FOTA_SEND_VIA_BT_SUCCESS = 2;
    private static final String FOTA_VERSION_GET_FAILED = "-8";
    private static final int MSG_SEND_TIME_OUT = 11;
    private static final int SEND_TIMEOUT = 120000;
    DownloadUtil.OnDownloadListener mOnDownloadListener = new DownloadUtil.OnDownloadListener() {
        @Override
        public void onDownloadSuccess() {
            LogUtil.d("onDownloadSuccess: " + mClock_path);
            try {
                // Rebuilds the file path from the same folder that download() passes to
                // DownloadUtil, plus mFileName.
                String destPath = mClock_path + mFileName;
                double fotaFileSize = FileUtil.getFileOrFilesSize(destPath, 2);
                Message message = mHandler.obtainMessage(SHOW_FOTA_FILE_SIZE);
                message.obj = fotaFileSize + "kb";
                mHandler.sendMessage(message);
                // An AsyncTask instance runs only once. A second execute throws
                // IllegalStateException, which is caught here and shown as a failed update.
                mTransferTask.execute(destPath);
            } catch (java.lang.IllegalStateException e) {
                ToastUtil.showToast(R.string.update_failed, Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onDownloading(int progress) {
            LogUtil.d("mOnDownloadListener: " + progress);
            // Download progress uses the same message as send progress, so one bar and one percent
            // label serve both phases.
            Message msg = mHandler.obtainMessage(MSG_PROGRESS_UPDATE);
            msg.arg1 = progress;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onDownloadFailed() {
            LogUtil.d("onDownloadFailed: ");
            Message fialed = mHandler.obtainMessage();
            // The handler reports a failed download under this what (updateTextView has no case for it).
            fialed.what = MSG_ARG1_DOWNLOAD_FAILED;
            fialed.arg1 = MSG_ARG1_DOWNLOAD_FAILED;
            mHandler.sendMessage(fialed);
        }
    };
    // The firmware goes to the app's own folder, which other apps cannot write.
    private String mClock_path = getContext().getFilesDir().getAbsolutePath() + File.separator;
    private String mFileName = "flash.bin";
    /**
     * Sets the title to the downloading text before starting the download. updateFota posts it
     * with a 200 ms delay.
     */
    private Runnable mStartdownload = new Runnable() {
        @Override
        public void run() {
            mProgressTitle.setText(R.string.downloading_fota);
            download();
        }
    };
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * dialog, so every message is handled on that thread.
     */
    private MyHandler mHandler = new MyHandler();
    private IFotaOperatorCallback mFotaCallBack = new IFotaOperatorCallback() {
        @Override
        public void onCustomerInfoReceived(String s) {
            LogUtil.d("IFotaOperatorCallback:" + s);
        }

        @Override
        public void onFotaVersionReceived(FotaVersion fotaVersion) {
            LogUtil.d("IFotaOperatorCallback FotaVersion:" + fotaVersion.mVersionString);
        }

        @Override
        public void onStatusReceived(int i) {
            Log.e("TAG", "status" + i);
            // Status codes not listed here are only logged.
            switch (i) {
                case FILE_NOT_FOUND_ERROR:
                case READ_FILE_FAILED:
                case FOTA_UPDATE_VIA_BT_COMMON_ERROR:
                case FOTA_UPDATE_VIA_BT_WRITE_FILE_FAILED:
                case FOTA_UPDATE_VIA_BT_DISK_FULL:
                case FOTA_UPDATE_VIA_BT_DATA_TRANSFER_ERROR:
                case FOTA_UPDATE_VIA_BT_TRIGGER_FAILED:
                case FOTA_UPDATE_VIA_BT_FAILED:
                case FOTA_UPDATE_VIA_BT_TRIGGER_FAILED_CAUSE_LOW_BATTERY:
                    // Cancels only a task that is still running and not already cancelled.
                    if (!mTransferTask.isCancelled() && mTransferTask.getStatus() == AsyncTask.Status.RUNNING) {
                        mTransferTask.cancel(true);
                    }
                    if (i == FOTA_UPDATE_VIA_BT_TRIGGER_FAILED_CAUSE_LOW_BATTERY) {
                        ToastUtil.showToast(R.string.trigger_failed_due_to_low_battery, Toast.LENGTH_LONG);
                    } else {
                        ToastUtil.showToast(R.string.update_failed, Toast.LENGTH_LONG);
                    }
                    // The failure toast above is followed by MSG_ARG1_UPDATE_FAILED, which makes
                    // updateTextView close the dialog.
                    Message message = mHandler.obtainMessage();
                    message.what = MGS_TEXT_VIEW_UPDATE;
                    message.arg1 = MSG_ARG1_UPDATE_FAILED;
                    mHandler.sendMessage(message);
                    break;
                case FOTA_SEND_VIA_BT_SUCCESS:
                    // A finished send sets the sent-via-Bluetooth title and closes the dialog. No
                    // update-success toast is shown in this case.
                    Message sendFinish = mHandler.obtainMessage();
                    sendFinish.what = MGS_TEXT_VIEW_UPDATE;
                    sendFinish.arg1 = MSG_ARG1_DOWNLOAD_FINISHED;
                    mHandler.sendMessage(sendFinish);
                    break;
                case FOTA_UPDATE_VIA_BT_SUCCESS:
                    Message updatefinish = mHandler.obtainMessage();
                    updatefinish.what = MGS_TEXT_VIEW_UPDATE;
                    updatefinish.arg1 = MSG_ARG1_UPDATE_FINISHED;
                    mHandler.sendMessage(updatefinish);
                    break;
            }
        }

        @Override
        public void onConnectionStateChange(int newConnectionState) {
            Log.e("TAG", "newConnectionState" + newConnectionState);
            // state 5 is treated as a lost connection to the watch
            if (newConnectionState == 5) {
                mTransferTask.cancel(true);
                // updateTextView decides the outcome from mSendFotaProgress: a disconnect at 100%
                // is still reported as updated firmware.
                Message disconnect = mHandler.obtainMessage();
                disconnect.what = MGS_TEXT_VIEW_UPDATE;
                disconnect.arg1 = MSG_ARG1_UPDATE_FAILED_CAUSE_DISCONNECTED;
                mHandler.sendMessage(disconnect);
            }
        }

        @Override
        public void onProgress(int i) {
            // Send progress goes through the same message as download progress, overwriting
            // mSendFotaProgress.
            Message progress = mHandler.obtainMessage(MSG_PROGRESS_UPDATE);
            progress.arg1 = i;
            mHandler.sendMessage(progress);
            Log.e("TAG", "onProgress:" + i);
        }
    };

    /**
     * Created once with the dialog, so one dialog can start at most one send. Its result arrives
     * through mFotaCallBack, not through the task's return value.
     */
    private AsyncTask<String, Void, Void> mTransferTask = new AsyncTask<String, Void, Void>() {
        @Override
        protected Void doInBackground(String... strings) {
            isSending = true;
            // Resets the bar to 0 before sending. Otherwise a 100 left over from the download
            // would make a disconnect before any data is sent look like a completed transfer in
            // updateTextView.
            Message progress = mHandler.obtainMessage(MSG_PROGRESS_UPDATE);
            progress.arg1 = 0;
            mHandler.sendMessage(progress);
            // The path of the downloaded firmware file, passed in from onDownloadSuccess.
            String updateFotaFile = strings[0];
            FotaOperator.getInstance(getContext()).sendFotaFirmwareData(5, updateFotaFile);
            return null;
        }
    };


    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // If the extra is missing, the default ERROR is returned, which never equals
                // STATE_OFF, so the broadcast is ignored.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Turning Bluetooth off is handled exactly like the watch disconnecting.
                if (state == BluetoothAdapter.STATE_OFF) {
                    mTransferTask.cancel(true);
                    Message bluetoothState = mHandler.obtainMessage();
                    bluetoothState.what = MGS_TEXT_VIEW_UPDATE;
                    bluetoothState.arg1 = MSG_ARG1_UPDATE_FAILED_CAUSE_DISCONNECTED;
                    mHandler.sendMessage(bluetoothState);
                }
            }
        }
    };

    /**
     * Field initializers, including the getContext() call in mClock_path, run after super() and
     * before this body. The views are looked up before updateFota because mStartdownload writes to
     * mProgressTitle.
     */
    public DlgInstallFota(@NonNull Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_install_fota);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mProgressText = (TextView) findViewById(R.id.progress_text);
        mProgressTitle = (TextView) findViewById(R.id.progress_title);
        // Both registrations happen before any download starts, so no status or Bluetooth change
        // from the send is missed.
        FotaOperator.getInstance(getContext()).registerFotaCallback(mFotaCallBack);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        getContext().registerReceiver(mReceiver, filter);
        mProgressText.setText("0%");
        mProgressBar.setVisibility(View.VISIBLE);
        updateFota();
        // Dismissal, whether from closeDlg or a touch outside, runs this teardown.
        setOnDismissListener((dialog) -> {
            if (!mTransferTask.isCancelled()) {
                mTransferTask.cancel(true);
            }
            FotaOperator.getInstance(getContext()).unregisterFotaCallback(mFotaCallBack);
            getContext().unregisterReceiver(mReceiver);
            // Drops queued messages so none update views or call updateTextView after the dialog
            // is gone.
            mHandler.removeCallbacksAndMessages(null);
            mSendFotaProgress = 0;
        });
        // Returning true consumes every key event, including Back. Only a touch outside or a
        // result can close the dialog.
        setOnKeyListener(((dialog, keyCode, event) -> {
            return true;
        }));
    }

    private void closeDlg() {
        dismiss();
    }

    private void download() {
        // The URL comes from the fota.url system property, with a built-in default when it is not
        // set.
        String url = System.getProperty("fota.url", "https://download.fota-host.example/fota/flash.bin");
        DownloadUtil.getInstance().download(url, mClock_path, mOnDownloadListener);
    }

    private void updateFota() {
        // With no network, only a toast is shown and the dialog stays open at 0%.
        if (NetworkStateUtil.isNetworkAvailableAndConnected(getContext())) {
            UiThreadHandler.postDelayed(mStartdownload, 200L);
        } else {
            ToastUtil.showToast(R.string.network_unavailable, Toast.LENGTH_LONG);
        }
    }


    public void setDlgListener(DlgListener listener) {
        mListener = listener;
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEND_FOTA_FILE_TO_SD:
                    mProgressText.setText("0%");
                    mProgressBar.setProgress(0);
                    String updateFotaFile = (String) msg.obj;
                    // An empty or null path stops here with a failure toast and starts no send.
                    if (TextUtils.isEmpty(updateFotaFile)) {
                        ToastUtil.showToast(R.string.update_failed, Toast.LENGTH_LONG);
                        return;
                    }
                    try {
                        mTransferTask.execute(updateFotaFile);
                    } catch (java.lang.IllegalStateException e) {
                        ToastUtil.showToast(R.string.update_failed, Toast.LENGTH_LONG);
                    }
                    break;
                case SHOW_FOTA_FILE_SIZE:
                    mProgressTitle.setText(getContext().getString(R.string.sending_fota_file) + " (" + msg.obj + ")");
                    break;
                case MGS_TEXT_VIEW_UPDATE:
                    updateTextView(msg.arg1);
                    break;
                case MSG_PROGRESS_UPDATE:
                    // Example: arg1 45 stores 45, shows "45 %" and sets the bar to 45.
                    mSendFotaProgress = msg.arg1;
                    mProgressText.setText(msg.arg1 + " %");
                    mProgressBar.setProgress(msg.arg1);
                    break;
                // what 4 is the failed-download report. It only toasts and leaves the dialog open.
                case MSG_ARG1_DOWNLOAD_FAILED:
                    ToastUtil.showToast(R.string.downloading_fota_error, Toast.LENGTH_LONG);
                    break;
                case MSG_SEND_TIME_OUT:
                    Log.e("TAG", "MGS_TEXT_VIEW_UPDATE");
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Maps an arg1 result code to a toast or title, then closes the dialog. Codes not listed here
     * do nothing.
     */
    private void updateTextView(int state) {
        if (state == MSG_ARG1_UPDATE_FINISHED) {
            ToastUtil.showToast(R.string.updated_firmware, Toast.LENGTH_LONG);
            Log.e("TAG", "MSG_ARG1_UPDATE_FINISHED");
            closeDlg();
        } else if (state == MSG_ARG1_UPDATE_FAILED_CAUSE_DISCONNECTED) {
            // Example: a disconnect at 100 shows the sent title and the updated toast, while a
            // disconnect at 87 shows the disconnected-during-transfer toast. Both cases close the
            // dialog.
            if (mSendFotaProgress == 100) {
                mProgressTitle.setText(R.string.download_succeed_via_bt);
                ToastUtil.showToast(R.string.updated_firmware, Toast.LENGTH_LONG);
            } else {
                ToastUtil.showToast(R.string.bt_disconnected_while_transfer, Toast.LENGTH_LONG);
            }
            closeDlg();
            Log.e("TAG", "MSG_ARG1_UPDATE_FAILED_CAUSE_DISCONNECTED " + " progress=" + mSendFotaProgress);
        } else if (state == MSG_ARG1_DOWNLOAD_FINISHED) {
            mProgressTitle.setText(R.string.download_succeed_via_bt);
            closeDlg();
            Log.e("TAG", "MSG_ARG1_DOWNLOAD_FINISHED ");
        } else if (state == MSG_ARG1_UPDATE_FAILED) {
            ToastUtil.showToast(R.string.update_failed, Toast.LENGTH_LONG);
            closeDlg();
            Log.e("TAG", "MSG_ARG1_UPDATE_FAILED ");
        }
    }
}
