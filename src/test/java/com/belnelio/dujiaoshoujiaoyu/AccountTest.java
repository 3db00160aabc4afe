/*
 * Drives the account screens end to end under Robolectric against the test server. Each test opens
 * a screen, types into its fields, clicks, and waits on conditions. It then checks what the app
 * stored in shared preferences, what a screen shows, or which activity came next. askCode is the
 * shared step for code flows: it reads from the server the code it sent, so the form can be filled
 * with it. The helpers type, tap, look and waitForText wrap the waits, so each test acts only
 * after earlier requests have come back.
 */
package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belnelio.dujiaoshoujiaoyu.activity.LogOutActivity;
import com.belnelio.dujiaoshoujiaoyu.activity.SettingsActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.devtools.LaunchSession;
import com.belnelio.dujiaoshoujiaoyu.ui.LoginActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.SignInActivity2;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.FindPasswordActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.UserInfoActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account: register, log in by code, a forgotten password, the profile, the password, log out, the device check. */
public class AccountTest extends AppTest {

    /**
     * Sets the text directly, as if typed, without focus or a keyboard.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the view showing the text (or the clickable view around it). */
    static void tap(View root, String text) {
        // Idling before and after lets pending work settle, so the tap hits the current views and
        // its effects have run before the test goes on.
        idle();
        tapText(root, text);
        idle();
    }

    /** Stays on the screen as a person reads it, until what it asks for on opening has come back. */
    static void look() {
        waitFor(AppTest::answered);
    }

    static void waitForText(Activity screen, String text) {
        waitFor(() -> shows(screen.getWindow().getDecorView(), text));
    }

    /** Asks for a code for the phone and waits until the app has its answer. */
    static String askCode(Activity screen, int button, String phone) {
        // Waits at most one second for the send button to be enabled, so a button still locked by
        // an earlier countdown stops the step early.
        waitFor(screen.findViewById(button)::isEnabled, Duration.ofSeconds(1)); // a code can be asked for again after a minute
        // The code held before the click lets the wait below tell a new code from one sent earlier
        // to the same phone.
        String before = server.code(phone);
        screen.findViewById(button).performClick();
        // Waits until the server holds a code for this phone that differs from the earlier one,
        // meaning it was sent by this click.
        waitFor(() -> server.code(phone) != null && !server.code(phone).equals(before));
        waitFor(AppTest::answered); // the answer reaches the app
        // The returned code is the one the server sent, so typing it into the form must match what
        // the app stored from the answer.
        return server.code(phone);
    }

    /** Fills the register form with the code the server sent to the phone, and sends it. */
    private static void register(SignInActivity2 reg, String phone, String password) {
        type(reg, R.id.username, phone);
        type(reg, R.id.captcha, askCode(reg, R.id.getcaptcha, phone));
        type(reg, R.id.psw, password);
        type(reg, R.id.repsw, password);
        ((CheckBox) reg.findViewById(R.id.isOk)).setChecked(true);
        reg.findViewById(R.id.sign_in).performClick();
    }

