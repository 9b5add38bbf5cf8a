/*
 * Tests of the update flow against the test server's app info. Raising the served version to 2
 * makes the app offer an update, both in a dialog at start and in a row of the user centre.
 * Accepting the offer must start an install intent for a package whose bytes equal the server's
 * version-2 apk. Declining goes on to login, and a forced update leaves no way to decline. The
 * tests also cover an apk that has already been downloaded, a download that fails, and a leftover
 * apk when the versions are the same. The last test covers the user centre's "latest version" and
 * no-network answers.
 */
package com.lornevio.shipper_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lornevio.shipper_app.bean.AppInfoDto;
import com.lornevio.shipper_app.ui.activity.LoginActivity;
import com.lornevio.shipper_app.ui.activity.MainActivity;
import com.lornevio.shipper_app.ui.activity.SplashActivity;
import com.lornevio.shipper_app.ui.fragment.UserCenterFragment;
import com.lornevio.shipper_app.utils.FileUtils;

import freightserver.FreightServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends AppTest {

    /**
     * The file name is appended directly to the directory string, so that string must end with a
     * separator for this to name a file inside the download directory.
     */
    private static File apk() {
        return new File(FileUtils.getDownloadDir() + "e查货.apk");
    }

    private Dialog updateDialogAtStart(SplashActivity splash) {
        // Waits out the splash delay, then waits for a dialog. The title check makes sure the
        // dialog is the update offer and not some other dialog.
        idleFor(2000);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("软件更新提醒", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        return dialog;
    }

    /** Waits for the install screen and checks that it opens the server's apk. */
    private void waitForInstall(Activity from) throws Exception {
        // Peeking does not take the intent off the queue, so the wait can repeat safely.
        // getNextStartedActivity then takes it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent install = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data is a file URI, and its path is read back as bytes and compared with
        // the package that the server makes for version 2.
        assertArrayEquals(FreightServer.apkBytes(2), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void newerVersionAtStartDownloadsAndInstalls() throws Exception {
        // Any served version above the app's own makes the start check show the offer. Here 2 is
        // used, while the app shows itself as V1.0.
        server.data.appInfo.version = 2;
        SplashActivity splash = launch(SplashActivity.class);
        Dialog dialog = updateDialogAtStart(splash);
        assertEquals(server.data.appInfo.desc, ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_pos).performClick();
        leave(splash, false);
        waitForInstall(splash);
    }

    @Test
    public void optionalUpdateCanWaitAndGoesOnToLogin() {
        server.data.appInfo.version = 2;
        SplashActivity splash = launch(SplashActivity.class);
        Dialog dialog = updateDialogAtStart(splash);
        // The decline button reads "maybe later" and is only shown when the update is optional.
        assertEquals("下次再说", ((TextView) dialog.findViewById(R.id.btn_neg)).getText().toString());
        dialog.findViewById(R.id.btn_neg).performClick();
        follow(splash, LoginActivity.class);
    }

    @Test
    public void forcedUpdateOffersOnlyTheUpdate() {
        server.data.appInfo.version = 2;
        // A forceUpdate of 1 marks the update as forced, and the dialog must then hide the decline
        // button while keeping the accept button visible.
        server.data.appInfo.forceUpdate = 1;
        Dialog dialog = updateDialogAtStart(launch(SplashActivity.class));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_neg).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_pos).getVisibility());
    }

    @Test
    public void alreadyDownloadedApkInstallsWithoutDownloadingAgain() throws Exception {
        // The download path already holds the version-2 bytes before launch, so accepting must
        // lead straight to the install intent for that file.
        Files.write(apk().toPath(), FreightServer.apkBytes(2));
        server.data.appInfo.version = 2;
        SplashActivity splash = launch(SplashActivity.class);
        updateDialogAtStart(splash).findViewById(R.id.btn_pos).performClick();
        waitForInstall(splash);
    }

    @Test
    public void failedDownloadSaysSo() {
        server.data.appInfo.version = 2;
        SplashActivity splash = launch(SplashActivity.class);
        Dialog dialog = updateDialogAtStart(splash);
        // The server is stopped only after the offer is shown, so the check succeeds but the
        // download fails. The app must toast "download failed" and still go on to login.
        server.stop();
        dialog.findViewById(R.id.btn_pos).performClick();
        waitForToast("下载失败");
        follow(splash, LoginActivity.class);
    }

    @Test
    public void sameVersionDeletesTheLeftoverApk() throws Exception {
        // Three junk bytes stand in for a leftover apk while the served version is unchanged. At
        // start the app must delete the file and toast that the package was deleted.
        Files.write(apk().toPath(), new byte[]{1, 2, 3});
        SplashActivity splash = launch(SplashActivity.class);
        idleFor(2000);
        waitFor(splash::isFinishing);
        assertEquals("已为您删除安装包", ShadowToast.getTextOfLatestToast());
        assertFalse(apk().exists());
        follow(splash, LoginActivity.class);
    }

    @Test
    public void userCentreOffersTheUpdateAndInstallsIt() throws Exception {
        launch(SplashActivity.class);
        MainActivity main = login("13800000001", "123456");
        // The version is raised only after launch and login, so the start check sees no newer
        // version. The offer must therefore come from the user centre row.
        server.data.appInfo.version = 2;
        click(main, R.id.tab_user);
        TextView hint = (TextView) main.findViewById(R.id.update_hint_text);
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals("有更新", hint.getText().toString());
        assertEquals("V1.0", ((TextView) main.findViewById(R.id.version_text)).getText().toString());
        click(main, R.id.update_layout);
        // Accepting the dialog that the update row opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        leave(main, false);
        waitForInstall(main);
    }

    @Test
    public void userCentreSaysCurrentVersionOrNoNetwork() {
        MainActivity main = login("13800000001", "123456");
        click(main, R.id.tab_user);
        // Waits until the latest dialog, shown while the user centre loads, is no longer showing,
        // so the click below reaches the update row.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(main, R.id.update_layout);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // Every UserCentreFragment is handed app info for version 2 with an empty download URL.
        // The next click must still answer "already the latest version", so an update without a
        // download URL is not offered.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserCenterFragment) {
                ((UserCenterFragment) fragment).showAppInfo(new Gson().fromJson("{\"version\": 2, \"downloadUrl\": \"\"}", AppInfoDto.AppInfo.class));
            }
        }
        // Clearing the toasts makes sure the next assertion sees a toast from the second click,
        // not the same text left over from the first.
        ShadowToast.reset();
        click(main, R.id.update_layout);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        goOffline(main);
        click(main, R.id.update_layout);
        assertEquals("当前无网络连接", ShadowToast.getTextOfLatestToast());
    }
}
