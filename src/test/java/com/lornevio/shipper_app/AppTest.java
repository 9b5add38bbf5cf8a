package com.lornevio.shipper_app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornevio.shipper_app.ui.activity.LoginActivity;
import com.lornevio.shipper_app.ui.activity.MainActivity;

import freightserver.FreightServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Runs the app against the freight server stand-in; activities are driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Started fresh before each test, so every test sees the initial data. Tests that stop it may
     * assign a new one.
     */
    protected FreightServer server;
    /**
     * Every activity launched. tearDown destroys the ones still alive.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = FreightServer.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            // Skips activities that a test already destroyed through leave.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        server.stop();
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, as a normal launch does.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, null);
    }

    private ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        // Only activities launched by this test can be driven.
        throw new AssertionError("not launched here: " + activity);
    }

    /** The user comes back to this screen from the one on top of it. */
    protected void comeBackTo(Activity activity) {
        // Pause then resume, with no stop, as when a screen on top of it closes.
        controllerOf(activity).pause().resume();
    }

    /** The user leaves the screen: home puts it in the background, back closes it. */
    protected void leave(Activity activity, boolean close) {
        ActivityController<?> controller = controllerOf(activity).pause().stop();
        if (close) {
            controller.destroy();
        }
    }

    /** The device loses its network. */
    protected static void goOffline(Context context) {
        // With no active network info, the connectivity manager reports no network.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Follows the screen that the activity started, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Consumes the next started intent, so successive calls see the started screens in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started from " + from, intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        // Launched with the real intent, so its extras reach the new screen.
        return launch(expected, intent);
    }

    /** Logs in through the login screen, as a user would, and opens the main screen. */
    protected MainActivity login(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_phone_et, phone);
        type(login, R.id.login_pwd_et, password);
        click(login, R.id.login_btn);
        // Login finishes only after the server accepts the credentials.
        waitFor(login::isFinishing);
        return follow(login, MainActivity.class);
    }

    /** The code that the SMS stand-in "sent" to the phone, read from its log line. */
    protected static String smsCode(String phone) {
        String code = null;
        // Every log line for this phone is checked and the last one wins, so after several sends
        // the newest code is returned. The code is the last space-separated word. Returns null if
        // nothing was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
            if (item.msg.contains(" " + phone + ":")) {
                code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    /** A code that is not the one the SMS stand-in sent to the phone. */
    protected static String wrongSmsCode(String phone) {
        // Two candidates are enough, because the sent code can match only one of them.
        return "000000".equals(smsCode(phone)) ? "111111" : "000000";
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // A 10-second limit, so a missing answer fails with "timed out" instead of hanging.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Runs the posted main-thread work, then sleeps 20 ms so network threads can post
            // their answers.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle, so work posted along with the awaited answer has run before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        // Only the latest toast counts. A matching toast is missed if another one follows it.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void waitForToastContaining(String part) {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(part));
    }

    /** Runs the main looper for a while, for answers that should change nothing. */
    protected static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Keeps running the looper until the time is up, so late answers are delivered and any
        // crash shows up.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static void idleFor(long millis) {
        // Advances the looper clock without real time passing. Posted delays such as the splash
        // countdown run at once; network answers do not arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work posted by the click before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root showing exactly this text. */
    protected static TextView findText(View root, String text) {
        // contentEquals accepts any CharSequence, including styled text. The search is depth-first
        // in child order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
