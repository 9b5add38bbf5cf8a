/*
 * Stand-in for the device (Android itself is not rebuilt): the start command runs this under
 * Robolectric. It starts the freight server stand-in, creates the Application that the manifest
 * names, then the launcher activity, and follows each screen that the app opens as Android would,
 * printing the screens, dialogs and toasts, until the app has rested on a screen for a while.
 */
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import freightserver.FreightServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        FreightServer server = FreightServer.start();
        Activity current = show(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        String toast = null;
        Dialog dialog = null;
        for (int quiet = 0; quiet < 50; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
                toast = ShadowToast.getTextOfLatestToast();
                System.out.println("toast: " + toast);
            }
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != dialog) {
                dialog = ShadowDialog.getLatestDialog();
                System.out.println("dialog on " + current.getClass().getSimpleName());
            }
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = show(next);
                quiet = 0;
            }
        }
        server.stop();
    }

    private static Activity show(Intent intent) {
        Activity activity;
        try {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        TextView title = (TextView) activity.findViewById(com.lornevio.shipper_app.R.id.toolbar_title);
        System.out.println("screen: " + activity.getClass().getSimpleName()
                + (title != null ? " \"" + title.getText() + "\"" : ""));
        return activity;
    }
}
