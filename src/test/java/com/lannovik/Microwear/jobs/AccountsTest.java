/*
 * Runs account journeys end to end against the in-process backend. Each test starts the app
 * through AppDriver from its launcher screen and taps through the agreement, log-in, registration,
 * password reset or first profile form. It then checks the screen reached, the toast shown, what
 * BaseData and SPUtils hold and what the server now answers. Helpers post JSON commands straight
 * to the server, either to prepare accounts before the UI runs or to check the result afterwards.
 * setUp gives every test a fresh server, no stored user, a fixed ANDROID_ID and an inline io
 * scheduler; tearDown undoes the scheduler hook and stops the server.
 */
package com.lannovik.Microwear.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caldalia.datepicker.date.DatePicker;
import com.caldalia.datepicker.simple.SinglePicker;
import com.example.basic.base.Config;
import com.example.basic.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannovik.Microwear.AppDriver;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.base.BaseData;
import com.lannovik.Microwear.entity.User;
import com.lannovik.Microwear.ui.MainActivity;
import com.lannovik.Microwear.ui.activity.CompileUserInfoActivity;
import com.lannovik.Microwear.ui.activity.EditNickNameActivity;
import com.lannovik.Microwear.ui.activity.ForgetPassActivity;
import com.lannovik.Microwear.ui.activity.LoginActivity;
import com.lannovik.Microwear.ui.activity.RegisterActivity;
import com.lannovik.Microwear.ui.activity.UpdatePassActivity;
import com.lannovik.Microwear.util.FileUtil;
import com.lannovik.Microwear.util.MD5Utils;
import com.lannovik.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Accounts against the replacement backend, each job from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own driver and
     * activity stack.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Base URL returned by BackendServer.start; post() sends every command here, and uploaded head
     * images are expected under this URL plus "files/".
     */
    private String url;

    @Before
    public void setUp() throws Exception {
        // Started before any screen opens, and again in every test, so no account or token carries
        // over between tests.
        url = BackendServer.start(0);
        // The models' requests run where they are made; their answers still come on the main looper.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Without this, a user stored by an earlier test would send the launcher down the
        // stored-user path.
        BaseData.clear();
        // Config keeps its photo paths from its first use; the phone's storage stays where they point.
        ShadowEnvironment.setExternalStorageDirectory(new File(Config.CAMER_PATH).getParentFile().getParentFile().toPath());
        // A fixed ANDROID_ID keeps the phone's identity across driver.start calls; the visitor
        // test's second start depends on being the same phone.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "phone-1");
    }

    @After
    public void tearDown() {
        // Restores the default RxJava schedulers so the trampoline hook does not leak into later
        // test classes in the same JVM.
        RxJavaPlugins.reset();
        BackendServer.stop();
    }

    @Test
    public void logInWithEmailAndPasswordOpensMain() throws Exception {
        // The account is made directly on the server, so only the log-in itself goes through the
        // UI.
        register("a@b.com", "secret1");
        toLogin();
        type(R.id.et_email, "a@b.com");
        type(R.id.et_pass, "secret1");
        driver.tap("btn_login");
        // tap has already settled for 1500 ms and opened any started activity, so current() is the
        // screen the log-in led to.
        assertEquals(MainActivity.class, driver.current().getClass());
        assertEquals("a@b.com", BaseData.getUser().getEmail());
        assertEquals("a@b.com", SPUtils.getInstance().getString("KEY_USER_EMAIL"));
        // The token the app stored must be accepted by the server: command 2005 with it answers
        // 9914, the same code a correct password gets from login() elsewhere in this class.
        assertEquals("9914", post(2005, BaseData.getUser().getToken(), new JsonObject()).get("code").getAsString());
    }

    @Test
    public void visitorFillsTheProfileOnFirstVisitOnlyThenMain() throws Exception {
        toLogin();
        driver.tap("tv_visitor_login");
        // The first visitor log-in from this phone leads to the profile form, and a token is
        // stored even before the form is filled.
        assertEquals(CompileUserInfoActivity.class, driver.current().getClass());
        assertNotNull(BaseData.getUser().getToken());

        BaseData.clear();  // the stored user is gone (e.g. the app's data was cleared); the phone stays the same
        // start() opens the launcher again on top of the old stack; the second visitor log-in from
        // the same phone skips the form.
        driver.start();
        driver.settle(1500);
        driver.tap("tv_visitor_login");
        assertEquals(MainActivity.class, driver.current().getClass());
    }

    @Test
    public void registerWithEmailCodeAndPasswordOpensTheFirstProfile() throws Exception {
        toLogin();
        driver.tap("tv_register");
        assertEquals(RegisterActivity.class, driver.current().getClass());
        type(R.id.et_email, "new@b.com");
        driver.tap("tv_verify_code");
        // The code link makes the server issue a code of kind 1 for this email; verifyCode reads
        // it back so the test can type it.
        type(R.id.et_verify_code, BackendServer.verifyCode("new@b.com", 1));
        type(R.id.et_pass, "secret1");
        type(R.id.et_check_pass, "secret1");
        driver.tap("btn_submit");
        assertEquals(CompileUserInfoActivity.class, driver.current().getClass());
        assertEquals("new@b.com", BaseData.getUser().getEmail());
        // The account exists on the server with this password.
        assertEquals("9914", login("new@b.com", "secret1").get("code").getAsString());
    }

    @Test
    public void forgotPasswordSetsANewPassword() throws Exception {
        register("a@b.com", "secret1");
        toLogin();
        driver.tap("tv_forget_pass");
        assertEquals(ForgetPassActivity.class, driver.current().getClass());
        type(R.id.et_email, "a@b.com");
        driver.tap("tv_verify_code");
        // The forgot-password flow asks the server for kind 3, not the kind 1 used by
        // registration.
        type(R.id.et_verify_code, BackendServer.verifyCode("a@b.com", 3));
        driver.tap("btn_next");
        Activity update = driver.current();
        assertEquals(UpdatePassActivity.class, update.getClass());
        type(R.id.et_pass, "better2");
        type(R.id.et_check_pass, "better2");
        driver.tap("btn_submit");
        // Success shows as the update screen finishing itself; the server then takes only the new
        // password, and the old one answers 9400.
        assertTrue(update.isFinishing());
        assertEquals("9914", login("a@b.com", "better2").get("code").getAsString());
        assertEquals("9400", login("a@b.com", "secret1").get("code").getAsString());
    }

    @Test
    public void firstProfileWithAlbumPhotoIsSavedThenMain() throws Exception {
        CompileUserInfoActivity form = firstProfileForm();

        // photo: album → crop → upload
        driver.tap("imgview_header");
        // The header tap shows a chooser dialog; click idles the looper afterwards, so the next
        // click is not swallowed.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.flt_amble_upload));
        ShadowActivity.IntentForResult pick = nextForResult(form);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A content URI under the external images table with id 12; no picture needs to exist
        // there, since the form hands the URI straight to the crop step (checked below).
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "12");
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = nextForResult(form);
        assertEquals(picked, crop.intent.getData());
        // Stands in for the crop screen: a 16×16 JPEG is written where the form expects the
        // cropped file before RESULT_OK is delivered.
        jpeg(new File(Config.PORTRAIT_CROP_PATH), 16);
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The upload completes outside the test's direct control, so await polls until the
        // presenter holds a URL.
        await(() -> !portrait(form).isEmpty());

        // name
        driver.tap("item_name");
        // The nickname editor opens as its own activity, which the driver has followed.
        EditNickNameActivity nick = (EditNickNameActivity) driver.current();
        type(R.id.et_name, "Runner Jo");
        // rl_right sets the screen's result and finishes it.
        click(nick.findViewById(R.id.rl_right));
        assertTrue(nick.isFinishing());
        // The driver never delivers results between activities, so the nickname screen's result
        // code and intent are handed to the form by hand.
        shadowOf(form).receiveResult(nick.getIntent(), shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());

        // gender, birthday, height, weight
        click(form.findViewById(R.id.tv_female));
        click(form.findViewById(R.id.item_birth));
        Dialog birth = ShadowDialog.getLatestDialog();
        ((DatePicker) birth.findViewById(R.id.datePicker)).setDate(1990, 5, 17);
        click(birth.findViewById(R.id.tv_confirm));
        click(form.findViewById(R.id.item_height));
        Dialog height = ShadowDialog.getLatestDialog();
        ((SinglePicker) height.findViewById(R.id.height_picker)).setSelected(168, false);
        click(height.findViewById(R.id.tv_confirm));
        click(form.findViewById(R.id.item_weight));
        Dialog weight = ShadowDialog.getLatestDialog();
        ((SinglePicker) weight.findViewById(R.id.left_picker)).setSelected(58, false);
        click(weight.findViewById(R.id.tv_confirm));

        click(form.findViewById(R.id.btn_save));
        // 500 ms lets the save request's answer and the start of MainActivity come through.
        driver.settle(500);
        assertEquals(MainActivity.class, driver.current().getClass());
        // Command 2005 with the token returns the stored profile under "data"; every field set on
        // the form is checked there.
        JsonObject profile = post(2005, BaseData.getUser().getToken(), new JsonObject()).getAsJsonObject("data");
        assertEquals("Runner Jo", profile.get("name").getAsString());
        assertEquals(0, profile.get("gender").getAsInt());
        assertEquals("1990-05-17", profile.get("birthday").getAsString());
        assertEquals(168, profile.get("height").getAsInt());
        assertEquals(58, profile.get("weight").getAsInt());
        // The head image must be a URL this server serves under files/, and the profile must hold
        // the same URL the form kept.
        assertTrue(portrait(form).startsWith(url + "files/"));
        assertEquals(portrait(form), profile.get("headImage").getAsString());
        assertEquals("Runner Jo", BaseData.getUser().getName());
    }

    @Test
    public void firstProfilePhotoFromTheCameraIsCroppedAndUploaded() throws Exception {
        CompileUserInfoActivity form = firstProfileForm();
        driver.tap("imgview_header");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.flt_take_photo_upload));
        ShadowActivity.IntentForResult shot = nextForResult(form);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // A 64×64 JPEG at the camera path stands for the photo the camera would write; the capture
        // result arrives with a null data intent.
        jpeg(new File(Config.CAMER_PATH), 64);
        shadowOf(form).receiveResult(shot.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = nextForResult(form);
        // The crop step must receive the camera file through FileUtil's content URI.
        assertEquals(FileUtil.getUriForFile(form, new File(Config.CAMER_PATH)), crop.intent.getData());
        // The 16×16 crop output differs from the 64×64 photo, so comparing with the bytes fetched
        // back from the portrait URL shows that the crop, not the photo, was uploaded.
        byte[] cropped = Files.readAllBytes(jpeg(new File(Config.PORTRAIT_CROP_PATH), 16).toPath());
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        await(() -> !portrait(form).isEmpty());
        assertArrayEquals(cropped, get(portrait(form)));
    }

    @Test
    public void storedUserWithAcceptedTokenStartsOnMain() throws Exception {
        register("a@b.com", "secret1");
        // The stored user is the server's own answer, so its token is one the server accepts; the
        // agreement flag lets start skip the agreement screen.
        storeUser(login("a@b.com", "secret1"));
        driver.start();
        driver.settle(1500);
        assertEquals(MainActivity.class, driver.current().getClass());
    }

    @Test
    public void storedUserWithRefusedTokenStartsOnLogin() throws Exception {
        register("a@b.com", "secret1");
        storeUser(login("a@b.com", "secret1"));
        // The stored token belongs only to the server it came from.
        BackendServer.start(0);  // a fresh server knows no token
        driver.start();
        driver.settle(1500);
        assertEquals(LoginActivity.class, driver.current().getClass());
    }

    // ------------------------------------------------------------------ error paths

    @Test
    public void loginRefusesAWrongPasswordAndEmptyFields() throws Exception {
        register("a@b.com", "secret1");
        toLogin();
        type(R.id.et_email, "a@b.com");
        type(R.id.et_pass, "secret2");
        driver.tap("btn_login");
        assertEquals(LoginActivity.class, driver.current().getClass());
        // The server refuses the wrong password with a message shown as a toast, and nothing is
        // stored as the user.
        assertEquals("wrong password", toast());
        assertNull(BaseData.getUser());

        // Only the email is emptied here, with the wrong password still typed; the next block
        // empties only the password.
        type(R.id.et_email, "");
        driver.tap("btn_login");
        assertEquals("用户名或者密码不能为空", toast());

        type(R.id.et_email, "a@b.com");
        type(R.id.et_pass, "");
        driver.tap("btn_login");
        assertEquals("用户名或者密码不能为空", toast());
    }

    @Test
    public void registerRefusesBadEmailDifferentPasswordsAndWrongCode() throws Exception {
        toLogin();
        driver.tap("tv_register");
        type(R.id.et_email, "not-an-email");
        driver.tap("tv_verify_code");
        assertEquals("无效邮箱", toast());
        // The invalid email is refused without the server issuing any code.
        assertNull(BackendServer.verifyCode("not-an-email", 1));

        type(R.id.et_email, "new@b.com");
        driver.tap("tv_verify_code");
        // Picks a code that cannot match the issued one: "111111" if the server happened to issue
        // "000000", otherwise "000000".
        type(R.id.et_verify_code, "000000".equals(BackendServer.verifyCode("new@b.com", 1)) ? "111111" : "000000");
        type(R.id.et_pass, "secret1");
        type(R.id.et_check_pass, "secret9");
        driver.tap("btn_submit");
        // The password mismatch is reported first, while the wrong code is still typed.
        assertEquals(driver.current().getString(R.string.password_inconsistency), toast());

        type(R.id.et_check_pass, "secret1");
        driver.tap("btn_submit");
        // With matching passwords the wrong code reaches the server and is refused; the screen
        // stays and no user is stored.
        assertEquals("wrong verify code", toast());
        assertEquals(RegisterActivity.class, driver.current().getClass());
        assertNull(BaseData.getUser());
    }

    @Test
    public void forgotPasswordRefusesAWrongCodeAndDifferentPasswords() throws Exception {
        register("a@b.com", "secret1");
        toLogin();
        driver.tap("tv_forget_pass");
        type(R.id.et_email, "a@b.com");
        driver.tap("tv_verify_code");
        String code = BackendServer.verifyCode("a@b.com", 3);
        // The same wrong-code choice as in the registration test.
        type(R.id.et_verify_code, "000000".equals(code) ? "111111" : "000000");
        driver.tap("btn_next");
        assertEquals("验证码不正确", toast());
        assertEquals(ForgetPassActivity.class, driver.current().getClass());

        // The right code moves on to the password screen, where mismatched passwords stop the
        // submit, so the old password still logs in (9914).
        type(R.id.et_verify_code, code);
        driver.tap("btn_next");
        type(R.id.et_pass, "better2");
        type(R.id.et_check_pass, "better3");
        driver.tap("btn_submit");
        assertEquals(driver.current().getString(R.string.password_inconsistency), toast());
        assertEquals("9914", login("a@b.com", "secret1").get("code").getAsString());
    }

    // ------------------------------------------------------------------ helpers

    private void toLogin() {
        // Every flow starts from the launcher; the tests tap log-in controls right after accepting
        // the agreement.
        driver.start();
        driver.settle(1500);
        driver.tap("btn_agree");
    }

    /** A visitor's first log-in from the start leads to the profile form; the phone lets the app use storage and camera. */
    private CompileUserInfoActivity firstProfileForm() {
        toLogin();
        driver.tap("tv_visitor_login");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return (CompileUserInfoActivity) driver.current();
    }

    /** A tap, then the frame ends (ButterKnife takes one click per frame). */
    private static void click(View v) {
        // Idling runs whatever the click posted, including the task that lets ButterKnife take the
        // next click.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) driver.current().findViewById(id)).setText(text);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Gives up silently after 200 rounds, each a 25 ms real sleep plus 50 ms of looper time;
        // callers then fail on their own asserts.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            driver.settle(50);
        }
    }

    /** The next activity started for a result by another app's screen (album, crop, camera), taken off both lists. */
    private static ShadowActivity.IntentForResult nextForResult(Activity a) {
        // Drops the intent from the plain started list as well, so later calls on this activity's
        // shadow do not return it again.
        shadowOf(a).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        // When ShadowToast holds no text, the toast's view is taken to be a TextView that holds
        // it.
        return text != null ? text : String.valueOf(((TextView) t.getView()).getText());
    }

    /** The URL the form keeps for the head image (what it sends on save). */
    private static String portrait(CompileUserInfoActivity form) {
        try {
            // mPresenter is declared on MvpBaseActivity, so the field has to be looked up there
            // rather than on the form's own class; the presenter's runtime class then supplies its
            // "portrait" field.
            java.lang.reflect.Field p = com.example.basic.ui.activity.MvpBaseActivity.class.getDeclaredField("mPresenter");
            p.setAccessible(true);
            Object presenter = p.get(form);
            java.lang.reflect.Field f = presenter.getClass().getDeclaredField("portrait");
            f.setAccessible(true);
            return String.valueOf(f.get(presenter));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static File jpeg(File file, int size) throws Exception {
        // The photo directory may not exist yet in the test's storage.
        file.getParentFile().mkdirs();
        // A blank square compressed at quality 90; the size only changes the bytes written.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Stores the user the server answered with, as LoginModel does, with the agreement already accepted. */
    private static void storeUser(JsonObject answer) {
        BaseData.saveUser(new Gson().fromJson(answer.get("data"), User.class));
        // The key is spelled as the app reads it.
        SPUtils.getInstance().putBoolean("KEY_AGREENMENT", true);
    }

    private void register(String email, String password) throws Exception {
        JsonObject data = new JsonObject();
        // The email goes in the phoneNo field.
        data.addProperty("phoneNo", email);
        data.addProperty("sendType", 1);
        // Command 1101 makes the server issue a code of kind 1; only after that can verifyCode
        // read it, and the same object, now also holding the code and the MD5 password, goes to
        // 2001.
        post(1101, null, data);
        data.addProperty("verifyCode", BackendServer.verifyCode(email, 1));
        data.addProperty("password", MD5Utils.md5(password));
        post(2001, null, data);
    }

    private JsonObject login(String email, String password) throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("phoneNo", email);
        // Hashed with the app's MD5Utils, matching what register() sent.
        data.addProperty("password", MD5Utils.md5(password));
        return post(2002, null, data);
    }

    private JsonObject post(int cmd, String token, JsonObject data) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("cmdID", cmd);
        // tokenID is left out entirely when no token is given.
        if (token != null) body.addProperty("tokenID", token);
        body.add("data", data);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws an IOException on an error status, so a failing command ends
        // the test here.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] get(String fileUrl) throws Exception {
        // A plain GET of an uploaded file's bytes.
        return ((HttpURLConnection) new URL(fileUrl).openConnection()).getInputStream().readAllBytes();
    }
}
