/*
 * Robolectric tests that log in from the app's start and check the home tab's cards, the board
 * that reorders them, and the screens each card opens. Each test first puts known records into the
 * watch store (DbHelper), the home table (HomeData), the StandInWatch or the preferences, then
 * logs in through MainTabsTest.loginFromStart. It then drives the screens through the shared
 * AppDriver with taps, synthetic touch streams and looper settling, and asserts on the text and
 * chart entries. setUp fixes the default time zone to UTC, starts the backend and empties the
 * stores, and tearDown undoes the zone and any choreographer pause, so tests do not depend on
 * order.
 */
package com.lannovik.Microwear.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.datepicker.WheelPicker;
import com.example.basic.utils.SPUtils;
import com.example.blesdk.database.BLESDKLocalData;
import com.example.blesdk.database.DbHelper;
import com.example.blesdk.database.entity.HeartData;
import com.example.blesdk.database.entity.RunDetailsInfoData;
import com.example.blesdk.database.entity.SleepInfo;
import com.example.blesdk.database.entity.StepData;
import com.example.blesdk.protocol.ProtocolUtil;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.inuker.bluetooth.library.StandInWatch;
import com.lannovik.Microwear.AppDriver;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.HomeDataBean;
import com.lannovik.Microwear.mcwear.db.dao.HomeData;
import com.lannovik.Microwear.mcwear.db.entity.HomeDataInfo;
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
import com.lannovik.Microwear.mcwear.view.activity.pressure.PressureActivity;
import com.lannovik.Microwear.mcwear.view.activity.sport.SportDetailMapActivity;
import com.lannovik.Microwear.ui.adapter.HomeAdapter;
import com.lannovik.Microwear.ui.service.AppService;
import com.lannovik.Microwear.util.DateUtil;
import com.lannovik.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** The home dashboard, the card board and the screens the cards open, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private static final String MAC = "C8:47:8C:10:20:30";
    /**
     * One driver per test instance tracks the current activity and lets queued work run through
     * settle, tap and back.
     */
    private final AppDriver driver = new AppDriver();
    private String url;
    private TimeZone zone;
    /**
     * Computed when the instance is built, before setUp switches the default zone, so day()
     * formats in UTC itself rather than relying on that default.
     */
    private final String today = day(0);

    @Before
    public void setUp() throws Exception {
        // The previous default zone is kept so that tearDown can put it back for the other tests
        // in the same JVM.
        zone = TimeZone.getDefault();
        // UTC makes the app's date strings and hour buckets line up with the UTC dates that day()
        // builds.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        url = BackendServer.start(0);
        StandInWatch.getInstance().reset();
        // Both local stores are emptied, so each test sees only the rows it seeds.
        DbHelper.getInstance().clear();
        new HomeData().delete(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        TimeZone.setDefault(zone);
        // The ECG test pauses frames; unpausing here keeps a failure in that test from leaving
        // later tests without frames.
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void dashboardShowsTheKeptCardsAndPullToRefreshSyncsTheBoundWatch() throws Exception {
        // Bluetooth is turned on, and the LE feature and permissions are granted, so that the
        // app's service may reconnect the bound watch.
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The watch holds one step record, one sleep night of 435 minutes with 150 deep, and
        // realtime figures that the dashboard should show after the pull.
        StandInWatch.getInstance().loadRecords("{\"name\":\"UW-Home\",\"mac\":\"" + MAC + "\","
                + "\"step\":[{\"time\":\"" + today + " 08:30:00\",\"step\":3000,\"distance\":2100,\"calorie\":120000}],"
                + "\"sleep\":[{\"time\":\"" + today + " 00:30:00\",\"end\":\"" + today + " 07:45:00\",\"total\":435,\"deep\":150,\"score\":86}],"
                + "\"realtime\":{\"step\":6500,\"distance\":4200,\"calorie\":230,\"heart\":76}}");
        BLESDKLocalData.getInstance().setMacAddress(MAC);   // a watch bound earlier
        SPUtils.getInstance().putInt("target_step_num_data", 8000);
        Activity main = login();

        // Before any sync, the default board keeps the calories, heart, sleep and workouts cards,
        // which are types 0, 5, 6 and 7.
        assertEquals("[0, 5, 6, 7]", cardTypes(driver.current()).toString());
        assertEquals("8000", text(main, R.id.tv_step_target));
        // The sleep card stays at zero until a sync brings the watch's night in.
        assertEquals("Sleep\n00h00m", AppDriver.visibleText(cardView(driver.current(), 6)));

        // Pulled before the watch is connected: nothing to sync.
        pull(main.findViewById(R.id.smart_refresh));
        driver.settle(500);
        assertEquals(main.getString(R.string.str_nodevice), ShadowToast.getTextOfLatestToast());

        runServices();   // AppService reconnects the bound watch
        // Polls for at most 50 × 100 ms, 5 s, for the link, leaving early once it is up.
        for (int i = 0; i < 50 && !ProtocolUtil.getInstance().isConnected(); i++) driver.settle(100);
        pull(main.findViewById(R.id.smart_refresh));
        // Waits at most 3 s for the synced rows of sport type 1 to land in the store, then gives
        // the screen another second to redraw.
        for (int i = 0; i < 30 && DbHelper.getInstance().getSporDataByType(1).isEmpty(); i++) driver.settle(100);
        driver.settle(1000);

        // 435 minutes is 7 h 15 m.
        assertEquals("Sleep\n07h15m", AppDriver.visibleText(cardView(driver.current(), 6)));
        assertEquals("Calories\n230kcal", AppDriver.visibleText(cardView(driver.current(), 0)));
        // The dial's private fields are read by reflection: its value is the realtime step count,
        // and its maximum is the 8000 target put in the preferences.
        assertEquals(6500f, field(main.findViewById(R.id.dial_progress_bar), "mValue"), 0f);
        assertEquals(8000f, field(main.findViewById(R.id.dial_progress_bar), "mMaxValue"), 0f);
        // The 4200 m realtime distance is shown in kilometres with one decimal.
        assertEquals("4.2km", text(main, R.id.tv_distance));
        assertTrue(text(main, R.id.tv_steptime).endsWith("64min"));   // 4.2 km * 15 + 0.5
        // The realtime steps are also written to today's home row.
        assertEquals(6500, new HomeData().getLastSteps(main, today));
    }

    @Test
    public void boardOrderRemovalsAndAdditionsSurviveARestartOfTheScreen() throws Exception {
        BLESDKLocalData.getInstance().setMacAddress(MAC);
        login();
        // Under a bound watch the board opens with the four default cards shown and none hidden.
        Activity board = driver.tap("iv_board");
        assertEquals(BoardActivity.class, board.getClass());
        RecyclerView shown = board.findViewById(R.id.recycleView);
        RecyclerView hidden = board.findViewById(R.id.recycleViewDel);
        assertEquals("卡路里 心率 睡眠 运动记录", names(shown));
        assertEquals("No more cards to add", AppDriver.visibleText(hidden));

        // Dragging the first card onto the second swaps them, giving heart, then calories, then
        // sleep, then workouts.
        drag(shown, 0, 1);              // calories below heart rate
        // After sleep leaves, workouts moves up to position 2, so the same position is swiped
        // again.
        swipe(shown, 2);                // sleep out
        swipe(shown, 2);                // workouts out
        assertEquals("心率 卡路里", names(shown));
        // Removed cards are listed in the order they were removed.
        assertEquals("睡眠 运动记录", names(hidden));
        // A card added back is appended after the shown ones, which gives the order heart,
        // calories, sleep.
        click(hidden.findViewHolderForAdapterPosition(0).itemView, R.id.rl_add_card);   // sleep back in
        driver.settle(500);

        driver.back();
        // Going back, the dashboard takes the board's order, so the board's edits reach the home
        // tab.
        assertEquals("[5, 0, 6]", cardTypes(driver.current()).toString());
        board = driver.tap("iv_board");
        assertEquals("心率 卡路里 睡眠", names(board.findViewById(R.id.recycleView)));
        assertEquals("运动记录", names(board.findViewById(R.id.recycleViewDel)));
        swipe(board.findViewById(R.id.recycleView), 2);
        swipe(board.findViewById(R.id.recycleView), 1);
        // Two removals succeed; the third, on the only card left, is refused with a toast.
        swipe(board.findViewById(R.id.recycleView), 0);   // the last card stays
        assertEquals("至少展示一个卡片", ShadowToast.getTextOfLatestToast());
        assertEquals("心率", names(board.findViewById(R.id.recycleView)));
        driver.back();
        assertEquals("[5]", cardTypes(driver.current()).toString());
    }

    @Test
    public void calorieAndStepScreensShowTheDayFromTheStepRecords() throws Exception {
        // The seeded step records hold 120000 and 60000 in their calorie field, and 3000 and 1500
        // steps, at 08:30 and 09:15.
        seedWatchRecords();
        login();
        Activity cal = openCard(0);
        assertEquals(CalActivity.class, cal.getClass());
        assertTrue(AppDriver.visibleText(cal.getWindow().getDecorView()).contains("今日消耗\n180\nkcal"));   // (120000 + 60000) / 1000
        Chart<?> bars = cal.findViewById(R.id.bar_chart_cal);
        // By these assertions a record from hour h sits at bar index h − 1, so 08:30 falls on
        // index 7 and 09:15 on index 8.
        assertEquals(120f, y(bars, 0, 7), 0f);   // 08:00
        assertEquals(60f, y(bars, 0, 8), 0f);    // 09:00
        driver.back();

        // The step screen opens from the dial, not from a card.
        Activity step = driver.tap("dial_progress_bar");
        assertEquals(StepActivity.class, step.getClass());
        String shown = AppDriver.visibleText(step.getWindow().getDecorView());
        // 3000 + 1500 steps, and 2100 + 1000 m = 3.10 km; with no target stored, the target shows
        // 10000, leaving 10000 − 4500 = 5500.
        assertTrue(shown, shown.contains("总步数\n4500\n总距离\n03.10KM\n目标\n10000\n（剩余5500）"));
        Chart<?> stepBars = step.findViewById(R.id.bar_chart_cal);
        assertEquals(3000f, y(stepBars, 0, 7), 0f);
        assertEquals(1500f, y(stepBars, 0, 8), 0f);
    }

    @Test
    public void stepScreenSwitchesDayWeekAndMonthAndShowsAnEmptyMonth() throws Exception {
        // The Monday and Tuesday of the current week get home rows, which are what the week and
        // month views read.
        String[] week = DateUtil.getWeekStartDayAndEndDay(new Date());
        String monday = week[0], tuesday = DateUtil.getAfterIndexDateString(monday, 1);
        homeRow(monday, 12000, 8.4, 400, "70,95");
        homeRow(tuesday, 6000, 4.2, 200, "62,118");
        SPUtils.getInstance().putInt("target_step_num_data", 10000);
        login();
        Activity step = driver.tap("dial_progress_bar");
        TextView date = step.findViewById(R.id.tv_date);

        click(step, R.id.btnWeek);
        assertEquals(monday + "至" + week[1], date.getText().toString());
        String shown = shown(step);
        // 12000 + 6000 = 18000 steps and 8.4 + 4.2 = 12.60 km; only Monday reaches the 10000
        // target; the average, 9000, is 18000 over the two days that have rows.
        assertEquals("总步数\n18000\n总距离\n12.60KM\n达标天数\n1\n日均步数\n9000", shown);
        Chart<?> bars = step.findViewById(R.id.bar_chart_cal);
        assertEquals(12000f, y(bars, 0, 0), 0f);
        assertEquals(6000f, y(bars, 0, 1), 0f);

        click(step, R.id.btnMonth);
        String month = today.substring(0, 7);
        assertEquals(month, date.getText().toString());
        // The week's first days can fall in the previous month, so only the rows dated in this
        // month count toward its total.
        int steps = (monday.startsWith(month) ? 12000 : 0) + (tuesday.startsWith(month) ? 6000 : 0);
        assertTrue(shown(step).startsWith("总步数\n" + steps + "\n"));
        // The month chart has one bar per day of the month.
        assertEquals(DateUtil.getActualMaximum(today), bars.getData().getDataSetByIndex(0).getEntryCount());

        // The back arrow steps the period back by one; with no rows there, every figure reads
        // zero.
        click(step, R.id.fl_img_back);   // the month before: no records
        assertEquals(DateUtil.getLastMonth(new Date(), 1).substring(0, 7), date.getText().toString());
        assertEquals("总步数\n0\n总距离\n00.00KM\n达标天数\n0\n日均步数\n0", shown(step));

        click(step, R.id.btnDay);
        assertEquals(today, date.getText().toString());
        // Back on the day view the target line returns, showing the 10000 stored above.
        assertTrue(shown(step).contains("目标\n10000"));
    }

    @Test
    public void heartAndSleepScreensShowTheirRecords() throws Exception {
        seedWatchRecords();
        // Two readings at 13:10 and 13:50 share an hour, so that the hourly average can be
        // checked.
        DbHelper.getInstance().addHeartRateData(new HeartData(null, sec(today + " 13:10:00"), "60", false));
        DbHelper.getInstance().addHeartRateData(new HeartData(null, sec(today + " 13:50:00"), "70", false));
        String[] week = DateUtil.getWeekStartDayAndEndDay(new Date());
        // Home rows for the week carry the heart pairs that the week view's range is built from.
        homeRow(week[0], 0, 0, 0, "70,95");
        homeRow(DateUtil.getAfterIndexDateString(week[0], 1), 0, 0, 0, "62,118");
        BLESDKLocalData.getInstance().setMacAddress(MAC);
        login();
        Activity heart = openCard(5);
        assertEquals(HeartActivity.class, heart.getClass());
        Chart<?> line = heart.findViewById(R.id.line_chart_heart);
        // Hour h is at index h − 1 here too: the 10:05 reading is on index 9.
        assertEquals(72f, y(line, 0, 9), 0f);    // 10:00
        assertEquals(80f, y(line, 0, 10), 0f);   // 11:00
        // (60 + 70) / 2 = 65.
        assertEquals(65f, y(line, 0, 12), 0f);   // 13:00, the hour's two readings averaged
        click(heart, R.id.btnWeek);
        assertEquals("心率范围\n70 ~ 95 bpm", shown(heart));
        driver.back();

        Activity sleep = openCard(6);
        assertEquals(SleepActivity.class, sleep.getClass());
        // The night lasts 435 minutes, with 150 of them deep; light sleep is the remaining 285,
        // which is 04H45M, and no awake time is recorded.
        assertEquals("睡眠时长\n07H15M\n昨晚入睡\n00:30\n今日醒来\n07:45\n深睡时长\n02H30M\n浅睡时长\n04H45M\n清醒时长\n00H00M",
                AppDriver.visibleText(sleep.findViewById(R.id.recycleViewDay)));
        Chart<?> pie = sleep.findViewById(R.id.pie_chart);
        assertEquals(View.VISIBLE, pie.getVisibility());
        // The pie holds the deep minutes, then the light ones, 150 and 285.
        assertEquals(150f, y(pie, 0, 0), 0f);
        assertEquals(285f, y(pie, 0, 1), 0f);
        // 150 / 435 is 34.48%, shown as 34%; 285 / 435 is 65.52%, shown as 65%, so the percentages
        // are cut off, not rounded.
        assertEquals("深睡占比：34%", ((PieEntry) entries(pie, 0).get(0)).getLabel());   // of the night's 435 minutes
        assertEquals("浅睡占比：65%", ((PieEntry) entries(pie, 0).get(1)).getLabel());
    }

    @Test
    public void sportRecordsListByPeriodAndTypeAndOpenTheirDetail() throws Exception {
        seedWatchRecords();
        String yesterday = day(-1);
        // A second run, from yesterday, tells the day view apart from the week and month views.
        DbHelper.getInstance().addRunDetailData(run(yesterday + " 18:00:00", 3000, 1200, 250));
        // The dates have the form yyyy-MM-dd, so comparing them as strings orders them by date;
        // yesterday belongs to this week only if it is not earlier than the week's Monday.
        int inWeek = yesterday.compareTo(DateUtil.getWeekStartDayAndEndDay(new Date())[0]) >= 0 ? 2 : 1;
        // Likewise, yesterday is in this month unless today is the first of the month.
        int inMonth = yesterday.startsWith(today.substring(0, 7)) ? 2 : 1;
        login();
        Activity sport = openCard(7);
        assertEquals(SportRecordActivity.class, sport.getClass());
        RecyclerView list = sport.findViewById(R.id.recycleView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1次", text(sport, R.id.tv_times_sum));
        // Today's run alone: 5000 m is 5.00 km, 1800 s is 00:30:00, and its start time 12:00 shows
        // in the list.
        assertEquals("5.00km", text(sport, R.id.tv_distance_sum));
        assertEquals("00:30:00", text(sport, R.id.tv_duration_sum));
        assertTrue(AppDriver.visibleText(laidOut(list)).contains("12:00"));

        click(sport, R.id.btnWeek);
        assertEquals(inWeek + "次", text(sport, R.id.tv_times_sum));
        click(sport, R.id.btnMonth);
        assertEquals(inMonth, list.getAdapter().getItemCount());
        // Both runs give 320 + 250 = 570 kcal and 3000 + 5000 m = 8.00 km; today's run alone gives
        // 320.
        assertTrue(text(sport, R.id.tv_kcal_sum).startsWith(inMonth == 2 ? "570" : "320"));
        assertEquals(inMonth == 2 ? "8.00km" : "5.00km", text(sport, R.id.tv_distance_sum));

        click(sport, R.id.tv_sport_type);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelPicker<?>) dialog.findViewById(R.id.wheel_picker)).setCurrentPosition(2);   // walking: none
        click(dialog, R.id.tv_ok);
        assertEquals(0, list.getAdapter().getItemCount());
        click(sport, R.id.tv_sport_type);
        dialog = ShadowDialog.getLatestDialog();
        ((WheelPicker<?>) dialog.findViewById(R.id.wheel_picker)).setCurrentPosition(1);   // running
        click(dialog, R.id.tv_ok);
        // Position 1 brings back every seeded run, and the label takes the run title.
        assertEquals(inMonth, list.getAdapter().getItemCount());
        assertEquals(((TextView) sport.findViewById(R.id.tv_sport_type)).getText().toString(), sport.getString(R.string.title_run));

        click(sport, R.id.btnDay);
        // The list is laid out first so that the first row has a view holder to click.
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = driver.settle(1500);
        assertEquals(SportDetailMapActivity.class, detail.getClass());
        // The detail screen receives the run's full start time as its date extra.
        assertEquals(today + " 12:00:00", detail.getIntent().getStringExtra("KEY_DATE"));
        assertTrue(AppDriver.visibleText(detail.getWindow().getDecorView()).contains("320"));
    }

    @Test
    public void temperatureOxygenEcgAndPressureScreensOpenFromTheirCards() throws Exception {
        // Storing all eight types in the board preference makes the temperature, oxygen, ECG and
        // blood pressure cards appear on the home tab.
        SPUtils.getInstance().putString("card_range",   // all eight kept, as the board keeps them
                "[{\"type\":0},{\"type\":1},{\"type\":2},{\"type\":3},{\"type\":4},{\"type\":5},{\"type\":6},{\"type\":7}]");
        login();
        Activity temp = openCard(1);
        assertEquals(TempActivity.class, temp.getClass());
        Chart<?> tempLine = temp.findViewById(R.id.bar_chart_temp);
        // With no seeded temperature, the day chart still holds seven points, all between 35.5 and
        // 37.5.
        assertEquals(7, entries(tempLine, 0).size());
        for (Entry e : entries(tempLine, 0)) assertTrue(e.getY() >= 35.5f && e.getY() <= 37.5f);
        // The x-axis labels the seventh point 24:00.
        assertEquals("24:00", tempLine.getXAxis().getValueFormatter().getFormattedValue(6, tempLine.getXAxis()));
        click(temp, R.id.btnMonth);
        click(temp, R.id.img_dateback);   // the month before, a point every other day
        String lastMonth = DateUtil.getLastMonth(new Date(), 1);
        assertEquals(lastMonth.substring(0, 7), text(temp, R.id.tv_date));
        // A month view has a point every other day: 31 days give (31 + 1) / 2 = 16 points, and 30
        // days give 15.
        assertEquals((DateUtil.getActualMaximum(lastMonth) + 1) / 2, entries(temp.findViewById(R.id.bar_chart_tempmonth), 0).size());
        driver.back();

        Activity oxg = openCard(2);
        assertEquals(OxgActivity.class, oxg.getClass());
        assertEquals(24, entries(oxg.findViewById(R.id.line_chart_oxg), 0).size());   // one an hour
        click(oxg, R.id.btnWeek);
        click(oxg, R.id.img_dateback);   // the week before
        String[] week = DateUtil.getWeekStartDayAndEndDay(new Date());
        // Stepping a week back moves both ends of the range back by 7 days.
        assertEquals(DateUtil.getBeforeIndexDateString(week[0], 7) + "至" + DateUtil.getBeforeIndexDateString(week[1], 7), text(oxg, R.id.tv_date));
        driver.back();

        Activity ecg = openCard(3);
        assertEquals(EcgActivity.class, ecg.getClass());
        assertEquals("60s", text(ecg, R.id.tv_time_sec));
        // With frames paused, the trace's animation moves only as the looper's clock is advanced
        // by settle.
        ShadowChoreographer.setPaused(true);   // frames at their own pace: the trace is drawn over 60 s
        click(ecg, R.id.circle_progress_ecg);   // measure: a 60 s count-down over the trace
        // The trace holds 200 points as soon as measuring starts.
        assertEquals(200, entries(ecg.findViewById(R.id.line_chart_ecg), 0).size());
        driver.settle(10_000);
        // After 10 s of looper time the count-down reads 60 − 10 = 50.
        assertEquals("50s", text(ecg, R.id.tv_time_sec));
        driver.settle(51_000);
        // 61 s in all passes the 60 s count-down, and the time line is then hidden.
        assertEquals(View.GONE, ecg.findViewById(R.id.line_time).getVisibility());
        driver.back();

        Activity pa = openCard(4);
        assertEquals(PaActivity.class, pa.getClass());
        Chart<?> paLine = pa.findViewById(R.id.line_chart_pa);
        // Blood pressure has two sets of points: the first holds values in 60–69 and the second
        // values in 90–99, seven of them.
        for (Entry e : entries(paLine, 0)) assertTrue(e.getY() >= 60 && e.getY() < 70);
        for (Entry e : entries(paLine, 1)) assertTrue(e.getY() >= 90 && e.getY() < 100);
        assertEquals(7, entries(paLine, 1).size());
        click(pa, R.id.btnMonth);
        click(pa, R.id.img_dateback);   // the month before
        assertEquals(DateUtil.getLastMonth(new Date(), 1).substring(0, 7), text(pa, R.id.tv_date));
        // The right-hand control opens the entry screen with its rulers.
        Activity pressure = driver.tap("rl_right");
        assertEquals(PressureActivity.class, pressure.getClass());
        View ruler = pressure.findViewById(R.id.rv_systolic);
        long t = SystemClock.uptimeMillis();
        // A press, a move of 80 px to the left and a release on the systolic ruler.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 10, 0));
        assertEquals("100", text(pressure, R.id.tv_systolic_val));   // 90 + 80 px / 8 px a mark
    }

    // ---- the records put in the databases ----

    private static String day(int offset) {
        // The offset is added to today's UTC date, so that -1 is yesterday even across a month or
        // year boundary.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.add(Calendar.DAY_OF_MONTH, offset);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(c.getTime());
    }

    private static int sec(String dateTime) {
        // The watch store keeps times as int seconds, so the long from the parser is narrowed.
        return (int) com.example.blesdk.protocol.utils.Utils.String2long(dateTime);
    }

    /** Today's records in the watch's store, as the sync puts them there (times in seconds). */
    private void seedWatchRecords() {
        DbHelper db = DbHelper.getInstance();
        // The constructor's string fields hold calories, a second count, steps and metres, as the
        // calorie and step tests read them.
        db.addStepData(new StepData(null, sec(today + " 08:30:00"), "120000", "32", "3000", "2100", false));
        db.addStepData(new StepData(null, sec(today + " 09:15:00"), "60000", "15", "1500", "1000", false));
        db.addHeartRateData(new HeartData(null, sec(today + " 10:05:00"), "72", false));
        db.addHeartRateData(new HeartData(null, sec(today + " 11:20:00"), "80", false));
        // A sleep night of 435 minutes with 150 deep, from 00:30 to 07:45, stored under sport type
        // 3.
        db.addSportDataByType(3, new SleepInfo(sec(today + " 00:30:00"), null, today + " 00:30:00", 435, 150,
                sec(today + " 07:45:00"), "86", false));
        db.addRunDetailData(run(today + " 12:00:00", 5000, 1800, 320));
    }

    /**
     * Builds a run record with a start time, a distance in metres, a duration in seconds and
     * calories, plus a short two-value pace list and an empty GPS track.
     */
    private static RunDetailsInfoData run(String time, int metres, int seconds, int kcal) {
        RunDetailsInfoData run = new RunDetailsInfoData();
        run.setTimeMill(sec(time));
        run.setDate(time);
        run.setLc(metres);
        run.setHs(seconds);
        run.setKcal(kcal);
        run.setPsz_jh("360,355");
        run.setGps_jh("");
        return run;
    }

    /**
     * Inserts one day's row into the home table, which the week and month views read; hearts is a
     * pair of the form "low,high".
     */
    private static void homeRow(String date, int steps, double km, int kcal, String hearts) {
        HomeDataInfo h = new HomeDataInfo();
        h.setDate(date);
        h.setSteps(steps);
        h.setDistance(km);
        h.setKcal(kcal);
        h.setHearts(hearts);
        // The home table stores milliseconds; 1000L keeps the product in long arithmetic, since
        // seconds near 1.7 × 10⁹ times 1000 would overflow an int.
        h.setTimeMill(sec(date + " 12:00:00") * 1000L);   // time_stamp is unique
        new HomeData().insert(RuntimeEnvironment.getApplication(), h);
    }

    // ---- driving the app ----

    private Activity login() throws Exception {
        // Logs in through the shared start-up path and returns the main activity with its home
        // tab.
        return MainTabsTest.loginFromStart(driver, url, "home@test.com", "secret1");
    }

    /**
     * Created once and then reused, so that every start command reaches the same service instance.
     */
    private ServiceController<AppService> service;

    /** Runs the AppService starts the app asked for, as Android would. */
    private void runServices() {
        Intent i;
        // Drains every service start that the app has queued so far.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Starts of other services are dropped unrun.
            if (!i.getComponent().getClassName().equals(AppService.class.getName())) continue;
            if (service == null) service = Robolectric.buildService(AppService.class, i).create();
            // Each start gets start id 1, and no flags.
            service.withIntent(i).startCommand(0, 1);
        }
        // Lets the work the starts posted to the main looper run before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        // A downward drag from y 10 to 800, in 50 px steps over 900 ms, long enough to pass the
        // refresh layout's trigger distance.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 800; y += 50) v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
    }

    /** Lays the list out tall enough for all its items (the screen's own height shows only the first few). */
    static RecyclerView laidOut(RecyclerView rv) {
        // Width stays as laid out; a height of at most 4000 px lets every item get a view holder,
        // because findViewHolderForAdapterPosition returns null for items that were never laid
        // out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getTop() + rv.getMeasuredHeight());
        return rv;
    }

    private static RecyclerView cards(Activity main) {
        return laidOut(main.findViewById(R.id.recycleView));
    }

    private static List<Integer> cardTypes(Activity main) {
        List<Integer> types = new ArrayList<>();
        // The adapter's data is in the board's order, so the list of types gives the cards'
        // display order.
        for (Object o : ((HomeAdapter) cards(main).getAdapter()).getData()) types.add(((HomeDataBean) o).getType());
        return types;
    }

    /** The home tab's card of the given type. */
    static View cardView(Activity main, int type) {
        // The type must be on the board: indexOf gives -1 otherwise, and no view holder is found
        // for that position.
        return cards(main).findViewHolderForAdapterPosition(cardTypes(main).indexOf(type)).itemView;
    }

    /** Taps the home card of the given type and returns the screen it opens. */
    private Activity openCard(int type) {
        cardView(driver.current(), type).performClick();
        // 1.5 s lets the new activity start and draw its first data.
        return driver.settle(1500);
    }

    private static String names(RecyclerView rv) {
        // The children are read in their laid-out order; children without a card name, such as the
        // empty-hidden-list message, are skipped, and the names are joined with single spaces.
        laidOut(rv);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_cardname);
            if (name != null) sb.append(sb.length() > 0 ? " " : "").append(name.getText());
        }
        return sb.toString();
    }

    /** Drags a shown card by its handle onto the place of another. */
    private void drag(RecyclerView rv, int from, int to) {
        View item = rv.findViewHolderForAdapterPosition(from).itemView, handle = item.findViewById(R.id.rl_change);
        View target = rv.findViewHolderForAdapterPosition(to).itemView;
        // The press starts at the middle of the item's handle, in the list's coordinates.
        float x = item.getLeft() + handle.getLeft() + handle.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        // Ending at 90% of the target's height takes the drag past the target's middle.
        move(rv, x, y, x, target.getTop() + target.getHeight() * 0.9f);
    }

    /** Swipes a shown card off to the side. */
    private void swipe(RecyclerView rv, int position) {
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        float y = item.getTop() + item.getHeight() / 2f;
        // A move of 400 px to the right, starting 20 px inside the card's left edge.
        move(rv, item.getLeft() + 20, y, item.getLeft() + 420, y);
    }

    private void move(View v, float x, float y, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 20 ms each, with the main looper advanced by as much after each, so the
        // list's touch helper sees a paced gesture with its frames in between.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10, y + (toY - y) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The release follows the last move at 220 ms; the next second lets the removal or reorder
        // animation finish.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, toX, toY, 0));
        driver.settle(1000);
    }

    /** Taps a view and lets the tap's work (and ButterKnife's re-enabling of taps) run. */
    private void click(Object on, int id) {
        // Looks the id up in an activity, a dialog or a view, whichever is given.
        View v = on instanceof Activity ? ((Activity) on).findViewById(id) : on instanceof Dialog ? ((Dialog) on).findViewById(id) : ((View) on).findViewById(id);
        v.performClick();
        driver.settle(300);
    }

    /** The figures in the screen's summary list, once laid out. */
    private String shown(Activity a) {
        // A short settle first, so the summary list shows the figures for the newly chosen period.
        driver.settle(100);
        return AppDriver.visibleText(laidOut(a.findViewById(R.id.recycleView)));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<Entry> entries(Chart<?> chart, int set) {
        // Copies the entries of one data set, by index, into a list; 0 is the first set.
        IDataSet<? extends Entry> ds = chart.getData().getDataSetByIndex(set);
        List<Entry> out = new ArrayList<>();
        for (int i = 0; i < ds.getEntryCount(); i++) out.add(ds.getEntryForIndex(i));
        return out;
    }

    private static float y(Chart<?> chart, int set, int index) {
        return entries(chart, set).get(index).getY();
    }

    private static float field(Object o, String name) throws Exception {
        // getDeclaredField looks only in the object's own class, not in its superclasses, so the
        // field must be declared on the dial's class itself.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getFloat(o);
    }
}
