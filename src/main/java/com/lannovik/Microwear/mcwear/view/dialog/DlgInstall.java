/*
 * A dialog that shows a watch-face preview and, on confirm, installs the face file on the
 * connected device. The file is either downloaded over HTTP first or taken from a local path.
 * startUpdateDial then checks its size and runs the single mTransferTask, which calls DialOperator
 * off the main thread. Download callbacks, FOTA status and progress callbacks, and the
 * Bluetooth-off broadcast all post messages to mHandler, which updates the size text and progress
 * bar and closes the dialog. The constructor registers the FOTA callback and the receiver, and the
 * dismiss listener unregisters both, cancels the task and drops pending messages.
 */
package com.lannovik.Microwear.mcwear.view.dialog;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.basic.http.glide.GlideUtils;
import com.example.blesdk.utils.LogUtil;
import com.mediatek.ctrl.fota.common.FotaVersion;
import com.mediatek.ctrl.fota.common.IFotaOperatorCallback;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.controller.DialOperator;
import com.lannovik.Microwear.util.DownloadUtil;
import com.lannovik.Microwear.util.FileUtil;
import com.lannovik.Microwear.util.NetworkStateUtil;
import com.lannovik.Microwear.util.ToastUtil;
import com.lannovik.Microwear.util.UiThreadHandler;
import com.lannovik.Microwear.util.pgbar.TextProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

/**
 * 表盘安装
 */
public class DlgInstall extends Dialog implements View.OnClickListener {

    FrameLayout fl_back;

    // Dial Send message value
    private static final int DIAL_SEND_VIA_BT_SUCCESS = 2;
    // Dial Update message value
    private static final int DIAL_UPDATE_VIA_BT_SUCCESS = 3;
    /**
     * Status codes delivered to onStatusReceived. Each negative code listed in its failure branch,
     * plus the two file errors, cancels a running transfer and ends the dialog with a failure
     * toast.
     */
    private static final int DIAL_UPDATE_TRIGGER_FAILED_CAUSE_LOW_BATTERY = -7;
    private static final int DIAL_UPDATE_VIA_BT_FAILED = -6;
    private static final int DIAL_UPDATE_VIA_BT_TRIGGER_FAILED = -5;
    private static final int DIAL_UPDATE_VIA_BT_DATA_TRANSFER_ERROR = -4;
    private static final int DIAL_UPDATE_VIA_BT_DISK_FULL = -3;
    private static final int DIAL_UPDATE_VIA_BT_WRITE_FILE_FAILED = -2;
    private static final int DIAL_UPDATE_VIA_BT_COMMON_ERROR = -1;
    private static final String DIAL_VERSION_GET_FAILED = "-8";
    private static final int FILE_NOT_FOUND_ERROR = -100;
    private static final int READ_FILE_FAILED = -101;

    Button mBtn;
    // 图像
    CircleImageView cv_image;
    // 表盘大小
    TextView tv_dial_size;
    TextProgressBar mProgressBar;


    private boolean isSending = false;


    /* 1:发送表盘文件  2：显示表盘文件大小 3:表盘文件错误 */
    private static final int SEND_DIAL_FILE_TO_SD = 1;
    /**
     * Message.what values for mHandler. They are a separate space from the status codes above,
     * even where the numbers coincide, such as SHOW_DIAL_FILE_SIZE and DIAL_SEND_VIA_BT_SUCCESS
     * both being 2.
     */
    private static final int SHOW_DIAL_FILE_SIZE = 2;
    private static final int SHOW_DIAL_FILE_SIZE_ERROR = 3;
    /**
     * Holds the last progress reported by onProgress. A disconnect arriving when this is exactly
     * 100 is reported as success. It is reset to 0 on dismiss.
     */
    private int mSendDailProgress = 0;
    //发送超时 2min
    private static final int SEND_TIMEOUT = 1000 * 60 * 2;

    /**
     * Carries one of the MSG_ARG1_* outcomes in arg1, and mHandler routes it to updateTextView.
     */
    private static final int MGS_TEXT_VIEW_UPDATE = 10;
    private static final int MSG_SEND_TIME_OUT = 11;
    private static final int MSG_PROGRESS_UPDATE = 20;

