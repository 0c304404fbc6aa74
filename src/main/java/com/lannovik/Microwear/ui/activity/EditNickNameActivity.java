/*
 * Screen for editing a nickname that arrives in the launching Intent under "key1" and goes back
 * under the same key with RESULT_OK. The top bar's right button confirms and checks the length
 * first. A text watcher hides that button while the text equals the original name or is empty.
 * Pressing back closes at once if nothing changed, and otherwise asks through a give-up dialog
 * whose right button finishes the screen.
 */
package com.lannovik.Microwear.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;

import com.example.basic.ui.activity.BaseActivity;
import com.example.basic.utils.ToastUtil;
import com.example.basic.widget.CommonTopView;
import com.example.basic.widget.dialog.BaseDialog;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.util.DialogUtil;
import com.lannovik.Microwear.util.Utils;

/**
 * 编辑昵称页面
 */
public class EditNickNameActivity extends BaseActivity{
    @BindView(R.id.topView) CommonTopView topView;
    @BindView(R.id.et_name) EditText etName;
    /**
     * The starting name, possibly cut to 15 characters, used both to seed the field and to detect
     * unsaved edits.
     */
    private String oldName;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_edit_nick_name;
    }

    @Override
    protected void initDatas() {
        topView.setRightText("确认");
        topView.setRightVisib(true);
        topView.setOnBackListener(() -> onBackPressed());
        topView.setOnRightClickListener(view -> {
            String nickName = getText(etName);
            // Accepted names are 6 to 15 characters long. For example, "abc" (3) shows the
            // too-short toast, a 16-character name shows the too-long toast, and "abcdef" (6) is
            // returned.
            if (Utils.isEmpry(nickName).equals("") || nickName.length()<6) {
                ToastUtil.customToast(getActivity(), getResources().getString(R.string.nick_too_short));
            } else {
                if (nickName.length() > 15) {
                    ToastUtil.customToast(getActivity(), getResources().getString(R.string.nick_too_long));
                } else {
                    Intent intent = new Intent();
                    // The result is read again from the field rather than reusing nickName, and
                    // the caller gets it under the same "key1" key it sent.
                    intent.putExtra("key1", getText(etName));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // The caller must supply "key1", because its length is read straight away.
        oldName = getIntent().getStringExtra("key1");

        // The incoming name is cut to the 15-character maximum that confirm accepts, so a
        // 20-character name starts as its first 15 characters.
        if(oldName.length() > 15) {
            oldName = oldName.substring(0, 15);
        }
        setText(etName, oldName);
        // The cursor is placed after the last character so typing appends to the existing name.
        etName.setSelection(oldName.length());

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals(oldName) || s.length() < 1) {
                    topView.setRightVisib(false);
                }else {
                    topView.setRightVisib(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The comparison uses the possibly truncated oldName, so a name that was cut on entry
        // counts as changed only if the user edits it further.
        if (oldName.equals(getText(etName))) {
            finish();
        }else {
            DialogUtil.showGiveUpEditDialog(getActivity(), new BaseDialog.ICallBack() {
                @Override
                public void onRight() {
                    finish();
                }

                @Override
                public void onLeft() {

                }
            });
        }
    }
}
