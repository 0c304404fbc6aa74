/*
 * Runs the Mine tab screen. The base class inflates fragment_mine and builds a MinePresenter. Taps
 * on the settings rows open their screens, and logout is handed to the presenter. The IMineView
 * methods here are what the presenter side can call to show the photo and name and to move to
 * login.
 */
package com.lannovik.Microwear.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.http.glide.GlideUtils;
import com.example.basic.ui.fragment.MvpBaseFragment;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mvp.presenter.MinePresenter;
import com.lannovik.Microwear.mvp.view.IMineView;
import com.lannovik.Microwear.ui.activity.AboutActivity;
import com.lannovik.Microwear.ui.activity.BgAuthoritySettingActivity;
import com.lannovik.Microwear.ui.activity.FeedbackActivity;
import com.lannovik.Microwear.ui.activity.FemaleHealthActivity;
import com.lannovik.Microwear.ui.activity.LoginActivity;
import com.lannovik.Microwear.ui.activity.NormalQuestionActivity;
import com.lannovik.Microwear.ui.activity.TargetSettingActivity;
import com.lannovik.Microwear.ui.activity.UnitSettingActivity;
import com.lannovik.Microwear.ui.activity.UserInfoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Mine tab: the user's photo and name, one row per settings screen, and logout.
 */
public class MineFragment extends MvpBaseFragment<IMineView, MinePresenter> implements IMineView {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }

    /**
     * The layout must hold iv_head, tv_name and every clickable id listed on onClick, since the
     * binding requires each one.
     */
    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Each id here also needs a case in the switch below and a view in the layout; an id that is
     * listed here but not switched on does nothing when tapped. Adding a row means changing the
     * annotation, the switch and the layout together.
     */
    @OnClick({R.id.item_user_info, R.id.item_target, R.id.item_unit, R.id.item_female_health,
            R.id.item_bg_authority, R.id.item_question, R.id.item_feedback, R.id.item_about, R.id.btn_login_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_user_info:
                toTargetActivity(UserInfoActivity.class);
                break;
            case R.id.item_target:
                toTargetActivity(TargetSettingActivity.class);
                break;
            case R.id.item_unit:
                toTargetActivity(UnitSettingActivity.class);
                break;
            case R.id.item_female_health:
                toTargetActivity(FemaleHealthActivity.class);
                break;
            case R.id.item_bg_authority:
                toTargetActivity(BgAuthoritySettingActivity.class);
                break;
            case R.id.item_question:
                toTargetActivity(NormalQuestionActivity.class);
                break;
            case R.id.item_feedback:
                toTargetActivity(FeedbackActivity.class);
                break;
            case R.id.item_about:
                toTargetActivity(AboutActivity.class);
                break;
            // Logout needs the hosting activity, passed as getActivity(), which is null if the
            // fragment is no longer attached.
            case R.id.btn_login_out:
                mPresenter.loginOut(getActivity());
                break;
        }
    }

    @Override
    public void setUserHead(String headImg) {
        // headImg goes to GlideUtils unchanged, with the activity as the load's context.
        GlideUtils.show(getActivity(), headImg, ivHead);
    }

    @Override
    public void setUserName(String nickName) {
        setText(tvName, nickName);
    }

    /**
     * Logout ends the main screen as well, so back does not return to it.
     */
    @Override
    public void toLoginActivity() {
        toTargetActivityFinish(LoginActivity.class);
    }
}
