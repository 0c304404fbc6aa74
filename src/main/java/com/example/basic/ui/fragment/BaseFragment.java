/*
 * Base fragment that inflates the layout a subclass names, binds its views with ButterKnife, and
 * runs initDatas and then initEvents once the activity is created. It implements the shared
 * view-helper contract: most setters ignore a null view, the text setters and getText throw on
 * one, toasts need an attached activity, and navigation checks that the activity is alive. One
 * lazily created progress-dialog helper serves every showProgressDialog overload, and the timed
 * overloads post a dismiss on the main handler. onDestroyView unbinds the views, dismisses the
 * dialog and drops the helper, so the next view starts fresh.
 */
package com.example.basic.ui.fragment;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.basic.BaseInter;
import com.example.basic.utils.CommonUtils;
import com.example.basic.utils.ProgressDialogUtil;

public abstract class BaseFragment extends CustomAdaptFragment implements BaseInter {
    /**
     * 3000 ms, i.e. three seconds, a public value that can be passed as the delay of the timed
     * dialog overloads.
     */
    public static final long DELAY = 3000L;
    /**
     * Created on the first showProgressDialog call and set to null in onDestroyView, so each new
     * view gets its own helper.
     */
    private ProgressDialogUtil mProgressDialogUtil;
    /**
     * Holds the bindings for the current view; it is set only between onCreateView and
     * onDestroyView.
     */
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResID(), container, false);
        // The check keeps an existing binding; onDestroyView clears the field, so a recreated view
        // is bound again.
        if (mUnbinder == null) {
            mUnbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views bound there are ready when initDatas and then
        // initEvents are called.
        initWork();
    }

    private void initWork() {
        initDatas();
        initEvents();
    }

    /**
     * Empty hook for listeners; it always runs after initDatas.
     */
    protected void initEvents() {
    }

    /**
     * Called from onActivityCreated each time the view is created, before initEvents.
     */
    protected abstract void initDatas();

    /**
     * Inflated in onCreateView, so it must return a valid layout id.
     */
    protected abstract int getLayoutResID();

    /**
     * Searches the activity's whole view hierarchy, not only this fragment's view, and returns
     * null when the fragment is detached or the activity is destroyed.
     */
    protected <T extends View> T findViewById(@IdRes int viewId) {
        return getActivity() != null && !getActivity().isDestroyed() ? getActivity().findViewById(viewId) : null;
    }

    @Override
    public void onDestroyView() {
        // Unbinding here releases the references to the old views; nulling the field allows the
        // next onCreateView to bind again.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        // The dialog is dismissed before the helper is dropped so it does not stay on screen after
        // the view is gone.
        dissProgressDialog();
        mProgressDialogUtil = null;
        super.onDestroyView();
    }

    public Application getApp() {
        // getActivity() is null when the fragment is not attached, so this call then throws a
        // NullPointerException.
        return getActivity().getApplication();
    }

    @Override
    public String getText(TextView textView) {
        if (textView == null) {
            throw new NullPointerException("textView is null");
        }
        // Leading and trailing whitespace are removed, e.g. "  ab " gives "ab".
        return textView.getText().toString().trim();
    }

    /**
     * Highlights the first occurrence of each key with a relative size and a colour; e.g. text
     * "Total 12 items", key "12", proportion 1.5 makes "12" one and a half times larger. Keys are
     * searched in the plain string form of text.
     */
    @Override
    public void setText(TextView textView, CharSequence text, @FloatRange(from = 0.0) float sizeProportion, @ColorInt int color, String... keys) {
        // Spans are added to this copy, so the caller's text is left as it is; with null or empty
        // keys the text is shown without styling.
        SpannableString spannableString = new SpannableString(text);
        if (keys != null && keys.length > 0) {
            int startIndex, endIndex;
            for (String key : keys) {
                // indexOf returns only the first match, so a key that repeats is styled once, e.g.
                // key "1" in "1 of 1" marks index 0 only.
                startIndex = text.toString().indexOf(key);
                // skip keys that do not occur in the text
                if (startIndex < 0) {
                    continue;
                }
                // The end is exclusive: in "Total 12 items" the key "12" starts at 6, so the span
                // covers 6 to 8.
                endIndex = startIndex + key.length();
                // Both spans cover the same range; SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted
                // at either edge unstyled.
                spannableString.setSpan(new RelativeSizeSpan(sizeProportion), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannableString);
    }

    @Override
    public void setText(TextView textView, CharSequence text) {
        if (textView == null) {
            throw new NullPointerException("textView is null");
        }
        // Null and empty text both clear the view, so null is never passed on to the TextView.
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
        } else {
            textView.setText(text);
        }
    }

    @Override
    public void setText(TextView textView, int textResId) {
        if (textView == null) {
            throw new NullPointerException("textView is null");
        }
        // Zero is never a valid resource id, so it clears the view instead of letting the resource
        // lookup throw.
        if (textResId == 0) {
            textView.setText("");
        } else {
            textView.setText(textResId);
        }
    }

    @Override
    public void appendText(TextView textView, CharSequence text) {
        if (textView == null) {
            throw new NullPointerException("textView is null");
        }
        // Null or empty text appends nothing.
        if (TextUtils.isEmpty(text)) {
            textView.append("");
        } else {
            textView.append(text);
        }
    }

    @Override
    public void clearText(TextView textView) {
        // Goes through setText, so a null view throws here as well.
        setText(textView, "");
    }

    @Override
    public void showToastShort(CharSequence text) {
        // Without an attached activity there is no context for the toast, so the call is dropped
        // without notice.
        if (text != null && getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToastLong(CharSequence text) {
        if (text != null && getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showToastShort(@StringRes int resId) {
        // A zero id is skipped in the same way as null text.
        if (resId != 0 && getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToastLong(@StringRes int resId) {
        if (resId != 0 && getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setTextColor(TextView textView, int color) {
        if (textView != null) {
            // color is a colour resource id, not an ARGB value; it is resolved through the
            // fragment's resources, which needs the fragment to be attached.
            textView.setTextColor(getResources().getColor(color));
        }
    }

    @Override
    public void setSelection(EditText editText) {
        if (editText != null) {
            editText.requestFocus();
            // The cursor goes to the end of the trimmed text, so for "ab  " it lands at 2, before
            // the trailing spaces.
            editText.setSelection(getText(editText).length());
        }
    }

    @Override
    public void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    @Override
    public void setVisible(View view, boolean visible) {
        if (view != null) {
            // GONE gives up the layout space, while setInVisible uses INVISIBLE and keeps it.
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
                // setCompoundDrawables draws only drawables that have bounds, so each one is first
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
        // Puts the drawable on the right and clears the other three sides.
        setCompoundDrawables(textView, null, null, right, null);
    }

    @Override
    public void setImageViewBitmap(ImageView imageView, Bitmap bitmap) {
        // A null bitmap or a zero id leaves the current image unchanged.
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setImageViewResource(ImageView imageView, @DrawableRes int resId) {
        if (imageView != null && resId != 0) {
            imageView.setImageResource(resId);
        }
    }

    public void runOnUiThread(Runnable r) {
        // The activity runs the task at once when already on the UI thread and posts it otherwise;
        // once the activity is destroyed the task is dropped.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(r);
        }
    }

    @Override
    public void showProgressDialog(@StringRes int stringResId) {
        // Created once and reused by all four overloads until onDestroyView.
        if (mProgressDialogUtil == null) {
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
        // The dismiss runs on the main handler after delay ms, e.g. three seconds for DELAY; if
        // the view is destroyed first, the helper is null by then and the call does nothing.
        CommonUtils.postDelayed(this::dissProgressDialog, delay);
    }

    @Override
    public void showProgressDialog(@DrawableRes int iconId, @StringRes int stringResId) {
        if (mProgressDialogUtil == null) {
            mProgressDialogUtil = new ProgressDialogUtil(getActivity());
        }
        mProgressDialogUtil.show(iconId, stringResId);
    }

    @Override
    public void showProgressDialog(@DrawableRes int iconId, @StringRes int stringResId, long delay) {
        if (mProgressDialogUtil == null) {
            mProgressDialogUtil = new ProgressDialogUtil(getActivity());
        }
        mProgressDialogUtil.show(iconId, stringResId);
        // Same timed dismiss as the overload that takes only text.
        CommonUtils.postDelayed(this::dissProgressDialog, delay);
    }

    @Override
    public void dissProgressDialog() {
        // Does nothing before the first show or after onDestroyView.
        if (mProgressDialogUtil != null) {
            mProgressDialogUtil.dismiss();
        }
    }

    @Override
    public void toTargetActivity(Class<? extends AppCompatActivity> classObj) {
        // All four conditions must hold, otherwise the navigation is skipped without notice.
        if (getActivity() != null && !getActivity().isDestroyed() && classObj != null && getContext() != null) {
            // The target class is set explicitly, so the application context only supplies the
            // package.
            Intent intent = new Intent(getContext().getApplicationContext(), classObj);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void toTargetActivity(Class<? extends AppCompatActivity> classObj, Bundle bundle) {
        if (getActivity() != null && !getActivity().isDestroyed() && classObj != null && getContext() != null) {
            Intent intent = new Intent(getContext(), classObj);
            // The bundle's extras are copied into the intent; this overload starts through the
            // fragment instead of the activity.
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void toTargetActivityFinish(Class<? extends AppCompatActivity> classObj) {
        if (getActivity() != null && !getActivity().isDestroyed() && classObj != null && getContext() != null) {
            getActivity().startActivity(new Intent(getContext().getApplicationContext(), classObj));
            // finish() follows the start request directly, so the current activity closes as the
            // target opens.
            getActivity().finish();
        }
    }

    @Override
    public void toTargetActivityFinish(Class<? extends AppCompatActivity> classObj, Bundle bundle) {
        if (getActivity() != null && !getActivity().isDestroyed() && classObj != null && getContext() != null) {
            Intent intent = new Intent(getContext(), classObj);
            intent.putExtras(bundle);
            startActivity(intent);
            getActivity().finish();
        }
    }
    
}
