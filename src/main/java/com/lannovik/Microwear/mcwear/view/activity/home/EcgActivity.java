/*
 * Drives a timed ECG measurement screen. Tapping the circular progress fills the line chart with
 * random points, animates it over the full measurement time and starts a one-second countdown
 * posted to UiThreadHandler. The countdown advances the ring and the seconds label until it runs
 * out, then restores the back button and hides the time row. mSec is the shared state: the click
 * listener resets it, the runnable counts it down, and onKeyDown reads it to block the back key
 * during a run.
 */
package com.lannovik.Microwear.mcwear.view.activity.home;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.basic.ui.activity.BaseActivity;
import com.example.basic.widget.CommonTopView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.chart.EcgLineChartHelper;
import com.lannovik.Microwear.mcwear.view.circleprogress.CircleProgress;
import com.lannovik.Microwear.util.UiThreadHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EcgActivity extends BaseActivity {

    @BindView(R.id.tools_Bar)
    CommonTopView tools_Bar;
    @BindView(R.id.circle_progress_ecg)
    CircleProgress mCircleProgress;
    @BindView(R.id.line_chart_ecg)
    LineChart lineChart;
    @BindView(R.id.line_time)
    LinearLayout mLineTime;
    @BindView(R.id.tv_time_sec)
    TextView mTvSec;
    private Context mContext;
    private static final int[] COLORS = new int[3];
    private static final int[] COLORS2 = new int[3];

    /**
     * Seconds left in the current run; it equals mMaxSec before a run's first tick and drops below
     * zero once the run has ended.
     */
    private int mSec = 60;
    private int mMaxSec = mSec;
    /**
     * Each tick decrements first, so the first tick after a start shows 59s with progress 1; after
     * sixty ticks mSec is 0, and the next tick (mSec -1) ends the run, about 60.5 s after the tap.
     */
    private Runnable mStartECGRun = new Runnable() {
        @Override
        public void run() {
            mSec--;
            if (mSec >= 0) {
                if (mMaxSec - mSec < 0) {/*没准备好*/
                    return;
                }
                // Progress is elapsed seconds, so the ring reaches its maximum of mMaxSec when the
                // label reads 0s.
                mCircleProgress.setValue(mMaxSec - mSec);
                mTvSec.setText(mSec + "s");
                // Reposting keeps the countdown going; only removing it from the handler stops it
                // early.
                UiThreadHandler.postDelayed(mStartECGRun, 1000);
            } else {
                mCircleProgress.setHint("开始测量");
                tools_Bar.setLeftVisb(true);
                mLineTime.setVisibility(View.GONE);
            }
        }
    };

    List<Entry> mValues = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_ecg;
    }

    @Override
    protected void initDatas() {
        mContext = this;
        initView();


        mCircleProgress.setGradientColors(COLORS);
        mCircleProgress.setValue(0);
        // Gradient stops are read from color resources into static arrays shared by every
        // instance; COLORS2 repeats one color three times.
        COLORS[0] = mContext.getResources().getColor(R.color.colorcirle1);
        COLORS[1] = mContext.getResources().getColor(R.color.colorcirle2);
        COLORS[2] = mContext.getResources().getColor(R.color.colorcirle3);

        COLORS2[0] = mContext.getResources().getColor(R.color.colorcirle3);
        COLORS2[1] = mContext.getResources().getColor(R.color.colorcirle3);
        COLORS2[2] = mContext.getResources().getColor(R.color.colorcirle3);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is checked; key repeats go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Back works only before a run's first tick or after the run ends; during the
            // countdown returning true consumes the press.
            if (mSec == mMaxSec || mSec < 0) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick keeps the runnable from touching views after the activity is
        // destroyed.
        UiThreadHandler.removeCallbacks(mStartECGRun);
        super.onDestroy();
    }

    protected void initView() {
        tools_Bar.setLeftVisb(true);
        tools_Bar.setLeft(R.mipmap.back);

        tools_Bar.setIvRightImage(R.mipmap.ecghst);
        tools_Bar.setRightVisib(true);

        tools_Bar.setTitle("心电");

        mLineTime.setVisibility(View.GONE);
        mTvSec.setText(mMaxSec + "s");
        mCircleProgress.setMaxValue(mMaxSec);
        mCircleProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping mid-run restarts from the full time instead of starting a second
                // countdown.
                mSec = mMaxSec;
                initData(200, 50);
                EcgLineChartHelper.setLineChart(lineChart, mContext, mValues, mData);
                // The chart animation lasts as long as the countdown: 60 s gives 60000 ms.
                lineChart.animateX(mMaxSec * 1000);
                mLineTime.setVisibility(View.VISIBLE);
                mCircleProgress.setGradientColors(COLORS);
                // Matches onKeyDown, which blocks the back key until the run ends.
                tools_Bar.setLeftVisb(false);
                mTvSec.setText(mMaxSec + "s");
                mCircleProgress.setHint("正在测量");
                // Clearing any queued tick first leaves a single runnable counting down; the first
                // tick comes half a second later.
                UiThreadHandler.removeCallbacks(mStartECGRun);
                UiThreadHandler.postDelayed(mStartECGRun, 500);

            }
        });
    }

    /**
     * 以当前小时数为起点，每隔 1 创建一个随机点
     *
     * @param count 点数量
     * @param range 点数值差
     */
    private void initData(int count, float range) {
        // x values start at the whole hours since the epoch and step by one, so 200 points cover
        // that hour count plus 0 to 199.
        long time = TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis()) ;
        List<String> stringList = new ArrayList<>();
        // Cleared so repeated taps replace the points rather than append to them.
        mValues.clear();
        for (float i =  time; i <  time +  count ; i += 1) {
            // Math.random lies in [0, 1), so each value falls in [50, 50 + range), here 50 up to
            // but not including 100.
            float val = (float) (Math.random() * range) + 50;
            mValues.add(new Entry(i, val));
        }
    }

    private List<String> mData = new ArrayList<>();


}
