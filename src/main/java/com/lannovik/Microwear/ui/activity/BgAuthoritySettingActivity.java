/*
 * Guides the user through background-permission settings using three stacked lists: header rows
 * with set buttons, a grid of phone types, and footer rows. initDatas attaches the header and
 * footer adapters, asks the presenter for header data, and then makes the same presenter call a
 * grid tap would make, for the first grid position. showHeadView, showContentView and showEndView
 * fill the lists when the presenter calls them. Header buttons start the floating-window flow or
 * the battery-optimization request, and onDestroy dismisses the floating window.
 */
package com.lannovik.Microwear.ui.activity;

import android.os.Build;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.basic.ui.activity.MvpBaseActivity;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.BgAuthorityEnd;
import com.lannovik.Microwear.entity.BgAuthorityHead;
import com.lannovik.Microwear.mcwear.permission.FloatWindowManager;
import com.lannovik.Microwear.mvp.presenter.BgAuthorityPresenter;
import com.lannovik.Microwear.mvp.view.IBgAuthorityView;
import com.lannovik.Microwear.ui.adapter.BgAuthorityContentAdapter;
import com.lannovik.Microwear.ui.adapter.BgAuthorityEndAdapter;
import com.lannovik.Microwear.ui.adapter.BgAuthorityHeadAdapter;
import com.lannovik.Microwear.util.map.BatOpAppBhUtils;

import java.util.List;

public class BgAuthoritySettingActivity extends MvpBaseActivity<IBgAuthorityView, BgAuthorityPresenter> implements IBgAuthorityView {

    /**
     * Created only in showContentView, so it stays null until the presenter delivers the grid
     * data; the grid click listener relies on it.
     */
    private BgAuthorityContentAdapter bodyAdapter;
    private BgAuthorityHeadAdapter headAdapter;
    private BgAuthorityEndAdapter endAdapter;

    @BindView(R.id.rv_head)
    RecyclerView rvHead;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.rv_end)
    RecyclerView rvEnd;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_bg_authority_setting;
    }

    @Override
    protected BgAuthorityPresenter createPresenter() {
        return new BgAuthorityPresenter();
    }

    @Override
    protected void initDatas() {
        headAdapter = new BgAuthorityHeadAdapter(null);
        // Returning false from canScrollVertically stops this list from scrolling by itself, and a
        // span count of 1 lays the rows out in a single column.
        rvHead.setLayoutManager(new GridLayoutManager(getActivity(), 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvHead.setAdapter(headAdapter);
        // Called after headAdapter is assigned and attached, because showHeadView writes into
        // headAdapter and would fail if it were still null.
        mPresenter.setHeadData();
        headAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row data is read here only for the log line below; the action depends on the
                // position alone.
                BgAuthorityHead head = (BgAuthorityHead) adapter.getData().get(position);
                LogUtil.d("onItemChildClick--->" + position);
                switch (view.getId()) {
                    case R.id.btn_set:
                        LogUtil.d(head.getTitle() + "--->" + position);
                        // Only positions 2 and 3 act, and every other row just logs. Position 2
                        // opens the floating-window flow. Position 3 requests the battery
                        // exemption only when the app is not already exempt.
                        switch (position) {
                            case 2:
                                FloatWindowManager.getInstance().applyOrShowFloatWindow(getActivity());
                                break;
                            case 3:
                                if(!BatOpAppBhUtils.isIgnoringBatteryOptimizations(getActivity())){
                                    BatOpAppBhUtils.requestIgnoreBatteryOptimizations(getActivity());
                                }
                                break;
                        }
                        break;
                }
            }
        });
        endAdapter = new BgAuthorityEndAdapter(null);
        rvEnd.setLayoutManager(new GridLayoutManager(getActivity(), 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvEnd.setAdapter(endAdapter);

        // Makes the same presenter call a grid tap at position 0 would make, so the screen opens
        // with the first phone type chosen, though no grid highlight is set here.
        mPresenter.clickBodyMobileType(0);
    }

    @Override
    public void showContentView(List<String> datas) {
        // Each call builds a new adapter, so any earlier grid selection is lost when data is
        // delivered again.
        bodyAdapter = new BgAuthorityContentAdapter(datas, getActivity());
        gridView.setAdapter(bodyAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped cell is marked in the adapter before the presenter is told, so the
            // highlight follows the tap at once.
            bodyAdapter.setSlectPos(position);
            mPresenter.clickBodyMobileType(position);
        });
    }

    @Override
    public void showHeadView(List<BgAuthorityHead> datas) {
        headAdapter.setNewData(datas);
    }

    @Override
    public void showEndView(List<BgAuthorityEnd> datas) {
        endAdapter.setNewData(datas);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the floating window once the screen is destroyed, so it does not stay on screen
        // after this activity.
        FloatWindowManager.getInstance().dismissWindow();
    }
}
