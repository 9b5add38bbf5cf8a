/*
 * Robolectric tests of logging in: the login screen, the recent phones it keeps in shared
 * preferences, the splash screen's silent login with saved credentials, and logout. Each test
 * starts from the FreightServer's seeded accounts and drives screens through the AppTest helpers.
 * Saved state is checked through SPUtil keys, and the splash countdown is either idled through or
 * ended directly.
 */
package com.lornevio.shipper_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.lornevio.shipper_app.ui.activity.LoginActivity;
import com.lornevio.shipper_app.ui.activity.MainActivity;
import com.lornevio.shipper_app.ui.activity.SplashActivity;
import com.lornevio.shipper_app.utils.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void loginOpensMainScreen() {
        login("13800000001", "123456");
        // A successful login stores the shipper id and the last account's phone in preferences.
        assertEquals("10001", SPUtil.getString("shipperId", ""));
        assertEquals("13800000001", SPUtil.getString("last_login_user_account", ""));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_phone_et, "13800000001");
        type(login, R.id.login_pwd_et, "wrong");
        click(login, R.id.login_btn);
        waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        // A refused login leaves the screen open and the login flag unset.
        assertFalse(SPUtil.getBoolean("isLogin", false));
    }

    @Test
    public void recentPhonesListNewestFirstAndFillThePhone() {
        login("13800000001", "123456");
        login("13800000002", "654321");
        LoginActivity login = launch(LoginActivity.class);
        // The login screen prefills the most recent phone.
        assertEquals("13800000002", ((TextView) login.findViewById(R.id.login_phone_et)).getText().toString());
        click(login, R.id.login_recent_btn);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_sheet_dialog);
        assertEquals(2, list.getAdapter().getCount());
        // The list is newest first.
        assertEquals("13800000002", list.getAdapter().getItem(0));
        // Picking the second entry fills that phone into the field.
        shadowOf(list).performItemClick(1);
        assertEquals("13800000001", ((TextView) login.findViewById(R.id.login_phone_et)).getText().toString());
    }

    @Test
    public void recentPhonesKeepTheFiveNewest() {
        for (int i = 0; i < 6; i++) {
            // Renames the four seeded accounts in turn so that six logins use six distinct phones;
            // account index 1 has its own password, which is why slot i % 4 == 1 uses it.
            server.data.accounts.get(i % 4).phone = "1380000010" + i;
            login("1380000010" + i, i % 4 == 1 ? "654321" : "123456");
        }
        // Phones are stored newest first, each followed by a hash sign, and only five are kept, so
        // the first login's phone is dropped.
        assertEquals("13800000105#13800000104#13800000103#13800000102#13800000101#", SPUtil.getString("phone_nums", ""));
    }

    @Test
    public void startWithSavedLoginLogsInSilently() {
        login("13800000001", "123456");
        SplashActivity splash = launch(SplashActivity.class);
        // Advances the looper clock by 2000 ms so the splash countdown ends and the silent login
        // starts.
        idleFor(2000);
        waitFor(splash::isFinishing);
        follow(splash, MainActivity.class);
    }

    @Test
    public void silentLoginRefusedAfterPasswordChangeOpensLogin() {
        login("13800000001", "123456");
        // Changing the password on the server makes the saved credentials fail.
        server.data.accounts.get(0).password = "changed elsewhere";
        SplashActivity splash = launch(SplashActivity.class);
        idleFor(2000);
        waitFor(splash::isFinishing);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        follow(splash, LoginActivity.class);
    }

    @Test
    public void silentLoginWithoutServerOrNetworkOpensLogin() {
        login("13800000001", "123456");
        server.stop();
        SplashActivity splash = launch(SplashActivity.class);
        // Ends the countdown directly instead of idling through it.
        splash.onCountdownFinish();
        waitForToast("连接服务器失败~！");
        follow(splash, LoginActivity.class);

        // With no active network the splash shows the no-network toast at once, before any
        // request, so no wait is needed.
        goOffline(splash);
        SplashActivity offline = launch(SplashActivity.class);
        offline.onCountdownFinish();
        assertEquals("当前无网络连接", ShadowToast.getTextOfLatestToast());
        follow(offline, LoginActivity.class);
    }

    @Test
    public void logoutReturnsToLoginAndTheNextStartStaysThere() {
        MainActivity main = login("13800000001", "123456");
        click(main, R.id.tab_user);
        click(main, R.id.logout_button);
        // Logout first asks for confirmation in a dialog, and its positive button confirms.
        assertEquals("您真的要退出登录吗", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals(true, main.isFinishing());
        follow(main, LoginActivity.class);
        SplashActivity splash = launch(SplashActivity.class);
        idleFor(2000);
        waitFor(splash::isFinishing);
        follow(splash, LoginActivity.class);
        // The splash started only the login screen, so a cleared login never leads to the main
        // screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
