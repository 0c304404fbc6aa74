/*
 * Lets the user lay out a custom watch face. A preview area shows date, time and a data field over
 * a background image, and radio buttons choose the text position, what each of two data slots
 * shows and which of twelve text colours is used. Every choice is recorded in the four-byte
 * mDialParm and, except for image selection, sent to the device through ProtocolUtil after the
 * click. Picking a background runs a chain: connect the watch if needed, check network and storage
 * permissions, open the album, crop the photo, shrink it to 360 by 360, save it and show an
 * install dialog.
 */
package com.lannovik.Microwear.mcwear.view.activity.device;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.base.Config;
import com.example.basic.ui.activity.BaseActivity;
import com.example.basic.utils.PermissionHelper;
import com.example.basic.widget.CommonTopView;
import com.example.blesdk.database.BLESDKLocalData;
import com.example.blesdk.protocol.ProtocolUtil;
import com.example.blesdk.utils.LogUtil;
import com.mediatek.wearable.WearableManager;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.dialog.DlgInstall;
import com.lannovik.Microwear.mcwear.view.dialog.DlgListener;
import com.lannovik.Microwear.util.AlbumUtils;
import com.lannovik.Microwear.util.DialogUtil;
import com.lannovik.Microwear.util.DownloadUtil;
import com.lannovik.Microwear.util.FileUtil;
import com.lannovik.Microwear.util.NetworkStateUtil;
import com.lannovik.Microwear.util.ToastUtil;
import com.lannovik.Microwear.util.dp.Utils;

import java.util.Date;

/**
 * 表盘定义界面，包含数据布局及背景图
 */
public class DialCustomActivity extends BaseActivity {
    //背景图片保存目录
    private String mClock_path = DownloadUtil.getSDCardPath();
    //定义背景图片文件名
    private String mFileName = "CUSTBG";
    //获取当前时间
    private String mCurrentDate = Utils.date2String1(new Date());