    /**
     * The outcome codes for updateTextView. DOWNLOAD_FINISHED is sent when the device reports
     * DIAL_SEND_VIA_BT_SUCCESS, and it closes the dialog without a toast.
     */
    private static final int MSG_ARG1_DOWNLOAD_FINISHED = 1;
    private static final int MSG_ARG1_UPDATE_FINISHED = 2;
    private static final int MSG_ARG1_UPDATE_FAILED_CAUSE_DISCONNECTED = 3;
    private static final int MSG_ARG1_DOWNLOAD_FAILED = 4;
    private static final int MSG_ARG1_UPDATE_FAILED = 5;
    private boolean mLoadDown = false;

    /**
     * The success callback passes the saved file to startUpdateDial. The progress and failure
     * callbacks only change the size text, and they do it through mHandler rather than touching
     * the view directly.
     */
    DownloadUtil.OnDownloadListener mOnDownloadListener = new DownloadUtil.OnDownloadListener() {
        @Override
        public void onDownloadSuccess() {
            LogUtil.d("onDownloadSuccess: " + mClock_path);
            mLoadDown = true;
            startUpdateDial();
        }

        @Override
        public void onDownloading(int progress) {
            LogUtil.d("mOnDownloadListener: " + progress);
            Message msg = mHandler.obtainMessage(SHOW_DIAL_FILE_SIZE);
            // The raw progress value is shown with a "kb" suffix, so a progress of 35 displays as
            // "35kb".
            msg.obj = progress + "kb";
            mHandler.sendMessage(msg);
        }

        @Override
        public void onDownloadFailed() {
            LogUtil.d("onDownloadFailed: ");
            mLoadDown = false;
            Message msg = mHandler.obtainMessage(SHOW_DIAL_FILE_SIZE);
            // On failure the dialog stays open, with the button already hidden and the progress
            // bar visible.
            msg.obj = getContext().getResources().getString(R.string.update_dial_failed);
            mHandler.sendMessage(msg);
        }
    };

    /**
     * This is a directory for downloads but a full path for local installs. startUpdateDial joins
     * it to mFileName with no separator, so the two parts must already split the path correctly.
     */
    private String mClock_path = DownloadUtil.getSDCardPath();
    /**
     * download() overwrites this with the last URL segment. In local mode onClick sets it to the
     * image argument.
     */
    private String mFileName = "CLK99";
    private String mFileUrl = "";
    private String mImageUrl = "";
    /**
     * updateDial posts this runnable with a 200 ms delay.
     */
    private Runnable mStartdownload = new Runnable() {
        @Override
        public void run() {
            download();
        }
    };

    /**
     * Handler's no-argument constructor binds it to the looper of the thread that builds the
     * dialog. All view updates below depend on that being the UI thread.
     */
    private MyHandler mHandler = new MyHandler();
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case SHOW_DIAL_FILE_SIZE_ERROR:
                    tv_dial_size.setText((String) msg.obj);
                    break;
                case SEND_DIAL_FILE_TO_SD:
                    // The progress bar is cleared before a new transfer starts.
                    mProgressBar.setProgress(0);

