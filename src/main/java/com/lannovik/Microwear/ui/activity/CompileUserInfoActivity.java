/*
 * Screen for editing the user's profile: avatar, sex, nickname, height, weight and birth date,
 * with the decisions left to CompileUserInfoPresenter. Clicks either call the presenter or open
 * other screens. The presenter reads and writes the form through the ICompileUserInfoView methods,
 * which map to the right-hand text of each CommonItem. The avatar flow spans several callbacks:
 * photo dialog, permission request, album or camera, crop to Config.PORTRAIT_CROP_PATH, then
 * display and upload from that file. The nickname makes a round trip through EditNickNameActivity
 * under the extra key "key1".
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
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mvp.presenter.CompileUserInfoPresenter;
import com.lannovik.Microwear.mvp.view.ICompileUserInfoView;
import com.lannovik.Microwear.ui.MainActivity;
import com.lannovik.Microwear.util.AlbumUtils;
import com.lannovik.Microwear.util.AppUtils;
import com.lannovik.Microwear.widget.CommonItem;
import com.lannovik.Microwear.widget.dialog.SelectPhotoDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class CompileUserInfoActivity extends MvpBaseActivity<ICompileUserInfoView, CompileUserInfoPresenter>
        implements ICompileUserInfoView {

    @BindView(R.id.imgview_header)
    CircleImageView mImageHeader;

    @BindView(R.id.tv_header)
    TextView mHeader;

    @BindView(R.id.tv_male)
    TextView tvMale;

    @BindView(R.id.tv_female)
    TextView tvFemale;

    @BindView(R.id.item_name)
    CommonItem itemName;

    @BindView(R.id.item_height)
    CommonItem itemHeight;

    @BindView(R.id.item_weight)
    CommonItem itemWeight;

    @BindView(R.id.item_birth)
    CommonItem itemBirth;

    /**
     * Request codes that onActivityResult tells apart. 0x1000 (4096) differs from 100, 101 and
     * 103, so each result maps to one case.
     */
    private static final int REQUEST_CODE_EDIT_NICK_NAME = 0x1000;

    private final int REQUEST_CODE_CHOOSE_PHOTO = 100;
    private final int REQUEST_CODE_CROP_IMAGE = 101;
    private final int REQUEST_CODE_TAKE_PHOTO = 103;

    /**
     * Created in initDatas; both getPic and onRequestPermissionsResult dereference it.
     */
    private PermissionHelper permissionHelper;

    @Override
    protected CompileUserInfoPresenter createPresenter() {
        return new CompileUserInfoPresenter();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_compile_userinfo;
    }

    @Override
    protected void initDatas() {
        permissionHelper = new PermissionHelper(this);
    }

    @OnClick({R.id.imgview_header, R.id.tv_male, R.id.tv_female,
            R.id.item_name, R.id.item_height, R.id.item_weight, R.id.item_birth, R.id.btn_save})
    public void onClick(View v) {
        // Each id listed in @OnClick has a case here. An id added to the annotation without a case
        // would be ignored by this switch.
        switch (v.getId()) {
            case R.id.imgview_header:
                // The anonymous dialog subclass maps its two choices to getPic: amble passes 0 for
                // the album, and photo passes 1 for the camera.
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
            case R.id.tv_male:
                mPresenter.selecteMale();
                break;
            case R.id.tv_female:
                mPresenter.selecteFemale();
                break;
            case R.id.item_name:
                // Sends the current name under "key1". The edited name comes back under the same
                // key in onActivityResult.
                Intent intent = new Intent(getActivity(), EditNickNameActivity.class);
                intent.putExtra("key1", getName());
                startActivityForResult(intent, REQUEST_CODE_EDIT_NICK_NAME);
                break;
            case R.id.item_height:
                mPresenter.showUserHeightDialog(getActivity());
                break;
            case R.id.item_weight:
                mPresenter.showUserWeightDialog(getActivity());
                break;
            case R.id.item_birth:
                mPresenter.showUserBirthDialog(getActivity());
                break;
            case R.id.btn_save:
                mPresenter.saveUserInfo();
                break;
        }
    }

    /**
     * maleChecked and femaleChecked mirror each other. The chosen label gets color_ffffff and its
     * selected drawable; the other gets color_666666 and its unselected drawable. Exactly one of
     * the two appears selected.
     */
    @Override
    public void maleChecked() {
        setTextColor(tvMale, R.color.color_ffffff);
        setTextColor(tvFemale, R.color.color_666666);
        tvMale.setBackgroundResource(R.drawable.rect_male_selected);
        tvFemale.setBackgroundResource(R.drawable.rect_female_unselected);
    }

    @Override
    public void femaleChecked() {
        setTextColor(tvFemale, R.color.color_ffffff);
        setTextColor(tvMale, R.color.color_666666);
        tvMale.setBackgroundResource(R.drawable.rect_male_unselected);
        tvFemale.setBackgroundResource(R.drawable.rect_female_selected);
    }

    /**
     * These getters and setters read and write the right-hand text of the CommonItem rows as
     * strings, which is how the presenter reads and fills the form.
     */
    @Override
    public String getUserBirth() {
        return itemBirth.getRightContent();
    }

    @Override
    public void setUserBirth(String date) {
        itemBirth.setRightContent(date);
    }

    @Override
    public String getUserWeight() {
        return itemWeight.getRightContent();
    }

    @Override
    public void setUserWeight(String weight) {
        itemWeight.setRightContent(weight);
    }

    @Override
    public String getUserHeight() {
        return itemHeight.getRightContent();
    }

    @Override
    public void setUserHeight(String height) {
        itemHeight.setRightContent(height);
    }

    @Override
    public void finishCurrentPage() {
        finish();
    }

    @Override
    public void showTips(String tips) {
        showToastShort(tips);
    }

    @Override
    public void setUserHead(String userHead) {
        GlideUtils.show(getActivity(), userHead, mImageHeader);
    }

    @Override
    public void setName(String name) {
        itemName.setRightContent(name);
    }

    @Override
    public String getName() {
        return itemName.getRightContent();
    }

    @Override
    public void toMainActivity() {
        toTargetActivity(MainActivity.class);
    }

    /**
     * With id 0 it opens the album with REQUEST_CODE_CHOOSE_PHOTO. Any other value opens the
     * camera, writing to Config.CAMER_PATH, with REQUEST_CODE_TAKE_PHOTO. Storage and camera
     * permissions are both requested, whichever source is chosen.
     */
    private void getPic(int id) {
        permissionHelper.requestPermission(new PermissionHelper.PermissionCallBack() {
            @Override
            public void onPermissionGrant(String... permission) {
                Config.getAPPPath();
                if (id == 0) {
                    AlbumUtils.choosePhoto(getActivity(), REQUEST_CODE_CHOOSE_PHOTO);
                } else {
                    AppUtils.openCamera(getActivity(), Config.CAMER_PATH, REQUEST_CODE_TAKE_PHOTO);
                }
            }

            @Override
            public void onPermissionDenied(String... permission) {
                // On denial only a short toast is shown, and no picker opens.
                showToastShort("授权失败");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }



    /**
     * Forwards the system's permission answer so that PermissionHelper can invoke the callback
     * passed in getPic.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, is ignored for every
        // request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Album and camera both lead to the same crop step, with REQUEST_CODE_CROP_IMAGE
                // and the same output path, so the crop case handles either source.
                case REQUEST_CODE_CHOOSE_PHOTO:
                    Uri uri = data.getData();
                    AlbumUtils.cropImage(getActivity(), uri, Config.PORTRAIT_CROP_PATH, REQUEST_CODE_CROP_IMAGE);
                    break;
                case REQUEST_CODE_CROP_IMAGE:
                    if (data != null) {
                        // The cropped image is read from the shared file path, not from the
                        // returned intent. It is shown at once and then passed to the presenter
                        // for upload.
                        Bitmap bitmap = BitmapFactory.decodeFile(Config.PORTRAIT_CROP_PATH);
                        mImageHeader.setImageBitmap(bitmap);
                        mPresenter.uploadPortrait(Config.PORTRAIT_CROP_PATH);
                    }
                    break;
                case REQUEST_CODE_TAKE_PHOTO: {
                    // The photo is taken from Config.CAMER_PATH, the path given to openCamera,
                    // rather than from the intent.
                    Uri scannerUri = Uri.fromFile(new File(Config.CAMER_PATH));
                    AlbumUtils.cropImage(getActivity(),
                            scannerUri, Config.PORTRAIT_CROP_PATH, REQUEST_CODE_CROP_IMAGE);
                }
                break;
                case REQUEST_CODE_EDIT_NICK_NAME:
                    // Reads the edited nickname under the same "key1" used when launching
                    // EditNickNameActivity.
                    String name = data.getStringExtra("key1");
                    setName(name);
                    break;
            }
        }
    }
}
