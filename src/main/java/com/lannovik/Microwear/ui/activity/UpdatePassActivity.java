/*
 * Lets the user set a new password: the presenter reads the launching Intent in initDatas, the
 * submit button checks the password and its repeat, and only a valid pair reaches
 * UpdatePassPresenter.submit. The IUpdatePassView methods give access to the two fields, a short
 * toast and closing the page.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.ui.activity.MvpBaseActivity;
import com.example.basic.utils.ToastUtil;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mvp.presenter.UpdatePassPresenter;
import com.lannovik.Microwear.mvp.view.IUpdatePassView;
import com.lannovik.Microwear.util.Utils;

public class UpdatePassActivity extends MvpBaseActivity<IUpdatePassView, UpdatePassPresenter> implements IUpdatePassView {
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.et_check_pass)
    EditText etCheckPass;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_update_pass;
    }

    @Override
    protected UpdatePassPresenter createPresenter() {
        return new UpdatePassPresenter();
    }

    @Override
    protected void initDatas() {
        // The Intent is handed over whole; which extras it needs is left to the presenter.
        mPresenter.init(getIntent());
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View v) {
        switch (v.getId()) {
            // Same rules as registration: non-empty, 6 to 15 characters, and equal to the repeat;
            // a 16-character password stops at the second check with the too-long toast.
            case R.id.btn_submit:
                String pass = etPass.getText().toString();
                if (Utils.isEmpry(pass).equals("") || pass.length() < 6) {
                    ToastUtil.customToast(getActivity(), getResources().getString(R.string.password_too_short));
                    return;
                }
                if (pass.length() > 15) {
                    ToastUtil.customToast(getActivity(), getResources().getString(R.string.password_too_long));
                    return;
                }
                if (!etCheckPass.getText().toString().equals(pass)) {
                    ToastUtil.customToast(getActivity(), getResources().getString(R.string.password_inconsistency));
                    return;
                }
                // The form values stay in the fields and are exposed through getPass and
                // getCheckPass, since submit() takes no arguments.
                mPresenter.submit();
                break;
            default:
                break;
        }
    }

    @Override
    public String getPass() {
        return getText(etPass);
    }

    @Override
    public String getCheckPass() {
        return getText(etCheckPass);
    }

    @Override
    public void showTips(String tips) {
        showToastShort(tips);
    }

    @Override
    public void finishCurrentPage() {
        // Closes only this page; whatever launched it stays below.
        finish();
    }
}
