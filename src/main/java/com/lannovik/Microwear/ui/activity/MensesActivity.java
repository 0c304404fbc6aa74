/*
 * Displays a month calendar whose title follows the visible month, with next and previous buttons
 * that scroll it. initDatas sets the default title, registers the month listener, lets the
 * presenter read the intent, and then writes the first month title. After that the presenter
 * drives the screen through the IMensesView callbacks, setting the range, the scheme marks, the
 * legend and the date text. Each later month change reaches both the title and the presenter
 * through the same listener.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.ui.activity.MvpBaseActivity;
import com.example.basic.utils.DateUtil;
import com.example.basic.utils.SPUtils;
import com.example.basic.widget.CommonTopView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mvp.presenter.MensesPresenter;
import com.lannovik.Microwear.mvp.view.IMensesView;

import java.util.Map;

/**
 * 经期/孕期日历。int extra key1: 0 (or absent) is the period calendar, any other value the
 * pregnancy calendar, whose days are marked by stage from the due date (key_pregnant_time).
 */
public class MensesActivity extends MvpBaseActivity<IMensesView, MensesPresenter> implements IMensesView {
    @BindView(R.id.tv_date_des)
    TextView tvDateDes;
    @BindView(R.id.topView)
    CommonTopView topView;
    @BindView(R.id.calendar)
    CalendarView mCalendarView;
    @BindView(R.id.label1)
    TextView textView1;
    @BindView(R.id.label2)
    TextView textView2;
    @BindView(R.id.label3)
    TextView textView3;
    @BindView(R.id.label4)
    TextView textView4;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.tv_title_des)
    TextView tvTitle;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_menses;
    }

    @Override
    protected MensesPresenter createPresenter() {
        return new MensesPresenter();
    }

    @Override
    protected void initDatas() {
        // The default title is set before presenter.init, so if the presenter calls
        // displayPregnantView during init, that title replaces this one.
        topView.setOnlyLeftAndTitle("经期");
        // The local title is updated first, then the presenter is told. Both receive the
        // calendar's 1-based month.
        mCalendarView.setOnMonthChangeListener((year, month) -> {
            showMonth(year, month);
            mPresenter.monthChanged(year, month);
        });
        mPresenter.init(getIntent());
        // Writes the title for the month the calendar opens on, read from the calendar itself.
        showMonth(mCalendarView.getCurYear(), mCalendarView.getCurMonth());
    }

    @OnClick({R.id.rl_next, R.id.rl_previous})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_next:
                // Scrolling changes the month, which reaches showMonth and the presenter through
                // the listener set in initDatas.
                mCalendarView.scrollToNext();
                break;
            case R.id.rl_previous:
                mCalendarView.scrollToPre();
                break;
        }
    }

    private void showMonth(int year, int month) {
        // Built from the 1-based month, so month 5 gives a title ending in "5月".
        setText(tvTitle, year + "年" + month + "月");
    }

    /**
     * The legend shows the four marks that FetalDateManage gives: three stages and the due date.
     */
    @Override
    public void displayPregnantView() {
        topView.setTitle("孕期");
        setText(textView1, "孕早期");
        setText(textView2, "孕中期");
        setText(textView3, "孕晚期");
        setText(textView4, "预产期");
        setText(tvDateDes, "预产期：" + SPUtils.getInstance().getString("key_pregnant_time"));
    }

    /**
     * The presenter gives months as java.util.Calendar does, from 0; the calendar view counts
     * them from 1.
     */
    @Override
    public void setCalendarRange(int sYear, int sMonth, int sDay, int eYear, int eMonth, int eDay) {
        // Example: a presenter month of 0 (January) becomes 1, and 11 becomes 12; the days are
        // passed unchanged.
        mCalendarView.setRange(sYear, sMonth + 1, sDay, eYear, eMonth + 1, eDay);
    }

    @Override
    public void setData() {
        setText(tvDateDes, DateUtil.getTime(0));
    }

    /**
     * Unlike showMonth, this writes the month to the date description line, not to the title.
     */
    @Override
    public void MensesMonthChange(int year, int month) {
        setText(tvDateDes, year + "年" + month + "月");
    }

    @Override
    public void setFetalSchemDate(Map<String, Calendar> schemes) {
        // Replaces the calendar's marks with the presenter's map, keyed as the calendar view
        // expects.
        mCalendarView.setSchemeDate(schemes);
    }
}
