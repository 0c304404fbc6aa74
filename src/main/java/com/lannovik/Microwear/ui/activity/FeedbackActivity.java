/*
 * Feedback form that collects a text message, a category from a radio group, contact info and up
 * to five images, then hands submission to FeedbackPresenter. The images live in imagePaths, which
 * the grid adapter displays. A marker entry at the end acts as the "add" tile whenever there is
 * room. Tapping the marker offers a camera path (permission check, camera, crop) or a gallery
 * picker; tapping an image opens a preview that can remove images. Each result comes back through
 * onActivityResult and is merged by loadAdpater. The presenter reads the form through the
 * IFeedback getters.
 */
package com.lannovik.Microwear.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.base.Config;
import com.example.basic.ui.activity.MvpBaseActivity;
import com.example.basic.utils.PermissionHelper;
import com.example.basic.utils.PermissionRequest;
import com.example.basic.widget.dialog.BaseDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.alrano.photopicker.SelectModel;
import com.alrano.photopicker.intent.PhotoPickerIntent;
import com.alrano.photopicker.intent.PhotoPreviewIntent;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mvp.presenter.FeedbackPresenter;
import com.lannovik.Microwear.mvp.view.IFeedback;
import com.lannovik.Microwear.ui.adapter.FeedBackGridAdapter;
import com.lannovik.Microwear.util.AlbumUtils;
import com.lannovik.Microwear.util.AppUtils;
import com.lannovik.Microwear.util.DialogUtil;
import com.lannovik.Microwear.widget.dialog.SelectPhotoDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * 意见反馈
 */
public class FeedbackActivity extends MvpBaseActivity<IFeedback, FeedbackPresenter> implements IFeedback {


    @BindView(R.id.gridView)
    GridView mGridView;
    @BindView(R.id.et_mobile)
    EditText mEt_mobile;
    @BindView(R.id.btn_submit)
    Button mBtn;
    @BindView(R.id.et_feedback)
    TextInputEditText tvFeedback;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    private FeedBackGridAdapter adapter;
    /**
     * Holds selected image paths plus at most one PAIZHAO marker at the end when there is room.
     * The adapter receives this same list, so every change must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<String> imagePaths=new ArrayList<>();
    /**
     * Caps the total grid entries: the marker is appended only while the list is shorter than MAX,
     * so five real images leave no add tile.
     */
    private static final int MAX = 5;
    private static final String PAIZHAO = "paizhao";
    private PermissionHelper permissionHelper;

