/*
 * Base activity that gives subclasses a fixed start-up order and BaseInter view helpers. onCreate
 * sets an immersive status bar and then calls initWork. initWork registers the instance in the
 * static list, sets the layout from getLayoutResID, binds ButterKnife and calls initDatas last, so
 * bound views exist when subclass setup runs. onDestroy undoes this: it leaves the list, clears
 * the activity reference, unbinds views and dismisses any progress dialog. getText, the plain
 * setText forms, appendText and clearText throw NullPointerException for a null view, while most
 * other helpers ignore one.
 */
package com.example.basic.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.basic.BaseInter;
import com.example.basic.utils.CommonUtils;
import com.example.basic.utils.ProgressDialogUtil;
import com.example.basic.utils.ToastUtil;
import com.example.basic.utils.statuesbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends CustomAdaptActivity implements BaseInter {

    public static final long DELAY = 1500;
    /**
     * Static, so every BaseActivity in the process shares it: each instance is added in initWork
     * and removed in onDestroy, which keeps live instances in creation order. The 10 is only an
     * initial capacity.
     */
    public static List<Activity> listActivitys = new ArrayList<>(10);

    /**
     * Set in initWork and cleared in onDestroy; getActivity returns null outside that span, and
     * the toast and dialog helpers pass that value on.
     */
    private Activity activity;
    private Unbinder unbinder;
    /**
     * Created by the first showProgressDialog call and reused by every later one.
     */
    private ProgressDialogUtil mProgressDialogUtil;


    /**
     * Called once from initWork and passed straight to setContentView.
     */
    protected abstract int getLayoutResID(); //获取布局xml文件

    /**
     * Runs last in initWork, after the layout is set and ButterKnife has bound its fields.
     */
    protected abstract void initDatas();//初始化具体业务


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置沉浸也状态栏
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // super.onCreate and the status bar are both set up before initWork sets the layout.
        initWork();
    }

    @Override
    protected void onDestroy() {
        // Leaving the list first means finishActivity can no longer reach this instance while it
        // is being torn down.
        listActivitys.remove(this);
        activity = null;
        unbindButterKnife();
        dissProgressDialog();
        super.onDestroy();
    }

    /**
     * 初始化工作
     */
    private void initWork() {
        // Registered before the layout is set, so the list already holds this instance when
        // initDatas runs.
        listActivitys.add(this);

        // 设置布局资源 ID
        setContentView(getLayoutResID());

        activity = this;

        // 绑定ButterKnife
        bindButterKnife();
        // 初始化数据
        initDatas();
    }

    /**
     * 通过传入Class类型， 结束当前同样类型的Activity
     */
    protected void finishActivity(Class aClass) {
        for (Activity activity : listActivitys) {
            // Matches the exact runtime class, so subclasses of aClass are skipped; break stops at
            // the first, oldest match. finish only starts closing, so the entry stays listed until
            // its onDestroy.
            if (activity.getClass() == aClass) {
                activity.finish();
                break;
            }
        }
    }

    protected Activity getActivity() {
        return activity;
    }

    // region 绑定ButterKnife

    protected void bindButterKnife() {
        // The null check makes repeated binding a no-op until unbindButterKnife clears the
        // Unbinder.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    protected void unbindButterKnife() {
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling the Unbinder lets bindButterKnife bind again later.
            unbinder = null;
        }
    }

    // endregion 绑定ButterKnife

    // region 关于TextView 方法

    /**
     * 获取文本内容  取出两端的空格
     */
    @Override
    public String getText(TextView textView) {
        if (textView == null) {
            throw new NullPointerException("textView is null");
        }
        // Surrounding spaces are dropped, so text reading two spaces, abc, one space yields abc.
        return textView.getText().toString().trim();
    }


    /**
     * 设置文本内容样式
     *
     * @param textView   要显示的TextView
     * @param topic      整个的文本内容
     * @param scaleX     缩放程度
     * @param foreColor  颜色
     * @param substrings 要变更样式的部分文本内容
     */
    @Override
    public void setText(TextView textView, CharSequence topic, @FloatRange(from = 0.0f) float scaleX, @ColorInt int foreColor, String... substrings) {

        SpannableString ss = new SpannableString(topic);

        // Each substring is styled only at its first occurrence in the plain string form of topic.
        if (substrings != null && substrings.length > 0) {
            for (String sub : substrings) {
                // Example: topic Total 100 yuan with substring 100 gives index 6 and end 9, so
                // characters 6 to 8 get both spans; EXCLUSIVE_EXCLUSIVE keeps text typed at either
                // edge unstyled.
                int index = topic.toString().indexOf(sub);
                // 文本中不存在该部分时跳过
                if (index < 0) {
                    continue;
                }
                int end = index + sub.length();
                // RelativeSizeSpan multiplies the text size by scaleX, so 1.5 draws the part at
                // 150% size.
                ss.setSpan(new RelativeSizeSpan(scaleX), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(foreColor), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        textView.setText(ss);
    }


    /**
     * 设置文本内容
     */
    @Override
    public void setText(TextView textView, CharSequence content) {
        if (textView == null) {
            throw new NullPointerException("textView is null");
        }

        // Null or empty content becomes an empty string, so the view is never given null.
        if (TextUtils.isEmpty(content)) {
            textView.setText("");
        }
        else {
            textView.setText(content);
        }
    }

    @Override
    public void setText(TextView textView, @StringRes int contentResID) {
        if (textView == null) {
            throw new NullPointerException("textView is null");
        }

        // A resource ID of 0 stands for none and clears the text instead of looking up a string.
        if (contentResID == 0) {
            textView.setText("");
        }
        else {
            textView.setText(contentResID);
        }
    }

    /**
     * 累加显示文本内容
     */
    @Override
    public void appendText(TextView textView, CharSequence content) {
        if (textView == null) {
            throw new NullPointerException("textView is null");
        }

        if (TextUtils.isEmpty(content)) {
            // Every call ends with a newline: appending a and then b gives a, newline, b, newline,
            // and empty content adds a blank line.
            textView.append("\n");
        }
        else {
            textView.append(content + "\n");
        }
    }


    /**
     * 清除输入框内的文本内容
     */
    @Override
    public void clearText(TextView textView) {
        // This goes through setText, so a null view throws here too.
        setText(textView, "");
    }

    /**
     * 短时间 toast
     */
    @Override
    public void showToastShort(CharSequence content) {
        if (content != null) {
            // Unlike the other toast helpers, this one goes through ToastUtil; null content is
            // ignored.
            ToastUtil.show(getActivity(), content.toString());
        }
    }


    /**
     * 长时间Toast
     */
    @Override
    public void showToastLong(CharSequence content) {
        if (content != null) {
            Toast.makeText(getActivity(), content, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 短时间Toast
     */
    @Override
    public void showToastShort(int contentResID) {
        // Resource ID 0 is skipped, as in showToastLong(int).
        if (contentResID != 0) {
            Toast.makeText(getActivity(), contentResID, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 长时间Toast
     */
    @Override
    public void showToastLong(int contentResID) {
        if (contentResID != 0) {
            Toast.makeText(getActivity(), contentResID, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void setTextColor(TextView textView, int text_color) {
        if (textView != null) {
            // text_color is a color resource ID resolved through getResources, not a packed color
            // value.
            textView.setTextColor(getResources().getColor(text_color));
        }
    }


    @Override
    public void setSelection(EditText editText) {
        if (editText != null) {
            // Focus is requested first so that the cursor placed next shows in this field; the
            // cursor index equals the length of the trimmed text.
            editText.requestFocus();
            editText.setSelection(getText(editText).length());
        }
    }


    @Override
    public void setEnabled(View view, boolean enable) {
        if (view != null) {
            view.setEnabled(enable);
        }
    }


    @Override
    public void setVisible(View view, boolean visible) {
        if (view != null) {
            // GONE takes the view out of layout, whereas setInVisible uses INVISIBLE, which keeps
            // its space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void setInVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }


    @Override
    public void clearCompoundDrawables(TextView textView) {
        if (textView != null) {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }


    @Override
    public void setCompoundDrawables(TextView textView, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (textView != null) {
            if (left != null) {
                // TextView draws compound drawables at their bounds, so each non-null one is first
                // sized to its minimum width and height.
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            }
            if (top != null) {
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            }
            if (right != null) {
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            }
            if (bottom != null) {
                bottom.setBounds(0, 0, bottom.getMinimumWidth(), bottom.getMinimumHeight());
            }

            textView.setCompoundDrawables(left, top, right, bottom);
        }
    }

    @Override
    public void setCompoundDrawables(TextView textView, Drawable right) {
        // Sets only the right side and clears the other three.
        setCompoundDrawables(textView, null, null, right, null);
    }

    // endregion 关于TextView 方法


    @Override
    public void setImageViewBitmap(ImageView imageView, Bitmap bitmap) {
        // A null bitmap leaves the current image unchanged, as does resource ID 0 below.
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setImageViewResource(ImageView imageView, @DrawableRes int drawableResID) {
        if (imageView != null && drawableResID != 0) {
            imageView.setImageResource(drawableResID);
        }
    }


    // region 进度框

    @Override
    public void showProgressDialog(@StringRes int stringResId) {
        if (mProgressDialogUtil == null) {
            // Created lazily from getActivity, so the dialog belongs to this activity.
            mProgressDialogUtil = new ProgressDialogUtil(getActivity());
        }
        mProgressDialogUtil.show(stringResId);
    }

    @Override
    public void showProgressDialog(@StringRes int stringResId, long delay) {
        if (mProgressDialogUtil == null) {
            mProgressDialogUtil = new ProgressDialogUtil(getActivity());
        }
        mProgressDialogUtil.show(stringResId);
        // Schedules dissProgressDialog after the delay; the dialog instance is shared, so that
        // call also closes any dialog shown again in the meantime.
        CommonUtils.postDelayed(this::dissProgressDialog, delay);
    }

    @Override
    public void showProgressDialog(@DrawableRes int iconResId, @StringRes int messageResId) {
        if (mProgressDialogUtil == null) {
            mProgressDialogUtil = new ProgressDialogUtil(getActivity());
        }
        mProgressDialogUtil.show(iconResId, messageResId);
    }

    @Override
    public void showProgressDialog(@DrawableRes int iconResId, @StringRes int messageResId, long delay) {
        if (mProgressDialogUtil == null) {
            mProgressDialogUtil = new ProgressDialogUtil(getActivity());
        }
        mProgressDialogUtil.show(iconResId, messageResId);
        CommonUtils.postDelayed(this::dissProgressDialog, delay);
    }

    @Override
    public void dissProgressDialog() {
        // A no-op if no dialog has been shown yet.
        if (mProgressDialogUtil != null) {
            mProgressDialogUtil.dismiss();
        }
    }

    // endregion 进度框


    /**
     * 跳转界面
     */
    @Override
    public void toTargetActivity(Class<? extends AppCompatActivity> cls) {
        // The application context only names the target component; the intent is still started
        // from this activity.
        Intent intent = new Intent(getApplicationContext(), cls);
        startActivity(intent);
    }


    /**
     * 带Bundle数据/对象跳转界面
     */
    @Override
    public void toTargetActivity(Class<? extends AppCompatActivity> cls, Bundle extras) {
        Intent intent = new Intent(getApplicationContext(), cls);
        intent.putExtras(extras);
        startActivity(intent);
    }


    /**
     * 跳转界面 本地销毁
     */
    @Override
    public void toTargetActivityFinish(Class<? extends AppCompatActivity> cls) {
        toTargetActivity(cls);
        // finish follows startActivity, so the target is launched before this activity begins
        // closing.
        finish();
    }


    /**
     * 带Bundle数据/对象跳转界面 本地销毁
     */
    @Override
    public void toTargetActivityFinish(Class<? extends AppCompatActivity> cls, Bundle extras) {
        toTargetActivity(cls, extras);
        finish();
    }

}
