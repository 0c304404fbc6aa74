/*
 * Shows the stored user's profile when the lifecycle creates the presenter, then lets each field
 * be edited through a dialog or the view and sends the whole profile to the server after every
 * change. The fields hold the latest values: dialog callbacks and uploadPortrait write into them,
 * then call updateUserInfo, which sends all of them through UserInfoModel. A portrait is first
 * uploaded as a file through UploadModel, and only the returned URL is stored and sent.
 */
package com.lannovik.Microwear.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.example.basic.http.OnResponseCallBack;
import com.example.basic.http.updownload.FileDetail;
import com.example.basic.http.updownload.OnFileCallback;
import com.example.basic.mvp.BasePresenter;
import com.example.basic.utils.LogUtils;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.base.BaseData;
import com.lannovik.Microwear.entity.User;
import com.lannovik.Microwear.mcwear.app.NJJApp;
import com.lannovik.Microwear.mvp.model.UploadModel;
import com.lannovik.Microwear.mvp.model.UserInfoModel;
import com.lannovik.Microwear.mvp.view.IUserInfoView;
import com.lannovik.Microwear.widget.dialog.SelectGenderDialog;
import com.lannovik.Microwear.widget.pickerdialog.UserBirthDialog;
import com.lannovik.Microwear.widget.pickerdialog.UserWeighHeightDialog;

import java.io.File;

public class UserInfoPresenter extends BasePresenter<IUserInfoView> {

    private UploadModel uploadModel = new UploadModel();
    private UserInfoModel userInfoModel = new UserInfoModel();

    /**
     * Working copy of the profile, filled from BaseData in onCreate and overwritten by each edit;
     * updateUserInfo sends all six values, so editing one field resends the others. gender stays 0
     * until set, which getGenderStr shows as the women label.
     */
    private String nickName;
    private int gender;
    private String portrait;
    private String userWeight;
    private String userHeight;
    private String userBirth;

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        // With no attached view or no stored user, the fields stay null; updateUserInfo later
        // falls back to 60 and 160 for the missing numbers.
        if(!isViewAttached()){
            return;
        }
        User user = BaseData.getUser();
        if(user == null)
            return;
        userWeight = String.valueOf(user.getWeight());
        userHeight = String.valueOf(user.getHeight());
        userBirth = user.getBirthday();
        nickName = user.getName();
        gender = user.getGender();
        nickName = user.getName();
        portrait = user.getHeadImage();

        // Units are appended only for display; text read back from the view may carry them, which
        // is why height is stripped before its dialog and updateUserInfo strips both.
        getView().setUserWeight(userWeight+"kg");
        getView().setUserHeight(userHeight + "cm");
        getView().setUserBirth(userBirth);
        getView().setGender(getGenderStr(gender));

        getView().setName(user.getName());

