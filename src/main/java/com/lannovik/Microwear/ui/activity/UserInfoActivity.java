/*
 * Shows the user's profile values and lets each one be edited. Gender, birth, height and weight
 * are handed to presenter dialogs. The nickname and the portrait go through other activities and
 * come back in onActivityResult. A portrait is picked from the album or taken with the camera,
 * then cropped into a fixed file, shown at once and uploaded by the presenter. The getters read
 * the current text of the rows, so the presenter can read back the visible values. Permission
 * results must reach the PermissionHelper created in initDatas.
 */
package com.lannovik.Microwear.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.base.Config;
import com.example.basic.http.glide.GlideUtils;
import com.example.basic.ui.activity.MvpBaseActivity;
import com.example.basic.utils.PermissionHelper;
import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mvp.presenter.UserInfoPresenter;
import com.lannovik.Microwear.mvp.view.IUserInfoView;
import com.lannovik.Microwear.util.AlbumUtils;
import com.lannovik.Microwear.util.AppUtils;
import com.lannovik.Microwear.widget.dialog.SelectPhotoDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * 个人信息页面：头像、昵称、性别、生日、身高、体重，每次修改都由 presenter 保存到服务器
 */
public class UserInfoActivity extends MvpBaseActivity<IUserInfoView, UserInfoPresenter> implements IUserInfoView {

    @BindView(R.id.topView)
    CommonTopView topView;
    @BindView(R.id.imgview_header)
    CircleImageView mImageHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;

    /**
     * Request codes must stay distinct because onActivityResult tells the results apart by this
     * value alone.
     */
    private static final int REQUEST_CODE_EDIT_NICK_NAME = 0x1000;

    /**
     * Photo flow codes: choosing and taking a photo both lead to a crop, and only the crop result
     * ends the flow.
     */
    private final int REQUEST_CODE_CHOOSE_PHOTO = 100;
    private final int REQUEST_CODE_CROP_IMAGE = 101;
    private final int REQUEST_CODE_TAKE_PHOTO = 103;

    /**
     * Created in initDatas; getPic and onRequestPermissionsResult both dereference it, so neither
     * may run before initDatas.
     */
    private PermissionHelper permissionHelper;

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initDatas() {
        topView.setOnlyLeftAndTitle("个人信息");
        // Built after the views are bound; it is given this activity to issue permission requests
        // from.
        permissionHelper = new PermissionHelper(this);
    }

    @OnClick({R.id.imgview_header, R.id.item_name, R.id.item_gender, R.id.item_birth,
            R.id.item_height, R.id.item_weight})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgview_header:
                // 0 opens the album picker, any other value opens the camera.
                SelectPhotoDialog dialog = new SelectPhotoDialog(getActivity()) {
                    @Override
                    public void amble() {
                        getPic(0);
                    }

                    @Override
                    public void photo() {
                        getPic(1);
                    }
                };
                dialog.show();
                break;
            case R.id.item_name:
                // Opened for a result, so the edited name comes back under
                // REQUEST_CODE_EDIT_NICK_NAME.
                Intent intent = new Intent(getActivity(), EditNickNameActivity.class);
                // The nickname screen returns its edited value under the same "key1" extra.
                intent.putExtra("key1", getName());
                startActivityForResult(intent, REQUEST_CODE_EDIT_NICK_NAME);
                break;
            case R.id.item_gender:
                // The activity only hands over a context; the dialogs themselves are the
                // presenter's.
                mPresenter.showUserGender(getActivity());
                break;
            case R.id.item_birth:
                mPresenter.showUserBirthDialog(getActivity());
                break;
            case R.id.item_height:
                mPresenter.showUserHeightDialog(getActivity());
                break;
            case R.id.item_weight:
                mPresenter.showUserWeightDialog(getActivity());
                break;
        }
    }

    @Override
    public void setName(String name) {
        setText(tvName, name);
    }

    @Override
    public String getName() {
        return getText(tvName);
    }

    @Override
    public void setGender(String gender) {
        setText(tvGender, gender);
    }

    @Override
    public void setUserBirth(String birth) {
        setText(tvBirth, birth);
    }

    @Override
    public String getUserBirth() {
        return getText(tvBirth);
    }

    @Override
    public void setUserWeight(String weight) {
        setText(tvWeight, weight);
    }

    @Override
    public String getUserWeight() {
        return getText(tvWeight);
    }

    @Override
    public void setUserHeight(String height) {
        setText(tvHeight, height);
    }

    @Override
    public String getUserHeight() {
        return getText(tvHeight);
    }

    @Override
    public void showTips(String s) {
        showToastShort(s);
    }

    @Override
    public void setUserHead(String portrait) {
        // The portrait string is passed as given to GlideUtils, which fills mImageHeader.
        GlideUtils.show(getActivity(), portrait, mImageHeader);
    }

    /**
     * Both paths ask for storage and camera permission together. The chosen path starts only
     * inside onPermissionGrant, using the id captured from the call.
     */
    private void getPic(int id) {
        permissionHelper.requestPermission(new PermissionHelper.PermissionCallBack() {
            @Override
            public void onPermissionGrant(String... permission) {
                Config.getAPPPath();
                if (id == 0) {
                    AlbumUtils.choosePhoto(getActivity(), REQUEST_CODE_CHOOSE_PHOTO);
                } else {
                    // The camera is told to save to Config.CAMER_PATH, the same path the
                    // REQUEST_CODE_TAKE_PHOTO branch reads back.
                    AppUtils.openCamera(getActivity(), Config.CAMER_PATH, REQUEST_CODE_TAKE_PHOTO);
                }
            }

            @Override
            public void onPermissionDenied(String... permission) {
                // On denial nothing is opened; only a toast is shown.
                showToastShort("授权失败");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system's answer to the helper that made the request, so it can call one of the
        // callbacks set up in getPic.
        permissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored for every request code, so a backed-out crop leaves the old
        // portrait in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Album picks and camera shots both go through the crop step, which writes to
                // PORTRAIT_CROP_PATH.
                case REQUEST_CODE_CHOOSE_PHOTO:
                    Uri uri = data.getData();
                    AlbumUtils.cropImage(getActivity(), uri, Config.PORTRAIT_CROP_PATH, REQUEST_CODE_CROP_IMAGE);
                    break;
                case REQUEST_CODE_CROP_IMAGE:
                    if (data != null) {
                        // The cropped file is shown before the upload starts, so the new portrait
                        // appears without waiting for the server.
                        Bitmap bitmap = BitmapFactory.decodeFile(Config.PORTRAIT_CROP_PATH);
                        mImageHeader.setImageBitmap(bitmap);
                        mPresenter.uploadPortrait(Config.PORTRAIT_CROP_PATH);
                    }
                    break;
                case REQUEST_CODE_TAKE_PHOTO: {
                    // The shot is read back from the file path given to openCamera, not from data.
                    Uri scannerUri = Uri.fromFile(new File(Config.CAMER_PATH));
                    AlbumUtils.cropImage(getActivity(),
                            scannerUri, Config.PORTRAIT_CROP_PATH, REQUEST_CODE_CROP_IMAGE);
                }
                break;
                case REQUEST_CODE_EDIT_NICK_NAME:
                    // The new name is shown, then the whole profile is sent again with it.
                    setName(data.getStringExtra("key1"));
                    mPresenter.updateName();
                    break;
            }
        }
    }
}