    /**
     * The camera and crop requests use these codes; request codes 2, 3 and 4 appear as literals
     * for permission retry, picker and preview.
     */
    private final int REQUEST_CODE_TAKE_PHOTO = 0x67;
    private final int REQUEST_CODE_CROP_IMAGE = 0x65;
    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initDatas() {
        // Must exist before getPic runs, since onRequestPermissionsResult forwards to it.
        permissionHelper = new PermissionHelper(FeedbackActivity.this);

        radioGroup.check(R.id.radio2);

        // Submit stays disabled until the feedback text reaches 10 characters (see
        // afterTextChanged).
        mBtn.setEnabled(false);
        //按屏幕宽度与像素密度计算列数，至少5列
        int screenWidthPx = getResources().getDisplayMetrics().widthPixels;
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        // Width divided by dpi gives the screen width in inches, e.g. 1080 px / 480 dpi = 2, which
        // the floor below raises to 5 columns.
        int col = screenWidthPx / densityDpi;
        if (col < 5) col = 5;
        mGridView.setNumColumns(col);
        // The list starts with only the marker, so the grid first shows just the add tile.
        imagePaths.add(PAIZHAO);
        adapter=new FeedBackGridAdapter(getActivity(),imagePaths){
            @Override
            protected void deleteImageUpdate() {
                // After the adapter removes an image, the add tile comes back if there is room.
                // For example, deleting one of five images leaves four, so the marker is appended.
                if (imagePaths.size() < MAX) {
                    if (!imagePaths.contains(PAIZHAO)) imagePaths.add(PAIZHAO);
                }
                adapter.notifyDataSetChanged();
            }
        };

        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            // Grid items are the path strings themselves, so the marker is recognised by value and
            // any other position is an image index for preview.
            String s = (String) parent.getItemAtPosition(position);
            if (PAIZHAO.equals(s)) {
                new SelectPhotoDialog(getActivity()) {
                    //选择拍照
                    @Override
                    public void photo() {
                        getPic(1);
                    }
                    //选择相册
                    @Override
                    public void amble() {
                        selectPictures();
                    }
                }.show();
            } else {
                previewPictures(position);
            }
        });

        tvFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 9 characters keeps submit disabled, and the 10th enables it.
                if (TextUtils.isEmpty(tvFeedback.getText())){
                    mBtn.setEnabled(false);
                }else{
                    if (tvFeedback.getText().toString().length() >= 10){
                        mBtn.setEnabled(true);
                    }else {
                        mBtn.setEnabled(false);
                    }
                }
            }
        });
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The presenter pulls text, category and contact back through the IFeedback
                // getters below.
                mPresenter.uploadMultPortrait(imagePaths);
                break;
        }
    }


    /**
     * 预览图片
     *
     * @param position
     */
    private void previewPictures(int position) {
        // The whole list and the tapped index are passed on. The edited list returns under request
        // code 4 and replaces imagePaths.
        PhotoPreviewIntent intent = new PhotoPreviewIntent(getApplicationContext());
        intent.setCurrentItem(position);
        intent.setPhotoPaths(imagePaths);
        startActivityForResult(intent, 4);
    }

    /**
     * 选择图片
     */
    final void selectPictures() {
        // Runtime permission checks apply only from API 23, so older devices go straight to the
        // picker.
        if (Build.VERSION.SDK_INT >= 23) {
            int storagePermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                DialogUtil.showOpenSystemPhotoPermissionDialog(getActivity(), new BaseDialog.ICallBack() {
                    @Override
                    public void onRight() {
                        // When the system would show a rationale, the permission is requested
                        // again with code 2. Otherwise PermissionRequest handles it with the
                        // application context.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        } else {
                            //shouldShowRequestPermissionRationale 返回false
                            // 1. 第一次请求权限时，用户拒绝了
                            // 2. 用户在设置中禁止了改权限
                            PermissionRequest.requestPermissions(getApplicationContext());
                        }
                    }

                    @Override
                    public void onLeft() {

                    }
                });
            } else {
                toPhotoPickerActivity();
            }
        } else {
            toPhotoPickerActivity();
        }
    }

    private void toPhotoPickerActivity() {
        PhotoPickerIntent intent = new PhotoPickerIntent(getApplicationContext());
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(false); // 是否显示拍照
        // The marker is counted in size(), hence the +1. For example, two images plus the marker
        // give size 3, so 5 - 3 + 1 = 3 more images may be picked, reaching 5.
        intent.setMaxTotal(MAX - imagePaths.size() + 1); // 最多选择照片数量
        intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results are ignored, but super is still called for every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2: {
                    toPhotoPickerActivity();
                    break;
                }
                //当为多选时，返回的是当前已经选中的图片列表，选中图片数量最多只是我们设置的最大值，
                //当为单选时，返回的是图片裁剪后的本地保存地址
                case 3: {
                    // The picker returns only the newly chosen paths, so loadAdpater appends them
                    // after removing only the marker.
                    ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                    loadAdpater(paths, false);
                    break;
                }
                //预览后返回的选择图片列表
                case 4: {
                    ArrayList<String> paths = data.getStringArrayListExtra("preview_result");
                    // Preview returns the list that remains after removals, so imagePaths is
                    // cleared and rebuilt from it.
                    loadAdpater(paths, true);
                    break;
                }
                case REQUEST_CODE_TAKE_PHOTO: {
                    // The camera wrote its photo to Config.CAMER_PATH. That file is sent to
                    // cropping, whose output goes to Config.PORTRAIT_CROP_PATH under the crop
                    // request code.
                    Uri uri = Uri.fromFile(new File(Config.CAMER_PATH));
                    AlbumUtils.cropImage(getActivity(), uri, Config.PORTRAIT_CROP_PATH, REQUEST_CODE_CROP_IMAGE);
                    break;
                }
                case REQUEST_CODE_CROP_IMAGE: {
                    // The cropped file is added only when the crop returns data, as a single new
                    // path appended after the existing images.
                    if (data != null) {
                        //裁剪完成
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(Config.PORTRAIT_CROP_PATH);
                        loadAdpater(paths, false);
                    }
                    break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @param paths        选择添加的图片
     * @param isClearPaths 预览删除后的图片
     */
    private void loadAdpater(ArrayList<String> paths, boolean isClearPaths) {
        // Without clearing, only the marker is removed so new paths land after existing images.
        // The marker is then re-added if there is room. For example, [a, b, marker] plus two picks
        // gives [a, b, c, d] (4 < 5), so it becomes [a, b, c, d, marker].
        if (isClearPaths) {
            imagePaths.clear();
        } else {
            if (imagePaths.contains(PAIZHAO)) {
                imagePaths.remove(PAIZHAO);
            }
        }
        imagePaths.addAll(paths);
        if (imagePaths.size() < MAX) {
            imagePaths.add(PAIZHAO);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getFeedbackStr() {
        return getText(tvFeedback);
    }

    @Override
    public void showTips(String str) {
        showToastShort(str);
    }

    @Override
    public String getRadioButtonById() {
        // Returns the checked button's view id as a decimal string, not its label.
        return String.valueOf(radioGroup.getCheckedRadioButtonId());
    }

    @Override
    public String getUserContact() {
        return getText(mEt_mobile);
    }

    @Override
    public void closeFeedback() {
        finish();
    }


    /**
     * Requests storage and camera together. Only when both are granted is the camera opened,
     * writing to Config.CAMER_PATH with REQUEST_CODE_TAKE_PHOTO.
     */
    final void getPic(int case_position) {

        permissionHelper.requestPermission(
                new PermissionHelper.PermissionCallBack() {
                    @Override
                    public void onPermissionGrant(String... params) {
                        // Called before the camera opens; its return value is discarded.
                        Config.getAPPPath();
                        AppUtils.openCamera(getActivity(), Config.CAMER_PATH, REQUEST_CODE_TAKE_PHOTO);
                    }

                    @Override
                    public void onPermissionDenied(String... params) {
                        showToastShort("授权失败");
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding lets PermissionHelper run the grant or deny callback registered in getPic.
        permissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