        // A null or empty head image leaves the view's current portrait in place.
        if(!TextUtils.isEmpty(portrait)) {
            getView().setUserHead(portrait);
        }
    }

    /**
     * Only 0 maps to the women label; any other value, such as 1 from selectedMale, maps to the
     * man label.
     */
    private String getGenderStr(int gender) {
        if(gender==0) {
            return NJJApp.getContext().getResources().getString(R.string.register_women);
        } else {
            return NJJApp.getContext().getResources().getString(R.string.register_man);
        }
    }

    public void showUserBirthDialog(Activity activity) {
        if(!isViewAttached()){
            return;
        }
        // Reads the birthday as displayed so the picker opens on it; the callback stores the pick,
        // shows it and syncs the profile.
        userBirth = getView().getUserBirth();
        UserBirthDialog datePicker = new UserBirthDialog(activity){
            @Override
            public void dateSelected(String selectTime) {
                userBirth = selectTime;
                getView().setUserBirth(userBirth);
                updateUserInfo();
            }
        };
        datePicker.show();
        datePicker.setSelectDate(userBirth);
    }


    public void showUserWeightDialog(Activity activity) {
        if(!isViewAttached()){
            return;
        }
        // The weight text goes to the picker as read from the view; any kg suffix on it is removed
        // only later, in updateUserInfo.
        userWeight = getView().getUserWeight();
        UserWeighHeightDialog customDatePicker = new UserWeighHeightDialog(activity) {
            @Override
            public void onItemSelected(String result) {
                getView().setUserWeight(result+"kg");
                userWeight = result;
                updateUserInfo();
            }
        };
        customDatePicker.show();
        customDatePicker.setSelectData(userWeight);
    }

    public void showUserHeightDialog(Activity activity) {
        if(!isViewAttached()){
            return;
        }
        userHeight = getView().getUserHeight();
        // The height picker gets a bare number, e.g. "170cm" becomes "170".
        userHeight = userHeight.replace("cm", "");
        UserWeighHeightDialog customDatePicker = new UserWeighHeightDialog(activity,1) {
            @Override
            public void onItemSelected(String result) {
                getView().setUserHeight(result+"cm");
                userHeight = result;
                updateUserInfo();
            }
        };
        customDatePicker.show();
        customDatePicker.setSelectHeightData(userHeight);
    }

    public void showUserGender(Activity activity) {
        if(!isViewAttached()){
            return;
        }
        SelectGenderDialog selectSexDialog = new SelectGenderDialog(activity) {
            @Override
            public void selectedMale() {
                getView().setGender(NJJApp.getContext().getResources().getString(R.string.register_man));
                // Gender codes match getGenderStr: 1 for male, 0 for female.
                gender = 1;
                updateUserInfo();
            }

            @Override
            public void selectFemale() {
                getView().setGender("女");
                gender = 0;
                updateUserInfo();
            }
        };
        selectSexDialog.show();
    }

    public void uploadPortrait(String currentSelectPortrait) {
        LogUtil.i("uploadPortrait-->"+currentSelectPortrait);
        File file = new File(currentSelectPortrait);
        // A path that does not exist on disk ends here with a tip and no upload.
        if(!file.exists()){
            if (isViewAttached()) {
                getView().showTips("图片不存在");
            }
            return;
        }
        uploadModel.uploadPortrait(file, new OnFileCallback() {
            @Override
            public void onSucceed(FileDetail fileDetail) {
                // A null detail ends silently: portrait keeps its old URL and no profile update is
                // sent.
                if (fileDetail != null){
                    portrait = fileDetail.getFileUrl();
                    // portrait is set before updateUserInfo so the new URL is part of the update.
                    updateUserInfo();
                    if(isViewAttached()) {
                        getView().setUserHead(portrait);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.e("上传头像失败"+msg+code);
                if(isViewAttached()) {
                    getView().showTips(msg);
                }
            }
        });
    }

    public void updateName() {
        if(!isViewAttached()){
            return;
        }
        // The name is taken as typed and sent unchecked, so an empty name is sent as is.
        nickName = getView().getName();
        updateUserInfo();
    }

    /**
     * Unit suffixes are removed and the fields keep the stripped values, e.g. "72.5kg" becomes
     * "72.5", parsed as 72.5 and cast to 72, while "170cm" becomes 170. Height goes through
     * Integer.parseInt, so it must be a whole number after stripping; weight may have a fraction.
     */
    private void updateUserInfo() {
        if (userHeight != null && userHeight.contains("cm")) {
            userHeight = userHeight.replace("cm", "");
        }

        if (userWeight != null && userWeight.contains("kg")) {
            userWeight = userWeight.replace("kg", "");
        }

        if(userWeight == null) {
            userWeight = "60";
        }

        if(userHeight == null) {
            userHeight = "160";
        }

        int weight = (int) Double.parseDouble(userWeight);
        userInfoModel.updateUserInfo(portrait, nickName, Integer.parseInt(userHeight), weight, userBirth, gender, new OnResponseCallBack<User>() {
            @Override
            public void onSucceed(User user) {
                if(isViewAttached()) {
                    getView().showTips(NJJApp.getContext().getResources().getString(R.string.modify_succ));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if(isViewAttached()) {
                    // Concatenating with "" turns a null message into the text "null".
                    getView().showTips(""+msg);
                }
            }
        });
    }
}
