/*
 * Sends user feedback with optional images. uploadMultPortrait drops paths whose files do not
 * exist, resets the shared index and URL buffer, then uploads the remaining images one at a time.
 * Each successful upload appends its URL and a comma and starts the next upload. After the last
 * one, submit gets the joined URLs; with no valid images, submit("") runs at once. submit reads
 * the text and contact from the view, rejects empty text, maps the chosen radio button to type 1
 * or 2, and posts through FeedbackModel.
 */
package com.lannovik.Microwear.mvp.presenter;

import android.text.TextUtils;

import com.example.basic.http.OnResponseCallBack;
import com.example.basic.http.updownload.FileDetail;
import com.example.basic.http.updownload.OnFileCallback;
import com.example.basic.mvp.BasePresenter;
import com.example.basic.utils.LogUtils;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.User;
import com.lannovik.Microwear.mvp.model.FeedbackModel;
import com.lannovik.Microwear.mvp.model.UploadModel;
import com.lannovik.Microwear.mvp.view.IFeedback;

import java.io.File;
import java.util.ArrayList;

public class FeedbackPresenter extends BasePresenter<IFeedback> {

    private UploadModel uploadModel = new UploadModel();
    private FeedbackModel feedbackModel = new FeedbackModel();
    private String portrait;

    private String contactInfo;
    private String feedback;
    private int feedType;

    private ArrayList<String> mImagePaths = new ArrayList<>();

    /**
     * Resets the list, the index and the buffer so that a repeated call starts a new chain.
     */
    public void uploadMultPortrait(ArrayList<String> paths) {
        mImagePaths.clear();
        mIdx = 0;
        mSbPath.setLength(0);
        for (String path : paths) {
            File file = new File(path);
            // A missing file is skipped with a tip rather than stopping the batch.
            if (!file.exists()) {
                if (isViewAttached())
                    getView().showTips("图片不存在");
                continue;
            }
            mImagePaths.add(path);
        }
        if (mImagePaths.size() > 0)
            uploadPortrait();
        else
            submit("");
    }

    /**
     * Position in mImagePaths of the upload in flight. It is shared across the chained
     * uploadPortrait calls.
     */
    private int mIdx = 0;

    public void uploadPortrait() {
        if (mImagePaths.size() > 0) {
            File headIcon = new File(mImagePaths.get(mIdx));
            // The next upload starts only from this success callback, so uploads run strictly in
            // order.
            uploadModel.uploadPortrait(headIcon, new OnFileCallback() {

                @Override
                public void onSucceed(FileDetail fileDetail) {
                    // A null detail ends the chain without calling submit.
                    if (fileDetail != null) {
                        portrait = fileDetail.getFileUrl();
                        // Two images give "urlA,urlB,", with a trailing comma.
                        mSbPath.append(portrait).append(",");
                        mIdx++;
                        if (mIdx < mImagePaths.size())
                            uploadPortrait();
                        else
                            submit(mSbPath.toString());
                    }
                }

                @Override
                public void onFailed(int code, String exception) {
                    // A failure ends the chain without calling submit. URLs already collected stay
                    // in mSbPath until the next uploadMultPortrait.
                    LogUtils.e("上传图片失败" + exception + code);
                    if (isViewAttached())
                        getView().showTips(exception);
                }
            });
        }

    }

    StringBuffer mSbPath = new StringBuffer();

    private void submitFeedbackData() {

    }

    public void submit(String data) {
        if (!isViewAttached()) return;

        contactInfo = getView().getUserContact();
        feedback = getView().getFeedbackStr();

        if (TextUtils.isEmpty(feedback)) {
            getView().showTips("问题输入不能为空");
            return;
        }

        // Compares the view's string with the decimal form of radio1's id. A match gives type 1,
        // anything else type 2.
        if (getView().getRadioButtonById().equals(String.valueOf(R.id.radio1)))
            feedType = 1;
        else
            feedType = 2;

        // The callbacks check that a view is attached, since the reply can arrive after the screen
        // is gone.
        feedbackModel.upFeedbackInfo(feedback, feedType, data, contactInfo, new OnResponseCallBack<User>() {

            @Override
            public void onSucceed(User user) {
                if (isViewAttached()) {
                    getView().showTips("提交成功");
                    getView().closeFeedback();
                }
            }

            @Override
            public void onFailed(int code, String exception) {
                if (isViewAttached())
                    getView().showTips("提交不成功：" + exception);
            }
        });
    }
}
