/*
 * Shows the home dashboard: a dial of today's steps against a step target, labels for distance and
 * duration, and a two-column grid of data cards whose clicks open per-metric screens.
 * HomePresenter pushes values in through the IHomeView methods. Pull-to-refresh asks the presenter
 * for new data, and the spinner stops when refreshFinish is called. The step target comes from the
 * "target_step_num_data" preference, with NJJApp.TARGET_STEPS as the default.
 */
package com.lannovik.Microwear.ui.fragment;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.basic.ui.fragment.MvpBaseFragment;
import com.example.basic.utils.SPUtils;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.HomeDataBean;
import com.lannovik.Microwear.mcwear.app.NJJApp;
import com.lannovik.Microwear.mcwear.view.activity.home.BoardActivity;
import com.lannovik.Microwear.mcwear.view.activity.home.CalActivity;
import com.lannovik.Microwear.mcwear.view.activity.home.EcgActivity;
import com.lannovik.Microwear.mcwear.view.activity.home.HeartActivity;
import com.lannovik.Microwear.mcwear.view.activity.home.OxgActivity;
import com.lannovik.Microwear.mcwear.view.activity.home.PaActivity;
import com.lannovik.Microwear.mcwear.view.activity.home.SleepActivity;
import com.lannovik.Microwear.mcwear.view.activity.home.SportRecordActivity;
import com.lannovik.Microwear.mcwear.view.activity.home.StepActivity;
import com.lannovik.Microwear.mcwear.view.activity.home.TempActivity;
import com.lannovik.Microwear.mcwear.view.circleprogress.DialProgress;
import com.lannovik.Microwear.mvp.presenter.HomePresenter;
import com.lannovik.Microwear.mvp.view.IHomeView;
import com.lannovik.Microwear.ui.adapter.HomeAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.List;

public class HomeFragment extends MvpBaseFragment<IHomeView, HomePresenter> implements IHomeView, OnRefreshListener {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_board)
    ImageView mBoard;
    @BindView(R.id.scroll)
    NestedScrollView scrollView;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.dial_progress_bar)
    DialProgress mDialProgress;
    @BindView(R.id.tv_step_target)
    TextView tvTargetNum;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_steptime)
    TextView tvDuration;

    private HomeAdapter adapter;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initDatas() {
        refreshLayout.setOnRefreshListener(this);
        mBoard.setOnClickListener((v) -> {
            toTargetActivity(BoardActivity.class);
        });

        // The grid refuses vertical scrolling, leaving scroll gestures to the surrounding
        // NestedScrollView.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Starts with no data; updateData later replaces the list through setNewData.
        adapter = new HomeAdapter(null);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The card type picks the target screen: types 0 to 7 each open one activity, and any
            // other type does nothing on click.
            HomeDataBean dataBean = (HomeDataBean) adapter.getData().get(position);
            switch (dataBean.getType()) {
                case 0:
                    toTargetActivity(CalActivity.class);
                    break;
                case 1:
                    toTargetActivity(TempActivity.class);
                    break;
                case 2:
                    toTargetActivity(OxgActivity.class);
                    break;
                case 3:
                    toTargetActivity(EcgActivity.class);
                    break;
                case 4:
                    toTargetActivity(PaActivity.class);
                    break;
                case 5:
                    toTargetActivity(HeartActivity.class);
                    break;
                case 6:
                    toTargetActivity(SleepActivity.class);
                    break;
                case 7:
                    toTargetActivity(SportRecordActivity.class);
                    break;
            }
        });
        mDialProgress.setOnClickListener((v) -> {
            toTargetActivity(StepActivity.class);
        });
        // Sets the dial's first maximum from the stored target; setSteps reads the target again on
        // each update.
        int maxTargetNum = SPUtils.getInstance().getInt("target_step_num_data", NJJApp.TARGET_STEPS);

        mDialProgress.setMaxValue(maxTargetNum);
    }

    /**
     * Any exception from presenter initialisation is caught and only its message is logged, so a
     * failure leaves the screen as it was.
     */
    public void initLocalData() {
        try {
            mPresenter.init();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public void updateData(List<HomeDataBean> datas) {
        adapter.setNewData(datas);
    }

    @Override
    public void refreshFinish() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showTips(String tips) {
        // Null or empty tips are dropped without a toast.
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        showToastShort(tips);
    }

    @Override
    public void setSteps(String num) {
        // post runs the update on the dial's UI thread, which lets setSteps be called from another
        // thread.
        mDialProgress.post(new Runnable() {
            @Override
            public void run() {
                int maxTargetNum = SPUtils.getInstance().getInt("target_step_num_data", NJJApp.TARGET_STEPS);
                // num must parse as an int here as well as a float below, so a decimal string such
                // as "12.5" throws at this line.
                int stepNum = Integer.valueOf(num);
                // If the steps pass the target, the maximum grows to the step count so the dial
                // reads full. With a target of 8000, 9500 steps sets both the maximum and the
                // value to 9500, while 5000 steps keeps the maximum at 8000.
                if (stepNum > maxTargetNum) {
                    mDialProgress.setMaxValue(Float.parseFloat(num));
                } else {
                    mDialProgress.setMaxValue(maxTargetNum);
                }
                mDialProgress.setValue(Float.parseFloat(num));
            }
        });
    }

    @Override
    public void setDistance(String dis) {
        BigDecimal bigDecimal = new BigDecimal(dis);
        // Rounds half up to one decimal, so "3.46" shows "3.5km"; whole values keep ".0", so "3"
        // shows "3.0km". A non-numeric string makes the BigDecimal constructor throw.
        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        double d = bigDecimal.doubleValue();
        setText(tvDistance, d + "km");
    }

    @Override
    public void setDuration(String dua) {
        BigDecimal bigDecimal = new BigDecimal(dua);
        // Rounds half up to whole minutes, so "12.5" shows as 13min after the str_duration prefix.
        bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
        int d = bigDecimal.intValue();
        setText(tvDuration, getContext().getResources().getString(R.string.str_duration) + d + "min");
    }

    @Override
    public void setTargetStepNum(String num) {
        setText(tvTargetNum, num);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only asks the presenter for data; the spinner keeps turning until refreshFinish is
        // called.
        mPresenter.userRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("刷新数据onResume");
    }
}