    @BindView(R.id.rgp_top)
    RadioGroup rgp_top;
    @BindView(R.id.rgp_bottom)
    RadioGroup rgp_bottom;
    @BindView(R.id.rbn_heart)
    RadioButton rbn_heart;
    @BindView(R.id.rbn_heart2)
    RadioButton rbn_heart2;
    /**
     * Checked by the default button to put the text back at the top.
     */
    @BindView(R.id.RadioTop)
    RadioButton mRadioTop;
    /**
     * Colour button checked when the default layout is restored; it matches colour index 0.
     */
    @BindView(R.id.btn_dial_color_btn1)
    RadioButton btn_dial_color_btn; //默认颜色
    private Context mContext;
    private PermissionHelper permissionHelper;
    /**
     * Request codes passed to the album and crop screens; onActivityResult tells the two results
     * apart by them.
     */
    private final int REQUEST_CODE_CHOOSE_PHOTO = 100;
    private final int REQUEST_CODE_CROP_IMAGE = 101;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.tools_Bar)
    CommonTopView tools_Bar;
    @BindView(R.id.lv_dial)
    LinearLayout lv_dial;

    private boolean mbTop = true;
    /**
     * Layout sent to the device. [0] is the text position, 0 top or 1 bottom. [1] is the top data
     * slot and [2] the second slot, each 0 off, 1 heart, 2 sleep, 3 step or 4 date as set by the
     * matching rbn_ buttons. [3] is a colour index from 0 to 11 into mColorIds. For example,
     * bottom, step, off and the third colour give {1, 3, 0, 2}.
     */
    private byte[] mDialParm = new byte[4];

    private DlgListener mDialDlgListener = new DlgListener() {

        @Override
        public void onClicked(String content) {
            TextUtils.isEmpty(content);
        }
    };


    //连接设备并选择背景图片
    private void showDialDlg(){
        // When the watch is not connected, the user is told and a connection is started, but the
        // flow does not wait for it and carries on to the picture selection below.
        if (!WearableManager.getInstance().isAvailable()) {
            //未连接，就进行连接
            ToastUtil.showToast(R.string.not_connect_device,1);
            WearableManager mWearableManager = WearableManager.getInstance();
            mWearableManager.init(true,this.getApplicationContext(),null, R.xml.wearable_config);
            // Working mode 0 is switched before connecting; the target device comes from the MAC
            // address stored in BLESDKLocalData.
            if (mWearableManager.getWorkingMode() == 0) {
                mWearableManager.switchMode();
            }
            mWearableManager.setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(BLESDKLocalData.getInstance().getMacAddress()));
            mWearableManager.connect();
        }
        // 有网络
        if(NetworkStateUtil.isNetworkAvailableAndConnected(DialCustomActivity.this)){
            // getPic opens the picker, asking first for the permissions that are missing.
            getPic(0);
        }else{
            ToastUtil.showToast(R.string.network_unavailable,1);
        }
    }

    /**
     * Asks for write-storage and camera access through PermissionHelper. Only id 0 leads to the
     * album, and its result arrives in onActivityResult under REQUEST_CODE_CHOOSE_PHOTO.
     */
    private void getPic(final int id) {
        permissionHelper.requestPermission(new PermissionHelper.PermissionCallBack() {
            @Override

            public void onPermissionGrant(String... strings) {
                Config.getAPPPath();
                if (id == 0) {
                    AlbumUtils.choosePhoto(getActivity(), REQUEST_CODE_CHOOSE_PHOTO);
                }
            }

            @Override
            public void onPermissionDenied(String... strings) {
                showToastShort("授权失败");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_dial_custom;
    }


    /**
     * Called from initDatas after the bound fields exist; the title bar's right icon opens the
     * dial tips dialog.
     */
    protected void initView() {
        tools_Bar.setLeftVisb(true);
        tools_Bar.setLeft(R.mipmap.back);
        tools_Bar.setIvRightImage(R.mipmap.sfq);
        tools_Bar.setRightVisib(true);
        tools_Bar.setTitle(getResources().getString(R.string.str_custom_def));
        tools_Bar.setOnRightClickListener(new CommonTopView.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                DialogUtil.showDailTisDialog(getActivity());
            }
        });
        // The preview takes the date from the first ten characters and the time from characters 11
        // to 15 of mCurrentDate, which must be at least 16 characters long or substring throws.
        tv_date.setText(mCurrentDate.substring(0,10));
        tv_time.setText(mCurrentDate.substring(11,16));
        // Sample text for the second data slot, shown until a slot button changes it.
        tv_data.setText("00bmp");

    }



    @Override
    protected void initDatas() {
        mContext = this;
        // Created here because getPic uses it, so it must exist before the image button can be
        // clicked.
        permissionHelper = new PermissionHelper(getActivity());
        initView();
        // The layout starts as all zeros: text at the top, both slots off and the first colour.
        mDialParm[0] = 0;
        mDialParm[1] = 0;
        mDialParm[2] = 0;
        mDialParm[3] = 0;

        // Shows the last cropped background if a file at DIAL_CROP_PATH remains from an earlier
        // crop.
        lv_dial.setBackground(Drawable.createFromPath(Config.DIAL_CROP_PATH));

    }

    @OnClick({R.id.btnImgSel, R.id.btnDefault, R.id.RadioTop, R.id.RadioBottom
            , R.id.rbn_heart,R.id.rbn_sleep,R.id.rbn_step ,R.id.rbn_date ,R.id.rbn_close
            , R.id.rbn_heart2,R.id.rbn_sleep2,R.id.rbn_step2 ,R.id.rbn_date2 ,R.id.rbn_close2
            ,R.id.btn_dial_color_btn1, R.id.btn_dial_color_btn2, R.id.btn_dial_color_btn3, R.id.btn_dial_color_btn4
            , R.id.btn_dial_color_btn5, R.id.btn_dial_color_btn6, R.id.btn_dial_color_btn7, R.id.btn_dial_color_btn8
            , R.id.btn_dial_color_btn9, R.id.btn_dial_color_btn10, R.id.btn_dial_color_btn11, R.id.btn_dial_color_btn12
    })
    public void onViewClicked(View view) {
        // Each branch updates mDialParm and the preview. A branch that finds its value already set
        // returns at once, which also skips the device sync at the end.
        switch (view.getId()) {
            case R.id.btnImgSel://选择背景
                showDialDlg();
                break;
            // Resets to the top position, heart in both slots and colour 0; setTvOneTextColor
            // skips the repaint if colour 0 is already stored.
            case R.id.btnDefault://默认
                initTextPos() ;
                mDialParm[0] = 0;
                mDialParm[1] =1;
                mDialParm[2] =1;
                tv_date.setVisibility(View.VISIBLE);
                tv_date.setText("00bmp");
                tv_data.setVisibility(View.VISIBLE);
                tv_data.setText("00bmp");
                // setChecked only updates the buttons and does not fire their click handlers,
                // which is why mDialParm is set directly above.
                mRadioTop.setChecked(true);
                btn_dial_color_btn.setChecked(true);
                rbn_heart.setChecked(true);
                rbn_heart2.setChecked(true);
                setTvOneTextColor(0) ;
                break;
            case R.id.RadioTop://放上面
                // Example: mDialParm[0] is 0 and Top is clicked again, so the method returns
                // before any layout change or sync.
                if(0 == mDialParm[0] ) return ;
                mDialParm[0] = 0;
                mbTop = true ;
                initTextPos() ;
                break;
            case R.id.RadioBottom:
                if(1 == mDialParm[0] ) return ;
                mDialParm[0] = 1;
                mbTop = false ;
                intbottomTextPos();
                break;
            // Top-slot buttons write mDialParm[1] and change tv_date; close hides it with
            // INVISIBLE, so it keeps its space in the layout.
            case R.id.rbn_heart:
                if(1 == mDialParm[1] ) return ;
                tv_date.setVisibility(View.VISIBLE);
                tv_date.setText("00bmp");
                mDialParm[1] = 1;
                break;
            case R.id.rbn_sleep:
                if(2 == mDialParm[1] ) return ;
                tv_date.setVisibility(View.VISIBLE);
                tv_date.setText("0H0M");
                mDialParm[1] = 2;
                break;
            case R.id.rbn_step:
                if(3 == mDialParm[1] ) return ;
                tv_date.setVisibility(View.VISIBLE);
                tv_date.setText("000" + getResources().getString(R.string.snapshot_steps_unit));
                mDialParm[1] = 3;
                break;
            case R.id.rbn_date:
                if(4 == mDialParm[1] ) return ;
                tv_date.setVisibility(View.VISIBLE);
                tv_date.setText(mCurrentDate.substring(0,10));
                mDialParm[1] = 4;
                break;
            case R.id.rbn_close:
                if(0 == mDialParm[1] ) return ;
                mDialParm[1] = 0;
                tv_date.setVisibility(View.INVISIBLE);
                break;
            // Second-slot buttons do the same for mDialParm[2] and tv_data.
            case R.id.rbn_heart2:
                if(1 == mDialParm[2] ) return ;
                tv_data.setVisibility(View.VISIBLE);
                tv_data.setText("00bmp");
                mDialParm[2] = 1;
                break;
            case R.id.rbn_sleep2:
                if(2 == mDialParm[2] ) return ;
                tv_data.setVisibility(View.VISIBLE);
                tv_data.setText("0H0M");
                mDialParm[2] = 2;
                break;
            case R.id.rbn_step2:
                if(3 == mDialParm[2] ) return ;
                tv_data.setVisibility(View.VISIBLE);
                tv_data.setText("000" + getResources().getString(R.string.snapshot_steps_unit));
                mDialParm[2] = 3;
                break;
            case R.id.rbn_date2:
                if(4 == mDialParm[2] ) return ;
                tv_data.setVisibility(View.VISIBLE);
                tv_data.setText(mCurrentDate.substring(0,10));
                mDialParm[2] = 4;

                break;
            case R.id.rbn_close2:
                if(0 == mDialParm[2] ) return ;
                mDialParm[2] = 0;
                tv_data.setVisibility(View.INVISIBLE);
                break;
            // Colour buttons map to indices 0 to 11 in button order. Unlike the slot buttons, they
            // always reach the sync below, even when the colour is unchanged.
            case R.id.btn_dial_color_btn1:
                setTvOneTextColor(0) ;
                break;
            case R.id.btn_dial_color_btn2:
                setTvOneTextColor(1) ;
                break;
             case R.id.btn_dial_color_btn3:
                setTvOneTextColor(2) ;
                break;
             case R.id.btn_dial_color_btn4:
                setTvOneTextColor(3) ;
                break;
             case R.id.btn_dial_color_btn5:
                setTvOneTextColor(4) ;
                break;
             case R.id.btn_dial_color_btn6:
                 setTvOneTextColor(5) ;
                break;
            case R.id.btn_dial_color_btn7:
                setTvOneTextColor(6) ;
                break;
             case R.id.btn_dial_color_btn8:
                setTvOneTextColor(7) ;
                break;
            case R.id.btn_dial_color_btn9:
                setTvOneTextColor(8) ;
                break;
             case R.id.btn_dial_color_btn10:
                setTvOneTextColor(9) ;
                break;
            case R.id.btn_dial_color_btn11:
                 setTvOneTextColor(10) ;
                break;
            case R.id.btn_dial_color_btn12:
                 setTvOneTextColor(11) ;
                break;
            default:
               break;
        }
        // Image selection is excluded because it only starts the background flow; every other
        // click that did not return early sends all four bytes.
        if(view.getId() != R.id.btnImgSel) {
            //通知设备端更新显示
            ProtocolUtil.getInstance().syncDialLayout(mDialParm);
        }
    }

    //上面
    private void initTextPos() {
        // The top position clears every margin, and tv_data is shown or hidden to match its
        // slot.
        tv_data.setVisibility(mDialParm[2] == 0 ? View.INVISIBLE : View.VISIBLE);
        //更新文字位置
        setTextPos(tv_date,0,0) ;
        setTextPos(tv_time,0,0) ;
        setTextPos(tv_data,0,0) ;

    }

    //下面
    private void intbottomTextPos() {
        //更新文字位置
        setTextPos(tv_date,180,65) ;
        // For the bottom position, tv_date gets a 180-pixel top margin and all three get a
        // 65-pixel start margin; setMargins takes pixels, not dp.
        setTextPos(tv_time,0,65) ;
        setTextPos(tv_data,0,65) ;
    }

    private void setTvOneTextColor(int index){
        // Returns early when the colour is unchanged. For 0 to 11 the byte cast keeps the value;
        // for example, index 11 becomes byte 11.
        if(mDialParm[3]==(byte)(index&0xff))  return ;
        mDialParm[3] = (byte)(index&0xff);
        setTvTextColor(tv_date,index);
        setTvTextColor(tv_time,index);
        setTvTextColor(tv_data,index);
    }
    //设置文字位置
    private void setTextPos(TextView tvText, int nMarginTop, int nMarginStart) {
        // Assumes each text view sits directly in a LinearLayout; any other parent would make the
        // cast throw ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvText.getLayoutParams();
        // The other margins are reset to 0 each time so an earlier position leaves nothing behind;
        // setMarginStart then sets the start edge, which follows layout direction.
        lp.setMargins(0, nMarginTop, 0, 0);
        lp.setMarginStart(nMarginStart);
        tvText.setLayoutParams(lp);
    }

    /**
     * Twelve colours in button order; an index outside 0 to 11 throws.
     */
    private int[] mColorIds={R.color.color_btn1,R.color.color_btn2,R.color.color_btn3,R.color.color_btn4
            ,R.color.color_btn5,R.color.color_btn6,R.color.color_btn7,R.color.color_btn8,R.color.color_btn9
            ,R.color.color_btn10,R.color.color_btn11,R.color.color_btn12};

    private void setTvTextColor(TextView tvText, int index) {
        //修改文字颜色
        tvText.setTextColor(getResources().getColor(mColorIds[index]));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 处理选择照片及裁剪图片的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or crops end here, leaving the current background and layout as they
        // were.
        if (resultCode != Activity.RESULT_OK)
            return;
        Uri imageUri;
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_PHOTO://选择照片
                imageUri = data.getData();
                LogUtil.e("表盘照片选择:" + imageUri);
                // The crop screen writes to DIAL_CROP_PATH and reports back with
                // REQUEST_CODE_CROP_IMAGE.
                AlbumUtils.cropImage360(getActivity(), imageUri, Config.DIAL_CROP_PATH, REQUEST_CODE_CROP_IMAGE);
                break;
            case REQUEST_CODE_CROP_IMAGE://裁剪图片结果
                if (data != null) {
                    //照片裁剪后，压缩成360*360
                    Bitmap mBitmap = BitmapFactory.decodeFile(Config.DIAL_CROP_PATH);
                    // The crop file is decoded and shrunk to 360 by 360 for saving, while the
                    // preview reloads the full crop file from disk.
                    mBitmap = FileUtil.getSmallBitmap(mBitmap,360,360);
                    lv_dial.setBackground(Drawable.createFromPath(Config.DIAL_CROP_PATH));
                    //保存图片后弹出安装对话框
                    if (FileUtil.saveBitmap2(mBitmap, mClock_path + mFileName)) {
                        // Only a successful save to mClock_path plus CUSTBG opens the install
                        // dialog, which gets both the saved file's location and the crop path.
                        DlgInstall mDlgInstall = new DlgInstall(this, mClock_path, mFileName, Config.DIAL_CROP_PATH);
                        mDlgInstall.setDlgListener(mDialDlgListener);
                        // Touches outside the dialog cannot dismiss it, so the user must answer
                        // it.
                        mDlgInstall.setCanceledOnTouchOutside(false);
                        mDlgInstall.show();
                    }
                }
                break;

            default:
                break;

        }
    }


}
