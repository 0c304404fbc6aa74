/*
 * Lists the watch faces of one category in a three-column grid. initDatas reads the category,
 * wires the adapter and its tap listener, then asks DialInfoModel for every dial class. On
 * success, setDialInfo keeps the entries of that category and turns them into ClockDial items
 * labelled by whether the dial file already exists locally. The activity and the adapter share
 * mClockDialList. A failed request only shows its message as a toast.
 */
package com.lannovik.Microwear.mcwear.view.activity.device;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.basic.http.OnResponseCallBack;
import com.example.basic.ui.activity.BaseActivity;
import com.example.basic.utils.ToastUtil;
import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.DailClassVo;
import com.lannovik.Microwear.mcwear.db.vo.ClockDial;
import com.lannovik.Microwear.mcwear.view.adapter.DialAdapter;
import com.lannovik.Microwear.mvp.model.DialInfoModel;
import com.lannovik.Microwear.util.DownloadUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * All watch faces of one category (int extra DIAL_TYPE, 1 to 3, from DialActivity's "more"), in a
 * three-column grid; tapping a face's label installs it through DialActivity.showDialDlg.
 */
public class DialListActivity extends BaseActivity {
    @BindView(R.id.tools_Bar)
    CommonTopView tools_Bar;
    @BindView(R.id.rv_dial)
    RecyclerView mGridView;

    /**
     * Category to show; only DailClassVo entries whose dial type equals it are listed.
     */
    private int mDialType;
    /**
     * The adapter is built on this same list instance, which setDialInfo clears and refills in
     * place.
     */
    private List<ClockDial> mClockDialList = new ArrayList<>();
    private DialAdapter mGridAdapter;
    private DialInfoModel dialInfoModel = new DialInfoModel();
    /**
     * Downloaded dial files are looked up under this path to decide whether a dial counts as
     * installed.
     */
    private String mClock_path = DownloadUtil.getSDCardPath();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_dial_list;
    }

    @Override
    protected void initDatas() {
        // Falls back to category 1 when the starter sent no DIAL_TYPE extra.
        mDialType = getIntent().getIntExtra("DIAL_TYPE", 1);
        tools_Bar.setOnlyLeftAndTitle(R.string.dial_manager);
        mGridView.setLayoutManager(new GridLayoutManager(this, 3));
        mGridAdapter = new DialAdapter(mClockDialList);
        mGridView.setAdapter(mGridAdapter);
        mGridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, so the tapped face is the one
                // whose label view was hit.
                ClockDial clockDialItem = (ClockDial) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_dial:
                        DialActivity.showDialDlg(DialListActivity.this, clockDialItem);
                        break;
                }
            }
        });
        ToastUtil.showInCenter(getActivity(), R.string.str_data_loading);
        dialInfoModel.getDialClassInfo(new OnResponseCallBack<List<DailClassVo>>() {
            @Override
            public void onSucceed(List<DailClassVo> data) {
                // A null result leaves the grid as it was, which is empty on first load.
                if (null != data) {
                    setDialInfo(data);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                ToastUtil.show(getActivity(), msg);
            }
        });
    }

    /**
     * Keeps every face of this category, with the same install label as DialActivity gives.
     */
    private void setDialInfo(List<DailClassVo> data) {
        // Clearing first keeps a repeated response from listing faces twice.
        mClockDialList.clear();
        for (DailClassVo dialClassVo : data) {
            if (dialClassVo.getDialType() != mDialType) {
                continue;
            }
            ClockDial clockDial = new ClockDial();
            clockDial.setId(dialClassVo.getId());
            clockDial.setImage(dialClassVo.getIamgeUrl());
            clockDial.setFile(dialClassVo.getFileUrl());
            // The name field serves as the grid label: it starts as the not-installed label and is
            // switched below.
            clockDial.setName("安装");
            // The file name comes from the download URL and is appended to mClock_path with no
            // separator added.
            String name = DownloadUtil.getNameFromUrl(dialClassVo.getFileUrl());
            try {
                if (DownloadUtil.isExistDirFile(mClock_path + name)) {
                    clockDial.setName("已安装");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            mClockDialList.add(clockDial);
        }
        // Passes the refilled shared list back to the adapter so the grid redraws.
        mGridAdapter.setNewData(mClockDialList);
    }
}
