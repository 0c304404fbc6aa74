/*
 * Shows the device screen: the base activity inflates the fra_scan layout that getContentId
 * returns and injects tools_Bar, and onCreate then hides both bar icons and sets the device title.
 */
package com.lannovik.Microwear.mcwear.view.activity.device;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.base.BaseActivity;
import com.lannovik.Microwear.mcwear.view.custom.ToolsBar;

import org.xutils.view.annotation.ViewInject;

public class ScanActivity extends BaseActivity {

    @ViewInject(R.id.tools_Bar)
    private ToolsBar tools_Bar;
    private Context mContext;

    @Override
    protected int getContentId() {
        return R.layout.fra_scan;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext has to be set before initView runs, because initView reads the title string
        // through it.
        mContext = this;
        initView();
    }

    protected void initView() {

        tools_Bar.getImgLeft().setVisibility(View.INVISIBLE);
        tools_Bar.getImgRight().setVisibility(View.INVISIBLE);
        tools_Bar.setTitle(mContext.getResources().getString(R.string.device));
    }
}
