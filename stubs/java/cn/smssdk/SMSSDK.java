/*
 * Stand-in for the SMS code service (a sign-in service, not rebuilt): a fresh random code for a
 * phone, "sent" by writing it to the log, and checked when it is submitted (here or by the freight
 * server stand-in). Results reach the registered handlers on the main thread.
 */
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(country + phone, code);
        Log.i("SMSSDK", "SMS to +" + country + " " + phone + ": verification code " + code);
        deliver(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        if (checkCode(country, phone, code)) {
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
        } else {
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("验证码错误"));
        }
    }

    /** The one check of a code, also made by the freight server stand-in; a code that matches is used up. */
    public static boolean checkCode(String country, String phone, String code) {
        return codes.remove(country + phone, code);
    }

    private static void deliver(final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : handlers) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
