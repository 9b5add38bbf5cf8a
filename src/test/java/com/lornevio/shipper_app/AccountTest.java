package com.lornevio.shipper_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.lornevio.shipper_app.ui.activity.ForgetPwdActivity;
import com.lornevio.shipper_app.ui.activity.LoginActivity;
import com.lornevio.shipper_app.ui.activity.MainActivity;
import com.lornevio.shipper_app.ui.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    private RegisterActivity fillRegister(String phone, String orgCode) {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.login_register_tv);
        RegisterActivity register = follow(login, RegisterActivity.class);
        type(register, R.id.account_phone_et, phone);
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
        login("13500000009", "pass123");
    }

    @Test
    public void wrongSmsCodeRegistersNothing() {
        RegisterActivity register = fillRegister("13500000009", "XN003");
        type(register, R.id.account_code_et, "000000".equals(smsCode("13500000009")) ? "111111" : "000000");
        click(register, R.id.account_submit_btn);
        waitForToast("验证码错误");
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
    public void forgotPasswordSetsANewOne() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.login_forget_tv);
        ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
        type(forget, R.id.account_phone_et, "13800000001");
        click(forget, R.id.account_code_btn);
        waitFor(() -> smsCode("13800000001") != null);
        type(forget, R.id.account_code_et, smsCode("13800000001"));
        type(forget, R.id.account_pwd_et, "newpass");
        click(forget, R.id.account_submit_btn);
        waitFor(forget::isFinishing);
        follow(forget, MainActivity.class);

        LoginActivity again = launch(LoginActivity.class);
        type(again, R.id.login_phone_et, "13800000001");
        type(again, R.id.login_pwd_et, "123456");
        click(again, R.id.login_btn);
        waitForToast("手机号或密码错误");
        login("13800000001", "newpass");
    }

    @Test
    public void forgotPasswordForUnknownPhoneSendsNoCode() {
        ForgetPwdActivity forget = launch(ForgetPwdActivity.class);
        type(forget, R.id.account_phone_et, "13500000009");
        click(forget, R.id.account_code_btn);
        waitForToast("该手机号未注册");
        assertNull(smsCode("13500000009"));
    }
}
