/*
 * Robolectric tests of the screens under the mine tab: setUp starts a backend, registers and logs
 * in one account, and shows the mine tab, and each test then opens one row and checks what the
 * screen keeps or sends. Results of child screens are handed back by backWithResult, server state
 * is read through serverProfile or BackendServer.feedbacks, and photos to pick come from the
 * Pictures provider registered under the MediaStore authority. marks, topBar and find reach views
 * and state the screens hold without an id.
 */
package com.lannovik.Microwear.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.caldalia.datepicker.date.DatePicker;
import com.example.basic.utils.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lannovik.Microwear.AppDriver;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.manager.FetalDateManage;
import com.lannovik.Microwear.ui.activity.FeedbackActivity;
import com.lannovik.Microwear.ui.activity.MensesActivity;
import com.lannovik.Microwear.util.MD5Utils;
import com.lannovik.Microwear.widget.pickerdialog.UserTargetPicker;
import com.lannovik.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The mine tab's screens, each opened from its row after logging in from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    /**
     * EMAIL and PASSWORD serve both to log in and for serverProfile's command 2002, so they must
     * name the same account.
     */
    private static final String EMAIL = "mine@example.com";
    private static final String PASSWORD = "secret1";
    private String url;
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        url = BackendServer.start(0);
        // Every test starts on the main screen's mine tab with this account logged in.
        MainTabsTest.loginFromStart(driver, url, EMAIL, PASSWORD);
        driver.tap("action_mine");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void profileChangeReachesTheServer() throws Exception {
        driver.tap("item_user_info");
        driver.tap("item_gender");
        // Picking male in the gender dialog must be stored on the server as gender 1, which the
        // assertion below checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_male).performClick();
        driver.settle(100);
        // item_name opens the name editor; its rl_right saves, and backWithResult then hands the
        // editor's result to the profile screen.
        Activity nick = driver.tap("item_name");
        ((EditText) nick.findViewById(R.id.et_name)).setText("Walker01");
        driver.tap("rl_right");
        backWithResult();
        // Both sides are polled: the server's stored profile and the app's BaseData user must show
        // the new name, because the request and its answer can arrive after the screens settle.
        MainTabsTest.await(driver, () -> serverProfile().toString().contains("Walker01")
                && "Walker01".equals(com.lannovik.Microwear.base.BaseData.getUser().getName()));
        JsonObject profile = serverProfile();
        assertEquals("Walker01", profile.get("name").getAsString());
        assertEquals(1, profile.get("gender").getAsInt());
        // Back on the mine tab, the name comes from the user the server answered with.
        assertTrue(AppDriver.visibleText(driver.back().findViewById(R.id.tv_name)).contains("Walker01"));
    }

    @Test
    public void goalAndUnitsAreKept() {
        Activity target = driver.tap("item_target");
        ((UserTargetPicker) target.findViewById(R.id.user_target_picker)).setSelectedTarget(7);
        driver.tap("rl_right");
        Activity main = driver.back();
        driver.tap("action_home");
        assertTrue(AppDriver.visibleText(main.findViewById(R.id.viewPager2)).contains("8000"));
        driver.tap("action_mine");
        target = driver.tap("item_target");
        assertEquals(7, ((UserTargetPicker) target.findViewById(R.id.user_target_picker)).getCurrentPosition());
        driver.back();

        // Tapping rl_british and rl_twelve must show their marks and hide the marks of rb_metric
        // and rb_twenty.
        Activity unit = driver.tap("item_unit");
        driver.tap("rl_british");
        driver.tap("rl_twelve");
        assertEquals(View.VISIBLE, unit.findViewById(R.id.rb_british).getVisibility());
        assertEquals(View.INVISIBLE, unit.findViewById(R.id.rb_metric).getVisibility());
        assertEquals(View.VISIBLE, unit.findViewById(R.id.rb_twelve).getVisibility());
        assertEquals(View.INVISIBLE, unit.findViewById(R.id.rb_twenty).getVisibility());
    }

    @Test
    public void dueDateGivesTheCalendarItsWeeks() throws Exception {
        driver.tap("item_female_health");
        Activity pregnant = driver.tap("pregnant");
        driver.tap("common_date");
        // A due date 100 days ahead; the dialog gets the month as getMonthValue gives it, 1 to 12.
        // After tv_ok the screen must show the date in ISO form, e.g. 2025-03-07.
        LocalDate due = LocalDate.now().plusDays(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).setDate(due.getYear(), due.getMonthValue(), due.getDayOfMonth());
        dialog.findViewById(R.id.tv_ok).performClick();
        driver.settle(100);
        assertTrue(AppDriver.visibleText(pregnant.getWindow().getDecorView()).contains(due.toString()));

        Activity menses = driver.tap("btn_pregnant");
        assertEquals(MensesActivity.class, menses.getClass());
        assertTrue(AppDriver.visibleText(menses.getWindow().getDecorView()).contains("预产期：" + due));
        // Keys of the calendar's marks are yyyyMMdd strings, the same form built below with
        // String.format.
        Map<String, Calendar> marks = marks(menses.findViewById(R.id.calendar));
        // Counted back from the due date: days 1-90 late, 91-195 middle, 196-280 early stage.
        for (int back = 0; back <= 281; back++) {
            LocalDate day = due.minusDays(back);
            // Worked cases: back 0 gives the birth mark, 1 and 90 the late stage, 91 and 195 the
            // middle, 196 and 280 the early stage, 281 no mark. Days 0 to 280 are 281 marks, so
            // the size check proves no mark lies outside that range.
            String expected = back == 0 ? FetalDateManage.BABY_BIRTH_DATE : back <= 90 ? FetalDateManage.END_FETAL_DATE
                    : back <= 195 ? FetalDateManage.MEDIUM_FETAL_DATE : back <= 280 ? FetalDateManage.EARLY_FETAL_DATE : null;
            Calendar mark = marks.get(String.format("%d%02d%02d", day.getYear(), day.getMonthValue(), day.getDayOfMonth()));
            assertEquals(day.toString(), expected, mark == null ? null : mark.getScheme());
        }
        assertEquals(281, marks.size());
    }

    @Test
    public void feedbackAndItsPhotosReachTheServer() throws Exception {
        // Each file gets distinct content such as "picture a.jpg", so the uploaded copies can be
        // matched to their sources by content.
        File dir = Files.createTempDirectory("pictures").toFile();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            Files.write(new File(dir, name).toPath(), ("picture " + name).getBytes());
        }
        // paths is static and read by query, so it must be set before the picker asks MediaStore;
        // setupContentProvider puts Pictures under the MediaStore authority.
        Pictures.paths = new String[]{dir + "/a.jpg", dir + "/b.jpg", dir + "/c.jpg"};
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        // Storage, image and camera permissions are granted beforehand, so no permission request
        // comes between the taps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);

        FeedbackActivity feedback = (FeedbackActivity) driver.tap("item_feedback");
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("The strap clasp came loose.");
        ((EditText) feedback.findViewById(R.id.et_mobile)).setText("13800000000");
        GridView grid = feedback.findViewById(R.id.gridView);
        // Position 0 of the still empty grid opens the upload dialog, and flt_amble_upload in it
        // leads to the picture picker.
        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.flt_amble_upload).performClick();
        Activity picker = driver.settle(500);
        GridView pictures = find(picker.getWindow().getDecorView(), GridView.class);
        // All three pictures are chosen and the top bar's second child confirms; backWithResult
        // hands the choice to the feedback screen. The grid holds one item more than the photos: 3
        // photos give 4, 2 give 3.
        for (int i = 0; i < 3; i++) pictures.performItemClick(null, i, i);
        topBar(picker).getChildAt(1).performClick();
        backWithResult();
        assertEquals(4, grid.getAdapter().getCount());

        // Preview the first photo and delete it there.
        grid.performItemClick(null, 0, 0);
        Activity preview = driver.settle(500);
        // In the preview, top bar child 1 asks to delete, the dialog's tv_right confirms, and
        // child 2 leaves the preview.
        topBar(preview).getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        topBar(preview).getChildAt(2).performClick();
        backWithResult();
        assertEquals(3, grid.getAdapter().getCount());

        feedback.findViewById(R.id.btn_submit).performClick();
        MainTabsTest.await(driver, () -> !BackendServer.feedbacks().isEmpty());
        // The stored feedback keeps the text in contactway, the number in phoneNo, feedType 2 and
        // the logged-in account. imageUrl is a comma-separated list, so two urls whose contents
        // are b.jpg and c.jpg in that order show that a.jpg was removed and the rest uploaded.
        JsonObject kept = BackendServer.feedbacks().get(0);
        assertEquals("The strap clasp came loose.", kept.get("contactway").getAsString());
        assertEquals("13800000000", kept.get("phoneNo").getAsString());
        assertEquals(2, kept.get("feedType").getAsInt());
        assertEquals(EMAIL, kept.get("account").getAsString());
        String[] urls = kept.get("imageUrl").getAsString().split(",");
        assertEquals(2, urls.length);
        assertEquals("picture b.jpg", new String(new URL(urls[0]).openStream().readAllBytes()));
        assertEquals("picture c.jpg", new String(new URL(urls[1]).openStream().readAllBytes()));
        MainTabsTest.await(driver, feedback::isFinishing);   // the reply comes after the server keeps it
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void faqListsItsQuestions() {
        Activity faq = driver.tap("item_question");
        ExpandableListView list = faq.findViewById(R.id.expend_list);
        // Groups 0 and 1 are expanded so that their children are laid out; each failed check names
        // the missing string.
        list.expandGroup(0);
        list.expandGroup(1);
        driver.settle(100);
        String shown = AppDriver.visibleText(list);
        for (int id : new int[]{R.string.str_list1, R.string.str_list2, R.string.str_list3, R.string.str_list4, R.string.str_list5}) {
            assertTrue(faq.getString(id), shown.contains(faq.getString(id)));
        }
    }

    /** The device's pictures as MediaStore lists them. */
    public static class Pictures extends ContentProvider {
        /**
         * Static, so the instance that setupContentProvider builds reads what the test set; the
         * empty default gives an empty cursor.
         */
        static String[] paths = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // One DATA column with a row per path; the uri, projection, selection and sort are
            // ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations store nothing and return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Leaves the current screen and hands its result to the screen under it. */
    private Activity backWithResult() {
        // top must be read before back() changes driver.current(). The under screen receives top's
        // result code and data, with top's own intent as the request; settle(500) lets it handle
        // them, and the screen then on top is returned.
        Activity top = driver.current();
        Activity under = driver.back();
        shadowOf(under).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        return driver.settle(500);
    }

    private JsonObject serverProfile() {
        try {
            // Command 2002 with the account's email and MD5 password; the answer's data object
            // holds the stored user. Checked exceptions are wrapped so the method fits inside the
            // BooleanSupplier lambda given to await.
            String answer = MainTabsTest.post(url, "{\"cmdID\":2002,\"data\":{\"phoneNo\":\"" + EMAIL + "\",\"password\":\""
                    + MD5Utils.md5(PASSWORD) + "\"}}");
            return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Calendar> marks(CalendarView view) throws Exception {
        // CalendarView keeps its marked days in the private field schemes, read here by
        // reflection.
        Field f = CalendarView.class.getDeclaredField("schemes");
        f.setAccessible(true);
        return (Map<String, Calendar>) f.get(view);
    }

    /** The photo picker's and preview's top bar: the first child of their built content view. */
    private static ViewGroup topBar(Activity a) {
        // The content view's first child is the built layout's root, and its first child is the
        // top bar; this depends on that nesting.
        ViewGroup content = a.findViewById(android.R.id.content);
        return (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /**
     * Depth-first search in child order: the view itself if it matches, otherwise the first match
     * among its descendants, or null when none matches.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
