/*
 * Robolectric tests of the start screen. In every case the splash screen finishes and hands over
 * to the login screen: when the update check answers, when the server is stopped, when the server
 * returns no app info, and when the device is offline, where a no-network toast is also shown. A
 * last test throws an exception that nothing catches on a worker thread and waits for the crash
 * dialog. That dialog is shown on a looper thread of its own, and the test quits that looper at
 * the end. The tests drive the clock with idleFor before they check what the splash screen has
 * started.
 */
package com.lornevio.shipper_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lornevio.shipper_app.ui.activity.LoginActivity;
import com.lornevio.shipper_app.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    @Test
    public void splashChecksUpdateThenOpensLogin() {
        SplashActivity splash = launch(SplashActivity.class);
        // The two checks bracket the splash delay. After 1900 ms of idling nothing has been
        // started, and 200 ms more (2100 in all) is enough for the splash screen to be finishing.
        idleFor(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(200);
        waitFor(splash::isFinishing);
        follow(splash, LoginActivity.class);
    }

    @Test
    public void unreachableUpdateServiceStillOpensLogin() {
        // Stopping the server before launch means the update check cannot connect at all, yet the
        // login screen still follows within 2000 ms.
        server.stop();
        SplashActivity splash = launch(SplashActivity.class);
        idleFor(2000);
        waitFor(splash::isFinishing);
        follow(splash, LoginActivity.class);
    }

    @Test
    public void updateCheckRefusedOrOfflineStillOpensLogin() {
        // With no app info in the server's data, the check gets an answer without an app to
        // compare, and the start still goes on to login.
        server.data.appInfo = null;
        SplashActivity splash = launch(SplashActivity.class);
        idleFor(2000);
        waitFor(splash::isFinishing);
        follow(splash, LoginActivity.class);

        // The second launch, made after going offline, must show the no-network toast and still
        // reach login.
        goOffline(splash);
        SplashActivity offline = launch(SplashActivity.class);
        idleFor(2000);
        assertEquals("当前无网络连接", ShadowToast.getTextOfLatestToast());
        follow(offline, LoginActivity.class);
    }

    @Test
    public void uncaughtExceptionShowsCrashDialog() throws Exception {
        launch(LoginActivity.class);
        // The exception is deliberately left uncaught so that the thread's default handler deals
        // with it. The join makes sure the throw has happened before the wait for the dialog
        // starts.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        worker.start();
        worker.join();
        // The dialog comes up on the handler's own thread: wait without running the main looper beside it,
        // and touch its window only once show() has finished there.
        long deadline = System.currentTimeMillis() + 10_000;
        // The conditions are checked in this order because each later call needs the earlier one
        // to be non-null. The loop polls every 20 ms and fails once the 10 s deadline has passed.
        while (ShadowDialog.getLatestDialog() == null
                || !ShadowDialog.getLatestDialog().isShowing()
                || ShadowDialog.getLatestDialog().getWindow().getDecorView().getHandler() == null
                || findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "温馨提示") == null) {
            assertTrue("no crash dialog", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
        // Quitting the dialog's looper safely lets its thread end. Joining it for up to 5 s keeps
        // the thread from running on into the next test.
        Looper dialogLooper = ShadowDialog.getLatestDialog().getWindow().getDecorView().getHandler().getLooper();
        dialogLooper.quitSafely();
        dialogLooper.getThread().join(5000);
    }

}
