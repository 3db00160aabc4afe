/*
 * Checks logging in from the "me" tab, at index 4 of MainActivity's tabs. loginScreen opens
 * LoginActivity and logIn fills both fields and presses the button. The tests then check the saved
 * credentials, the refusal for a wrong password, and the home page's sign-in button before and
 * after login.
 */
package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Logging in from the "me" tab against the backend stand-in's users. */
public class LoginTest extends AppTest {

    static LoginActivity loginScreen() throws Exception {
        MainActivity main = MainTest.startMain();
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(4).performClick();
        idle();
        // While logged out, tapping the username on the "me" tab opens the login screen.
        main.findViewById(R.id.username).performClick();
        return next(LoginActivity.class);
    }

    static void logIn(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.usname_login)).setText(user);
        ((EditText) login.findViewById(R.id.uspsw_login)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void theSeedUserLogsInAndIsStored() throws Exception {
        LoginActivity login = loginScreen();
        logIn(login, "13800138000", "123456");
        // The screen finishing is the sign that the login succeeded.
        waitFor(login::isFinishing);
        assertEquals("13800138000", SharedpreferencesUtil.getUserName(RuntimeEnvironment.getApplication()));
        assertEquals("123456", SharedpreferencesUtil.getPassword(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aWrongPasswordShowsTheRefusalAndStoresNothing() throws Exception {
        LoginActivity login = loginScreen();
        logIn(login, "13800138000", "000000");
        Activity screen = login;
        waitFor(() -> shows(screen.getWindow().getDecorView(), "密码不正确"));
        assertFalse(login.isFinishing());
        // A refused login leaves the stored password empty.
        assertTrue(TextUtils.isEmpty(SharedpreferencesUtil.getPassword(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void signingInOnTheHomePageAsksToLogInFirstThenLightsUpOncePerDay() throws Exception {
        MainActivity main = MainTest.startMain();
        // Signing in while logged out only offers the "去登录" dialog.
        main.findViewById(R.id.qiandao).performClick();
        find(dialog().getWindow().getDecorView(), "去登录").performClick();
        LoginActivity login = next(LoginActivity.class);
        logIn(login, "13900139000", "654321");
        waitFor(login::isFinishing);

        main.findViewById(R.id.qiandao).performClick();
        TextView label = main.findViewById(R.id.qiandaotv);
        // The label turns to "已签到" after the first sign-in of the day.
        waitFor(() -> "已签到".equals(label.getText().toString()));
        main.findViewById(R.id.qiandao).performClick();
        // A second tap opens the sign-in screen instead of signing in again.
        next(com.belnelio.dujiaoshoujiaoyu.ui.SignInActivity.class);
    }
}
