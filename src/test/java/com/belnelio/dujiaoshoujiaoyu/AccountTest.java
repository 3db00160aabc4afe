package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.ui.LoginActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.SignInActivity2;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.FindPasswordActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The account: register, log in by code, a forgotten password, the profile, the password, log out, the device check. */
public class AccountTest extends AppTest {

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the view showing the text (or the clickable view around it). */
    static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    static void waitForText(Activity screen, String text) {
        waitFor(() -> shows(screen.getWindow().getDecorView(), text));
    }

    /** Asks for a code for the phone and waits until the app has its answer. */
    static String askCode(Activity screen, int button, String phone) {
        waitFor(screen.findViewById(button)::isEnabled, Duration.ofSeconds(1)); // a code can be asked for again after a minute
        screen.findViewById(button).performClick();
        waitFor(() -> server.code(phone) != null);
        for (int i = 0; i < 10; i++) idle();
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
        login.findViewById(R.id.sign_in).performClick();
        SignInActivity2 reg = next(SignInActivity2.class);
        idle();
        register(reg, "13800138000", "other999");
        waitForText(reg, "已经存在");
        assertFalse(reg.isFinishing());

        register(reg, "13512345678", "secret99");
        waitFor(login::isFinishing);
        assertTrue(reg.isFinishing());
        assertEquals("13512345678", SharedpreferencesUtil.getUserName(RuntimeEnvironment.getApplication()));
        assertEquals("secret99", SharedpreferencesUtil.getPassword(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aPhoneAndItsCodeLogIn() throws Exception {
        LoginActivity login = LoginTest.loginScreen();
        login.findViewById(R.id.login_mobile).performClick();
        login.findViewById(R.id.getcaptcha).performClick(); // no phone: no code is asked for, the button waits for one
        idle();
        assertTrue(login.findViewById(R.id.getcaptcha).isEnabled());
        assertNull(server.code(""));

        type(login, R.id.usname_login, "13700137000");
        type(login, R.id.captcha, askCode(login, R.id.getcaptcha, "13700137000"));
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        assertEquals("student01", SharedpreferencesUtil.getUserName(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aForgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        LoginActivity login = LoginTest.loginScreen();
        login.findViewById(R.id.find_password).performClick();
        FindPasswordActivity find = next(FindPasswordActivity.class);
        type(find, R.id.find_phone, "13600136001");
        type(find, R.id.find_code, askCode(find, R.id.find_send_code, "13600136001"));
        type(find, R.id.find_new_psw, "remember1");
        type(find, R.id.find_sure_psw, "remember1");
        find.findViewById(R.id.find_submit).performClick();
        waitFor(find::isFinishing);

        LoginTest.logIn(login, "13600136001", "remember1");
        waitFor(login::isFinishing);
    }
}
