/*
 * Backs a profile form holding gender, birth date, height, weight, nickname and portrait URL,
 * fills the view with defaults on create, and updates those fields from gender choices, picker
 * dialogs and portrait uploads. Height and weight are kept as strings that may or may not carry
 * their "cm" or "kg" units, and become plain integers only when saveUserInfo sends them through
 * UserInfoModel. A successful save opens the main activity and closes the page, while a failure
 * shows the returned message.
 */
package com.lannovik.Microwear.mvp.presenter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.example.basic.http.OnResponseCallBack;
import com.example.basic.http.updownload.FileDetail;
import com.example.basic.http.updownload.OnFileCallback;
import com.example.basic.mvp.BasePresenter;
import com.example.basic.utils.LogUtils;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.entity.User;
import com.lannovik.Microwear.mvp.model.UploadModel;
import com.lannovik.Microwear.mvp.model.UserInfoModel;
import com.lannovik.Microwear.mvp.view.ICompileUserInfoView;
import com.lannovik.Microwear.widget.pickerdialog.UserBirthDialog;
import com.lannovik.Microwear.widget.pickerdialog.UserWeighHeightDialog;

import java.io.File;

public class CompileUserInfoPresenter extends BasePresenter<ICompileUserInfoView> {

    /**
     * 1 for male, 0 for female, as set by the two select methods.
     */
    private int gender;
    private String userBirth;
    private String userHeight;
    /**
     * May hold "65kg"-style text from the defaults or bare digits from the dialog; updateUserInfo
     * strips "kg" before parsing.
     */
    private String userWeight;
    private UserInfoModel userInfoModel;
    /**
     * URL from the last successful upload; it stays empty, and is sent empty, if no upload
     * succeeds.
     */
    private String portrait;
    private String nickName;

    private UploadModel uploadModel;


    public CompileUserInfoPresenter() {
        uploadModel = new UploadModel();
        userInfoModel = new UserInfoModel();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        if (!isViewAttached()) {
            return;
        }
        userBirth = "1999-01-01";
        userHeight = "175";
        userWeight = "65kg";
        gender = 1;
        portrait = "";
        nickName = "user";
        // The form shows these defaults: its dialogs read their start values back from the view.
        getView().setUserBirth(userBirth);
        getView().setUserHeight(userHeight + "cm");
        getView().setUserWeight(userWeight);
        getView().setName(nickName);
    }

    /**
     * Choosing a gender resets height and weight to that gender's defaults (male 175 cm and 65 kg,
     * female 165 cm and 55 kg), replacing any earlier picks.
     */
    public void selecteMale() {
        if (!isViewAttached()) {
            return;
        }
        gender = 1;
        userHeight = "175";
        userWeight = "65kg";
        getView().setUserHeight(userHeight + "cm");
        getView().setUserWeight(userWeight);
        getView().maleChecked();
    }

    public void selecteFemale() {
        if (!isViewAttached()) {
            return;
        }
        gender = 0;
        userHeight = "165";
        userWeight = "55kg";
        getView().setUserHeight(userHeight + "cm");
        getView().setUserWeight(userWeight);
        getView().femaleChecked();
    }

    public void showUserBirthDialog(Activity activity) {
        if (!isViewAttached()) {
            return;
        }
        userBirth = getView().getUserBirth();
        UserBirthDialog dialog = new UserBirthDialog(activity) {
            @Override
            public void dateSelected(String time) {
                userBirth = time;
                getView().setUserBirth(userBirth);
            }
        };
        dialog.show();
        dialog.setSelectDate(userBirth);
    }

    public void showUserWeightDialog(Activity activity) {
        if (!isViewAttached()) {
            return;
        }
        userWeight = getView().getUserWeight();
        LogUtil.e("山卡卡建行卡" + userWeight);
        UserWeighHeightDialog dialog = new UserWeighHeightDialog(activity) {
            @Override
            public void onItemSelected(String weight) {
                getView().setUserWeight(weight + "kg");
                userWeight = weight;
            }
        };
        dialog.show();
        dialog.setSelectData(userWeight);
    }

    public void showUserHeightDialog(Activity activity) {
        if (!isViewAttached()) {
            return;
        }
        // Unlike weight, the unit is removed here before the value preselects the dialog.
        userHeight = getView().getUserHeight();
        userHeight = userHeight.replace("cm", "");
        UserWeighHeightDialog dialog = new UserWeighHeightDialog(activity, 1) {
            @Override
            public void onItemSelected(String height) {
                getView().setUserHeight(height + "cm");
                userHeight = height;
            }
        };
        dialog.show();
        dialog.setSelectHeightData(userHeight);
    }

    public void saveUserInfo() {
        updateUserInfo();
    }


    /**
     * Both values must be plain digits once the unit is removed, or Integer.parseInt throws
     * NumberFormatException before any request is made.
     */
    private void updateUserInfo() {
        nickName = getView().getName();
        if (userWeight.contains("kg")) {
            userWeight = userWeight.replace("kg", "");
        }
        int weight = Integer.parseInt(userWeight);
        userInfoModel.updateUserInfo(portrait, nickName, Integer.parseInt(userHeight), weight,
                userBirth, gender, new OnResponseCallBack<User>() {
                    @Override
                    public void onSucceed(User data) {
                        if (isViewAttached()) {
                            getView().toMainActivity();
                            getView().finishCurrentPage();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorStr) {
                        if (isViewAttached()) {
                            getView().showTips(errorStr);
                        }
                    }
                });
    }


    /**
     * portrait changes only on a successful upload with a non-null result; a missing file just
     * shows a tip and uploads nothing.
     */
    public void uploadPortrait(String imagPath) {
        File file = new File(imagPath);
        if (file.exists()) {
            uploadModel.uploadPortrait(file, new OnFileCallback() {
                @Override
                public void onSucceed(FileDetail data) {
                    if (data != null) {
                        portrait = data.getFileUrl();
                        if (isViewAttached()) {
                            getView().setUserHead(portrait);
                        }
                    }
                }

                @Override
                public void onFailed(int errorCode, String errorStr) {
                    LogUtils.e("上传头像失败" + errorStr + errorCode);
                    if (isViewAttached()) {
                        getView().showTips(errorStr);
                    }
                }
            });
        } else {
            if (isViewAttached()) {
                getView().showTips("图片不存在");
            }
        }
    }

}