                    String filepath = (String) msg.obj;
                    // An empty path shows a failure toast and returns from handleMessage without
                    // starting a transfer.
                    if (TextUtils.isEmpty(filepath)) {
                        ToastUtil.showToast(R.string.update_failed, Toast.LENGTH_LONG);
                        return;
                    }
                    try {
                        // An AsyncTask can execute only once, so a second execute on the same task
                        // throws IllegalStateException, which is turned into a failure toast here.
                        mTransferTask.execute(filepath);
                    } catch (IllegalStateException e) {
                        ToastUtil.showToast(R.string.update_failed, Toast.LENGTH_LONG);
                    }
                    break;
                case SHOW_DIAL_FILE_SIZE:
                    tv_dial_size.setText((String) msg.obj);
                    break;
                case MGS_TEXT_VIEW_UPDATE:
                    updateTextView(msg.arg1);
                    break;
                case MSG_SEND_TIME_OUT:
                    Log.e("TAG", "MGS_TEXT_VIEW_UPDATE");
                    break;
                case MSG_PROGRESS_UPDATE:
                    mSendDailProgress = msg.arg1;
                    mProgressBar.setProgress(msg.arg1);
                    // A progress of 100 counts as finished without waiting for a success status.
                    // It queues the UPDATE_FINISHED outcome, which closes the dialog.
                    if (mSendDailProgress >= 100) {
                        Message fullMsg = mHandler.obtainMessage();
                        fullMsg.what = MGS_TEXT_VIEW_UPDATE;
                        fullMsg.arg1 = MSG_ARG1_UPDATE_FINISHED;
                        mHandler.sendMessage(fullMsg);
                    }
                    break;
            }
        }
    }


    /**
     * Registered with DialOperator in the constructor and unregistered on dismiss. Its methods
     * only forward events as handler messages, cancelling the transfer where needed.
     */
    private IFotaOperatorCallback mFotaCallBack = new IFotaOperatorCallback() {

        @Override
        public void onCustomerInfoReceived(String customerinfo) {
            LogUtil.d("onCustomerInfoReceived" + customerinfo);
        }

        @Override
        public void onFotaVersionReceived(FotaVersion lastest) {
            LogUtil.d("onFotaVersionReceived" + lastest.mVersionString);
        }

        @Override
        public void onConnectionStateChange(int newConnectionState) {
            Log.e("TAG", "newConnectionState" + newConnectionState);
            // 5: 连接已断开
            if (newConnectionState == 5) {
                // The transfer stops at once, and whether the user sees success or failure is
                // decided later in updateTextView from mSendDailProgress.
                mTransferTask.cancel(true);
                Message msg = mHandler.obtainMessage();
                msg.what = MGS_TEXT_VIEW_UPDATE;
                msg.arg1 = MSG_ARG1_UPDATE_FAILED_CAUSE_DISCONNECTED;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onProgress(int progress) {
            Message msg = mHandler.obtainMessage(MSG_PROGRESS_UPDATE);
            msg.arg1 = progress;
            mHandler.sendMessage(msg);
            Log.e("TAG", "onProgress:" + progress);
        }

        @Override
        public void onStatusReceived(int status) {
            Log.e("TAG", "status" + status);
            switch (status) {
                case DIAL_UPDATE_VIA_BT_WRITE_FILE_FAILED:
                case DIAL_UPDATE_VIA_BT_COMMON_ERROR:
                case DIAL_UPDATE_VIA_BT_DISK_FULL:
                case DIAL_UPDATE_VIA_BT_DATA_TRANSFER_ERROR:
                case DIAL_UPDATE_VIA_BT_TRIGGER_FAILED:
                case DIAL_UPDATE_VIA_BT_FAILED:
                case DIAL_UPDATE_TRIGGER_FAILED_CAUSE_LOW_BATTERY:
                case FILE_NOT_FOUND_ERROR:
                case READ_FILE_FAILED:
                    // cancel is attempted only while the task is still running and not already
                    // cancelled.
                    if (!mTransferTask.isCancelled()
                            && mTransferTask.getStatus() == AsyncTask.Status.RUNNING) {
                        mTransferTask.cancel(true);
                    }
                    // A low-battery status shows its own toast. The UPDATE_FAILED outcome queued
                    // next then shows a second, generic failure toast before closing.
                    if (status == DIAL_UPDATE_TRIGGER_FAILED_CAUSE_LOW_BATTERY) {
                        ToastUtil.showToast(R.string.trigger_failed_due_to_low_battery, Toast.LENGTH_LONG);
                    } else {
                        ToastUtil.showToast(R.string.update_failed, Toast.LENGTH_LONG);
                    }
                    Message msg = mHandler.obtainMessage();
                    msg.what = MGS_TEXT_VIEW_UPDATE;
                    msg.arg1 = MSG_ARG1_UPDATE_FAILED;
                    mHandler.sendMessage(msg);
                    break;
                // A send-complete status closes the dialog through the DOWNLOAD_FINISHED outcome.
                case DIAL_SEND_VIA_BT_SUCCESS:
                    Message msg1 = mHandler.obtainMessage();
                    msg1.what = MGS_TEXT_VIEW_UPDATE;
                    msg1.arg1 = MSG_ARG1_DOWNLOAD_FINISHED;
                    mHandler.sendMessage(msg1);
                    break;
                case DIAL_UPDATE_VIA_BT_SUCCESS:
                    Message msg2 = mHandler.obtainMessage();
                    msg2.what = MGS_TEXT_VIEW_UPDATE;
                    msg2.arg1 = MSG_ARG1_UPDATE_FINISHED;
                    mHandler.sendMessage(msg2);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Maps an outcome code to a toast and, for most outcomes, a dismiss. Unknown codes do nothing.
     */
    private void updateTextView(int arg1) {
        if (arg1 == MSG_ARG1_UPDATE_FINISHED) {
            ToastUtil.showToast(R.string.update_dial_suc, Toast.LENGTH_LONG);
            Log.e("TAG", "MSG_ARG1_UPDATE_FINISHED");
            closeDlg();
        } else if (arg1 == MSG_ARG1_UPDATE_FAILED_CAUSE_DISCONNECTED) {
            // For example, with progress at 100 a drop in the link shows success and closes. At 80
            // it shows the disconnect toast and leaves the dialog open.
            if (mSendDailProgress == 100) {
                ToastUtil.showToast(R.string.update_dial_suc, Toast.LENGTH_LONG);
                closeDlg();
            } else {
                ToastUtil.showToast(R.string.bt_disconnected_while_transfer, Toast.LENGTH_LONG);
            }
            Log.e("TAG", "MSG_ARG1_UPDATE_FAILED_CAUSE_DISCONNECTED " + " progress=" + mSendDailProgress);
        } else if (arg1 == MSG_ARG1_DOWNLOAD_FINISHED) {
            closeDlg();
            Log.e("TAG", "MSG_ARG1_DOWNLOAD_FINISHED ");
        } else if (arg1 == MSG_ARG1_UPDATE_FAILED) {
            ToastUtil.showToast(R.string.update_dial_failed, Toast.LENGTH_LONG);
            closeDlg();
            Log.e("TAG", "MSG_ARG1_UPDATE_FAILED ");
        }
    }


    /**
     * The single transfer task for this dialog. It runs sendDialData in the background and only
     * reports thrown exceptions itself. Progress and final status arrive through mFotaCallBack.
     */
    private AsyncTask<String, Void, Void> mTransferTask = new AsyncTask<String, Void, Void>() {
        @Override
        protected Void doInBackground(String... paths) {
            isSending = true;
            String filePath = paths[0];
            try {
                DialOperator.getInstance(getContext()).sendDialData(7, filePath);
            } catch (Exception e) {
                e.printStackTrace();
                Message msg = mHandler.obtainMessage();
                msg.what = MGS_TEXT_VIEW_UPDATE;
                msg.arg1 = MSG_ARG1_UPDATE_FAILED;
                mHandler.sendMessage(msg);
            }
            return null;
        }
    };

    /**
     * sendUrl is either an http(s) URL or a local path. latestUrl is either a preview image URL
     * or, in local mode, the file name joined to sendUrl. files is a local image path used for the
     * preview when latestUrl is not a URL.
     */
    public DlgInstall(@NonNull Context context, String sendUrl, String latestUrl, String files) {
        super(context, R.style.dialog);
        mFileUrl = sendUrl;
        mImageUrl = latestUrl;
        //无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_install);

        cv_image = (CircleImageView) this.findViewById(R.id.img_dial_image);
        // The scheme test is a substring search, so "http:/" anywhere in the string selects Glide
        // loading.
        if (mImageUrl.indexOf("http:/") >= 0 || mImageUrl.indexOf("https:/") >= 0) {
            GlideUtils.show(getContext(), mImageUrl, cv_image);
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(files);
            cv_image.setImageBitmap(bitmap);
        }
        //升级
        mBtn = (Button) this.findViewById(R.id.btn_dial_confirm);
        mBtn.setOnClickListener(this);
        //返回
        this.findViewById(R.id.fl_back).setOnClickListener(this);
        //表盘大小
        tv_dial_size = (TextView) this.findViewById(R.id.tv_dial_size);
        mProgressBar = (TextProgressBar) this.findViewById(R.id.progress_bar);
        // The progress bar stays hidden until the confirm button is pressed.
        mProgressBar.setVisibility(View.GONE);
        mProgressBar.setProgress(0);
        // 注册表盘传输回调
        DialOperator.getInstance(getContext()).registerFotaCallback(mFotaCallBack);
        //注册蓝牙状态广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        getContext().registerReceiver(mReceiver, filter);
        //取消dialog
        setOnDismissListener((dialog) -> {
            if (!mTransferTask.isCancelled()) {
                mTransferTask.cancel(true);
            }
            DialOperator.getInstance(getContext()).unregisterFotaCallback(mFotaCallBack);
            getContext().unregisterReceiver(mReceiver);
            mHandler.removeCallbacksAndMessages(null);

            mSendDailProgress = 0;
            mProgressBar.setProgress(0);
        });
        // Returning true consumes every key event, not only the back key.
        setOnKeyListener((dialog, keyCode, event) -> {
            //不允许使用返回键取消
            return true;
        });
    }

    /**
     * Bluetooth turning off is handled the same way as a device disconnect: the transfer is
     * cancelled and the disconnect outcome is queued.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_OFF) {
                    mTransferTask.cancel(true);
                    Message msg = mHandler.obtainMessage();
                    msg.what = MGS_TEXT_VIEW_UPDATE;
                    msg.arg1 = MSG_ARG1_UPDATE_FAILED_CAUSE_DISCONNECTED;
                    mHandler.sendMessage(msg);
                }
            }
        }
    };

    private DlgListener mListener;

    @Override
    public void onClick(View v) {
        // All clicks, including the back frame, are ignored until setDlgListener has supplied a
        // listener.
        if (mListener == null) return;
        switch (v.getId()) {
            case R.id.fl_back:
                // 关闭对话框
                closeDlg();
                break;
            case R.id.btn_dial_confirm:
                //隐藏按钮
                mBtn.setVisibility(View.GONE);
                // The listener is told about the confirm click before the install starts.
                mListener.onClicked("ENT1");
                // 显示下载进度条
                mProgressBar.setVisibility(View.VISIBLE);
                // A URL is downloaded first. Otherwise the two constructor strings are used
                // directly as path and file name.
                if (mFileUrl.indexOf("http:/") >= 0 || mFileUrl.indexOf("https:/") >= 0) {
                    updateDial();
                } else {
                    mClock_path = mFileUrl;
                    mFileName = mImageUrl;
                    startUpdateDial();
                }
                break;
        }
    }

    /**
     * 关闭对话框
     */
    private void closeDlg() {
        dismiss();
    }

    /**
     * Reads the file size with FileUtil and rejects files under 50.0 by deleting them and showing
     * the failure text. For example, 49.9 fails, while 120.5 shows "120.5kb" and starts
     * mTransferTask. A second run on the same dialog throws IllegalStateException, which lands in
     * the catch and shows the same failure text.
     */
    private void startUpdateDial() {
        try {
            String filepath = mClock_path + mFileName;
            double fileSize = FileUtil.getFileOrFilesSize(filepath, 2);
            if (fileSize < 50.0) {
                Message msg = mHandler.obtainMessage(SHOW_DIAL_FILE_SIZE_ERROR);
                msg.obj = getContext().getResources().getString(R.string.update_dial_failed);
                mHandler.sendMessage(msg);
                FileUtil.delFile(filepath);
            } else {
                Message msg = mHandler.obtainMessage(SHOW_DIAL_FILE_SIZE);
                msg.obj = fileSize + "kb";
                mHandler.sendMessage(msg);
                mTransferTask.execute(filepath);
            }
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            Message msg = mHandler.obtainMessage(SHOW_DIAL_FILE_SIZE_ERROR);
            msg.obj = getContext().getResources().getString(R.string.update_dial_failed);
            mHandler.sendMessage(msg);
        }
    }

    private void download() {
        String url = mFileUrl;
        // The file name is everything after the last slash, so ".../faces/a1.bin" becomes
        // "a1.bin". Any query string would stay part of the name.
        mFileName = url.substring(url.lastIndexOf("/") + 1);
        DownloadUtil.getInstance().download(url, mClock_path, mOnDownloadListener);
    }

    /**
     * 升级表盘
     */
    private void updateDial() {
        //判断网络是否正常
        if (NetworkStateUtil.isNetworkAvailableAndConnected(getContext())) {
            // The download starts after 200 ms, and only when a network connection is reported.
            // Otherwise the user only gets a toast, and the button stays hidden.
            UiThreadHandler.postDelayed(mStartdownload, 200);
        } else {
            ToastUtil.showToast(R.string.network_unavailable, Toast.LENGTH_LONG);
        }
    }

    /**
     * Must be called before the dialog is used, because onClick returns early while mListener is
     * null.
     */
    public void setDlgListener(DlgListener listener) {
        this.mListener = listener;
    }
}
