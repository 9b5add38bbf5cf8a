/*
 * Tests of the user centre, each starting from a login as 13800000001 with password 123456. They
 * cover changing the password and the phone number (with an SMS code), a user centre that fails to
 * load, the help and about pages, and picking and cropping a new avatar. Outcomes are checked
 * through toasts, whether a screen is finishing, what a later login accepts, and the server's
 * account data read directly.
 */
package com.lornevio.shipper_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.imageselector.ImageSelectorActivity;
import com.lornevio.shipper_app.ui.activity.AboutUsActivity;
import com.lornevio.shipper_app.ui.activity.AlterPhoneActivity;
import com.lornevio.shipper_app.ui.activity.AlterPwdActivity;
import com.lornevio.shipper_app.ui.activity.HelpActivity;
import com.lornevio.shipper_app.ui.activity.LoginActivity;
import com.lornevio.shipper_app.ui.activity.MainActivity;
import com.lornevio.shipper_app.ui.activity.WebviewActivity;
import com.lornevio.shipper_app.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UserCentreTest extends AppTest {

    /**
     * Logs in and switches to the user tab. Callers get back the main activity, which hosts the
     * user centre.
     */
    private MainActivity userCentre() {
        MainActivity main = login("13800000001", "123456");
        click(main, R.id.tab_user);
        return main;
    }

    /**
     * Opens the change-password screen, types the given old password and "newpass", then submits.
     * The screen is returned so that the caller can check whether it closes.
     */
    private AlterPwdActivity changePassword(MainActivity main, String oldPassword) {
        click(main, R.id.alter_pwd_layout);
        AlterPwdActivity alter = follow(main, AlterPwdActivity.class);
        type(alter, R.id.alter_old_pwd_et, oldPassword);
        type(alter, R.id.alter_new_pwd_et, "newpass");
        click(alter, R.id.alter_pwd_submit_btn);
        return alter;
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneDoesNot() {
        AlterPwdActivity alter = changePassword(userCentre(), "123456");
        waitForToast("修改密码成功");
        assertTrue(alter.isFinishing());
        // A fresh login screen with the old password must be refused with "wrong phone or
        // password", and the new password must log in.
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_pwd_et, "123456");
        click(login, R.id.login_btn);
        waitForToast("手机号或密码错误");
        login("13800000001", "newpass");
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        // A wrong old password is answered with "wrong old password", and the screen stays open so
        // the user can try again.
        AlterPwdActivity alter = changePassword(userCentre(), "nope");
        waitForToast("原密码错误");
        assertFalse(alter.isFinishing());
    }

    /**
     * Types the new number and presses the code button, which asks for an SMS code for that
     * number. The caller types the code and submits.
     */
    private AlterPhoneActivity changePhone(MainActivity main, String phone) {
        click(main, R.id.alter_phone_layout);
        AlterPhoneActivity alter = follow(main, AlterPhoneActivity.class);
        type(alter, R.id.account_phone_et, phone);
        click(alter, R.id.account_code_btn);
        return alter;
    }

    @Test
    public void changedPhoneShowsInTheUserCentreAndLogsIn() {
        MainActivity main = userCentre();
        AlterPhoneActivity alter = changePhone(main, "13500000009");
        type(alter, R.id.account_code_et, smsCode("13500000009"));
        click(alter, R.id.account_submit_btn);
        waitFor(alter::isFinishing);
        // After the change screen closes, the user centre must show the new number on return, and
        // the new number must log in with the unchanged password.
        comeBackTo(main);
        assertEquals("13500000009", ((TextView) main.findViewById(R.id.account_text)).getText().toString());
        login("13500000009", "123456");
    }

    @Test
    public void wrongSmsCodeKeepsThePhone() {
        AlterPhoneActivity alter = changePhone(userCentre(), "13500000009");
        type(alter, R.id.account_code_et, wrongSmsCode("13500000009"));
        click(alter, R.id.account_submit_btn);
        waitForToast("验证码错误");
        // The server's first account must keep the old number after a wrong code, and the screen
        // must stay open.
        assertEquals("13800000001", server.data.accounts.get(0).phone);
        assertFalse(alter.isFinishing());
    }

    @Test
    public void userCentreThatCannotLoadSaysSo() {
        MainActivity main = login("13800000001", "123456");
        // Waiting for the home screen's text makes sure the home page has loaded before the server
        // stops. Only the user centre's load then fails.
        waitFor(() -> findText(main.getWindow().getDecorView(), "洛维国际物流") != null);
        server.stop();
        click(main, R.id.tab_user);
        waitForToastContaining("Connection refused");
        // A failed load must still close the loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void helpAndAboutShowTheirPages() {
        MainActivity main = userCentre();
        // Parallel arrays indexed by i: the row to click, the screen it opens, and that screen's
        // expected title and asset page.
        int[] rows = {R.id.hlep_layout, R.id.about_layout};
        Class<?>[] screens = {HelpActivity.class, AboutUsActivity.class};
        String[][] pages = {{"帮助", "file:///android_asset/help.html"}, {"关于我们", "file:///android_asset/about.html"}};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            // asSubclass gives follow a Class of an Activity type. Both screens are
            // WebviewActivity subclasses, so the cast holds.
            WebviewActivity page = (WebviewActivity) follow(main, screens[i].asSubclass(Activity.class));
            assertEquals(pages[i][0], ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
            assertEquals(pages[i][1], shadowOf((WebView) page.findViewById(R.id.id_webview_out)).getLastLoadedUrl());
            // The up button must close the page, so the loop can go back to the user centre for
            // the next row.
            shadowOf(page).clickMenuItem(android.R.id.home);
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void pickedAndCroppedPictureBecomesTheAvatar() throws Exception {
        // A 40 by 40 PNG in the public Pictures directory gives the image selector a picture to
        // list.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = userCentre();
        ImageView avatar = (ImageView) main.findViewById(R.id.avatar_img);
        // The avatar is captured only once it has a drawable, so the later check can tell that it
        // has been replaced.
        waitFor(() -> avatar.getDrawable() != null);
        Drawable before = avatar.getDrawable();

        click(main, R.id.avatar_img);
        // The pick intent is peeked so it stays queued for follow, and it is kept as the request
        // that the selector's result answers.
        Intent pick = shadowOf(main).peekNextStartedActivity();
        ImageSelectorActivity selector = follow(main, ImageSelectorActivity.class);
        // The selector's list is the first child of its content frame. Clicking row 0 picks the
        // written picture and must finish the selector.
        ListView list = (ListView) ((android.view.ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(list).performItemClick(0);
        assertTrue(selector.isFinishing());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());

        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picture), crop.getData());
        // The test plays the crop app: it copies the picture to the output URI from the crop
        // intent, then reports success.
        Uri output = crop.getParcelableExtra("output");
        Files.copy(picture.toPath(), new File(output.getPath()).toPath());
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The saved avatar must match the picture byte for byte, and the avatar view must then
        // show a different drawable.
        assertArrayEquals(Files.readAllBytes(picture.toPath()),
                Files.readAllBytes(new File(FileUtils.getImageDir() + "avatar.jpg").toPath()));
        waitFor(() -> avatar.getDrawable() != before);
        assertNotSame(before, avatar.getDrawable());
    }
}