    @Test
    public void aNewUserRegistersWithTheSentCodeAndIsLoggedIn() throws Exception {
        LoginActivity login = LoginTest.loginScreen();
        look();
        login.findViewById(R.id.sign_in).performClick();
        SignInActivity2 reg = next(SignInActivity2.class);
        idle();
        // The first phone already has an account, so the form stays open with the already-exists
        // message. The second phone is new, and registering it ends with both screens closing.
        register(reg, "13800138000", "other999");
        waitForText(reg, "已经存在");
        assertFalse(reg.isFinishing());

        register(reg, "13512345678", "secret99");
        // Waiting on the log-in screen rather than the register one checks that the whole chain
        // closed after registering.
        waitFor(login::isFinishing);
        assertTrue(reg.isFinishing());
        // The stored user name and password are the registered ones, so the app logged in with
        // them.
        assertEquals("13512345678", SharedpreferencesUtil.getUserName(RuntimeEnvironment.getApplication()));
        assertEquals("secret99", SharedpreferencesUtil.getPassword(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aWeChatIdBoundToNoAccountIsBoundByTheAccountsPassword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInActivity2.class);
        intent.putExtra("intentType", "0"); // as the log-in screen opens it when the id is bound to no account
        // The unionid extra is the WeChat id that the test treats as bound to no account.
        intent.putExtra("unionid", "wx-unbound-1");
        SignInActivity2 bind = (SignInActivity2) start(intent);
        idle();
        type(bind, R.id.username, "13800138000");
        type(bind, R.id.psw, "123456");
        ((CheckBox) bind.findViewById(R.id.isOk)).setChecked(true);
        bind.findViewById(R.id.sign_in).performClick();
        waitFor(bind::isFinishing);
        // The stored password is the one typed, so the bind went through and the app kept the
        // credentials.
        assertEquals("123456", SharedpreferencesUtil.getPassword(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aPhoneAndItsCodeLogIn() throws Exception {
        LoginActivity login = LoginTest.loginScreen();
        look();
        login.findViewById(R.id.login_mobile).performClick();
        login.findViewById(R.id.getcaptcha).performClick(); // no phone: no code is asked for, the button waits for one
        idle();
        assertTrue(login.findViewById(R.id.getcaptcha).isEnabled());
        // No code is stored for an empty phone, so the server was never asked.
        assertNull(server.code(""));

        type(login, R.id.usname_login, "13700137000");
        type(login, R.id.captcha, askCode(login, R.id.getcaptcha, "13700137000"));
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        // The stored user name is the server's account name, not the phone typed, so a code log-in
        // keeps what the server returns.
        assertEquals("student01", SharedpreferencesUtil.getUserName(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aForgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        LoginActivity login = LoginTest.loginScreen();
        look();
        login.findViewById(R.id.find_password).performClick();
        FindPasswordActivity find = next(FindPasswordActivity.class);
        type(find, R.id.find_phone, "13600136001");
        // askCode waits for the answer, so the screen already holds the code when it is typed in.
        type(find, R.id.find_code, askCode(find, R.id.find_send_code, "13600136001"));
        type(find, R.id.find_new_psw, "remember1");
        type(find, R.id.find_sure_psw, "remember1");
        find.findViewById(R.id.find_submit).performClick();
        waitFor(find::isFinishing);

        // Logging in with the new password on the log-in screen, still open, proves the server
        // took the change.
        LoginTest.logIn(login, "13600136001", "remember1");
        waitFor(login::isFinishing);
    }

    private static UserInfoActivity profile(MainActivity main) throws Exception {
        look();
        main.findViewById(R.id.userinfo).performClick();
        UserInfoActivity info = next(UserInfoActivity.class);
        // The name field is filled only once the profile request has answered, so tests read the
        // profile after this.
        waitFor(() -> ((EditText) info.findViewById(R.id.reusername_et)).length() > 0);
        return info;
    }

    @Test
    public void theNameAndAPhotoAreSavedAndShownAgain() throws Exception {
        MainActivity main = logInAs("13600136003", "profile1");
        UserInfoActivity info = profile(main);
        assertEquals("孙丽", ((EditText) info.findViewById(R.id.reusername_et)).getText().toString());
        type(info, R.id.reusername_et, "孙小丽");

        // a photo from the camera (the host's), cropped. The public pictures folder is in the external storage that the
        // app's file provider shares (LaunchSession.hostOnWifiWithStorage), and the provider forgets the folders of
        // earlier tests (each has its own)
        LaunchSession.hostOnWifiWithStorage();
        // Clears FileProvider's static cache of path strategies by reflection on sCache, so the
        // next lookup reads the paths again for this test's storage.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // Granting the camera permission first keeps the app from asking for it, so the tap goes
        // straight to the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        info.findViewById(R.id.photo_img).performClick();
        tap(dialog().getWindow().getDecorView(), "拍照");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null); // the camera, then the crop, have answered
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        info.findViewById(R.id.edit_btn).performClick();
        waitForText(info, "提交成功");
        String photo = SharedpreferencesUtil.getUserPhoto(RuntimeEnvironment.getApplication());
        // The saved photo must be an upload under the server's base url with a numeric .jpg name;
        // Pattern.quote keeps the url's dots and slashes literal.
        assertTrue(photo, photo.matches(Pattern.quote(server.url()) + "uploads/userIcons/\\d+\\.jpg"));
        // The file with the same name in the pictures folder is the one the app sent, and it is
        // compared byte for byte with what the server serves.
        File sent = new File(pictures, photo.replaceFirst(".*/", ""));
        try (InputStream served = new URL(photo).openStream()) {
            assertArrayEquals(Files.readAllBytes(sent.toPath()), served.readAllBytes());
        }
        info.findViewById(R.id.back_iv).performClick();
        backTo(main);
        // The main screen masks the middle four digits of the phone: 13600136003 shows as
        // 136****6003.
        assertEquals("136****6003", ((TextView) main.findViewById(R.id.username)).getText().toString());

        UserInfoActivity again = profile(main);
        assertEquals("孙小丽", ((EditText) again.findViewById(R.id.reusername_et)).getText().toString());
        assertEquals(photo, SharedpreferencesUtil.getUserPhoto(RuntimeEnvironment.getApplication()));
    }

    /** Picks the first province in the profile's region picker with the city typed in. */
    private static void pickRegion(UserInfoActivity info, String city) {
        info.findViewById(R.id.address_et).performClick();
        // The latest alert dialog is the picker just opened; child 1 of its view is the city field
        // typed into next.
        android.app.AlertDialog picker = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((android.view.ViewGroup) shadowOf(picker).getView()).getChildAt(1)).setText(city);
        picker.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void aRegionWithoutACityLeavesTheRegionAsItWas() throws Exception {
        MainActivity main = logInAs("13600136003", "profile1");
        UserInfoActivity info = profile(main);
        pickRegion(info, "东城区");
        pickRegion(info, ""); // the city left empty
        // The empty pick left the earlier region in place, shown as province, a spaced dash, then
        // city.
        assertEquals("北京市 - 东城区", ((EditText) info.findViewById(R.id.address_et)).getText().toString());
        type(info, R.id.detail_address_et, "长安街1号");
        info.findViewById(R.id.edit_btn).performClick();
        waitForText(info, "更新成功");
        info.findViewById(R.id.back_iv).performClick();
        backTo(main);

        // A new profile screen shows the region and the detail address as they were saved.
        UserInfoActivity again = profile(main);
        assertEquals("北京市 - 东城区", ((EditText) again.findViewById(R.id.address_et)).getText().toString());
        assertEquals("长安街1号", ((EditText) again.findViewById(R.id.detail_address_et)).getText().toString());
    }

    private static void changePassword(UserInfoActivity info, String old, String password) {
        info.findViewById(R.id.rb_update_password).performClick();
        type(info, R.id.old_psw, old);
        type(info, R.id.new_psw, password);
        type(info, R.id.sure_new_psw, password);
        info.findViewById(R.id.update_psw_btn).performClick();
    }

    @Test
    public void thePasswordChangesOnlyWithTheOldOneAndLoggingOutShowsTheLogInEntry() throws Exception {
        MainActivity main = logInAs("13600136002", "change12");
        UserInfoActivity info = profile(main);
        // A wrong old password leaves the user on the profile with the error text.
        changePassword(info, "guess123", "changed34");
        waitForText(info, "旧密码错误！");
        changePassword(info, "change12", "changed34");
        // A successful change opens the log-in screen and closes the profile, so the next step
        // logs in with the new password.
        LoginActivity login = next(LoginActivity.class);
        assertTrue(info.isFinishing());
        LoginTest.logIn(login, "13600136002", "changed34");
        waitFor(login::isFinishing);
        backTo(main);
        TextView name = main.findViewById(R.id.username);
        assertEquals("136****6002", name.getText().toString());

        // Logging out turns the name back into the log-in text, and tapping it then opens the
        // log-in screen.
        tap(main.findViewById(R.id.accountItem), "退出账号");
        tap(dialog().getWindow().getDecorView(), "退出");
        waitFor(() -> "登录".equals(name.getText().toString()));
        name.performClick();
        next(LoginActivity.class);
    }

    @Test
    public void aLogInOnAnotherDeviceAsksToLogInAgain() throws Exception {
        MainActivity main = logInAs("13600136004", "device12");
        look();
        boolean[] elsewhere = {false}; // the app on another phone logs in as the same user
        // Replaces the result listener with one that records whether the second log-in answered
        // code "1".
        HttpUtils.setICommonResult((tag, result) -> elsewhere[0] = "1".equals(result.code));
        // Logs in as the same user under another tag and device value, as another phone would; the
        // answer goes to the listener above.
        HttpUtils.login("another phone", "13600136004", "device12", "another-phone");
        waitFor(() -> elsewhere[0]);

        look();
        main.findViewById(R.id.userinfo).performClick();
        next(UserInfoActivity.class);
        // The next screen that checks the session shows an alert with the other-device message.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("您的账号已在其它设备上登录，请重新登录",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void weChatQqAndWeiboSignInLogNobodyIn() throws Exception {
        LoginActivity login = LoginTest.loginScreen();
        look();
        login.findViewById(R.id.dsf_wx).performClick();
        idle();
        // Without WeChat installed the app shows a toast, and the next check confirms that its
        // progress dialog was closed.
        assertEquals("用户未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // its spinner is gone, the screen can be used again
        login.findViewById(R.id.dsf_qq).performClick();
        // QQ sign-in ends with the cancelled-authorisation text.
        waitForText(login, "用户取消了授权登录");
        login.findViewById(R.id.dsf_wb).performClick();
        look();
        // After Weibo the screen is still open and no password was stored, so none of the three
        // logged anyone in.
        assertFalse(login.isFinishing());
        assertEquals("", SharedpreferencesUtil.getPassword(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void cancellingTheAccountCallsTheServiceLine() throws Exception {
        MainActivity main = logInAs("13800138000", "123456");
        look();
        tap(main.findViewById(R.id.serviceItem), "设置");
        SettingsActivity settings = next(SettingsActivity.class);
        RecyclerView rows = settings.findViewById(R.id.itemSetting);
        waitFor(() -> rows.getAdapter().getItemCount() > 4); // the question bank's settings have come
        // The cancel-account row is last, so the list scrolls there before its text is tapped.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        tap(rows, "注销账号");
        LogOutActivity cancel = next(LogOutActivity.class);
        cancel.findViewById(R.id.call_phone).performClick();
        // The call button starts a dial intent with the service number, which opens the dialer
        // without placing the call.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
