/*
 * Robolectric tests that drive the registration and password-reset screens as a user would,
 * against the FreightServer that AppTest starts for each test, and check both the screens and the
 * server's account data. Both flows begin on the login screen and follow each started screen in
 * turn. A shared helper fills the register form except for the SMS code, so each test chooses a
 * right or wrong code, submits, and checks the result. Codes are read back from the SMS log lines,
 * so a code must be requested before smsCode can return one.
 */
package com.lornevio.shipper_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.lornevio.shipper_app.ui.activity.ForgetPwdActivity;
import com.lornevio.shipper_app.ui.activity.LoginActivity;
import com.lornevio.shipper_app.ui.activity.MainActivity;
import com.lornevio.shipper_app.ui.activity.RegisterActivity;
import com.lornevio.shipper_app.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTest {

    /**
     * Returns the register screen filled except for the SMS code, which each caller types before
     * submitting.
     */
    private RegisterActivity fillRegister(String phone, String orgCode) {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.login_register_tv);
        RegisterActivity register = follow(login, RegisterActivity.class);
        type(register, R.id.account_phone_et, phone);
        // Requesting a code here is what produces the log line that smsCode later reads for this
        // phone.
        click(register, R.id.account_code_btn);
        type(register, R.id.account_pwd_et, "pass123");
        type(register, R.id.account_org_et, orgCode);
        return register;
    }

    @Test
    public void registerWithSmsCodeOpensMainAndTheAccountLogsIn() {
        RegisterActivity register = fillRegister("13500000009", "XN003");
        type(register, R.id.account_code_et, smsCode("13500000009"));
        click(register, R.id.account_submit_btn);
        waitFor(register::isFinishing);
        follow(register, MainActivity.class);
        // Logging in with the new phone and password shows that the server really stored the
        // account.
        login("13500000009", "pass123");
    }

    @Test
    public void wrongSmsCodeRegistersNothing() {
        RegisterActivity register = fillRegister("13500000009", "XN003");
        type(register, R.id.account_code_et, wrongSmsCode("13500000009"));
        click(register, R.id.account_submit_btn);
        waitForToast("验证码错误");
        // The server still holds its seeded four accounts, so the rejected code created none.
        assertEquals(4, server.data.accounts.size());
        assertFalse(register.isFinishing());
    }

    @Test
    public void unknownOrgCodeShowsServerMessage() {
        RegisterActivity register = fillRegister("13500000009", "NOPE");
        type(register, R.id.account_code_et, smsCode("13500000009"));
        click(register, R.id.account_submit_btn);
        waitForToast("机构代码不存在");
        assertEquals(4, server.data.accounts.size());
    }

    @Test
    public void registerThatCannotReachTheServerSaysSo() {
        RegisterActivity register = fillRegister("13500000009", "XN003");
        type(register, R.id.account_code_et, smsCode("13500000009"));
        // Stopping the server after the form is filled makes only the submit fail to connect.
        server.stop();
        click(register, R.id.account_submit_btn);
        waitForToastContaining("Connection refused");
        // After the failure the latest dialog must be closed and the screen must stay open for
        // another try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(register.isFinishing());
    }

    private ForgetPwdActivity resetPassword(boolean rightCode) {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.login_forget_tv);
        ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
        type(forget, R.id.account_phone_et, "13700000004");
        click(forget, R.id.account_code_btn);
        // The code request is answered off the main thread, so this waits until its log line
        // exists.
        waitFor(() -> smsCode("13700000004") != null);
        // wrongSmsCode picks a six-digit code that differs from the one sent.
        type(forget, R.id.account_code_et, rightCode ? smsCode("13700000004") : wrongSmsCode("13700000004"));
        type(forget, R.id.account_pwd_et, "newpass");
        click(forget, R.id.account_submit_btn);
        return forget;
    }

    @Test
    public void forgotPasswordSetsANewOneAndLogsThisShipperIn() {
        ForgetPwdActivity forget = resetPassword(true);
        waitFor(forget::isFinishing);
        MainActivity main = follow(forget, MainActivity.class);
        // Waiting for the home page's empty-business text shows that its load for this account has
        // finished before the user tab is read.
        waitFor(() -> findText(main.getWindow().getDecorView(), "您还没有业务信息！") != null);
        click(main, R.id.tab_user);
        // The user tab shows the id and phone of the account whose password was reset.
        assertEquals("10004", ((TextView) main.findViewById(R.id.userId_text)).getText().toString());
        assertEquals("13700000004", ((TextView) main.findViewById(R.id.account_text)).getText().toString());

        // A fresh splash screen, once 2000 ms of looper time pass, goes straight to the main
        // screen, so the reset also saved the login.
        SplashActivity splash = launch(SplashActivity.class);
        idleFor(2000);
        waitFor(splash::isFinishing);
        follow(splash, MainActivity.class);
    }

    @Test
    public void forgotPasswordWithWrongSmsCodeKeepsTheOldOne() {
        ForgetPwdActivity forget = resetPassword(false);
        waitForToast("验证码错误");
        assertFalse(forget.isFinishing());
        // The old password still works, so the failed reset changed nothing on the server.
        login("13700000004", "123456");
    }

    @Test
    public void forgotPasswordForUnknownPhoneSendsNoCode() {
        ForgetPwdActivity forget = launch(ForgetPwdActivity.class);
        type(forget, R.id.account_phone_et, "13500000009");
        click(forget, R.id.account_code_btn);
        waitForToast("该手机号未注册");
        // No code was logged for the unregistered phone.
        assertNull(smsCode("13500000009"));
    }
}
