// Stand-in for the closed MobTech SMS SDK. No text message can be sent from here: a verification
// code is made up and logged (tag "SMSSDK") as the phone would receive it, and each request is
// answered on the main thread through the registered handlers: event 1 supported countries, 2 code
// sent, 3 voice code; result -1 complete, 0 error (the data is then the Throwable).
package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_GET_VOICE_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final String TAG = "SMSSDK";
    /** zone: the pattern of its phone numbers. */
    private static final String[][] COUNTRIES = {{"86", "1[3-9]\\d{9}"}, {"852", "[5-9]\\d{7}"}, {"1", "\\d{10}"}};
    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Random random = new Random();
    private static String appKey;

    public static void initSDK(Context context, String key, String secret) {
        appKey = key;
    }

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getSupportedCountries() {
        List<HashMap<String, Object>> countries = new ArrayList<>();
        for (String[] country : COUNTRIES) {
            HashMap<String, Object> entry = new HashMap<>();
            entry.put("zone", country[0]);
            entry.put("rule", country[1]);
            countries.add(entry);
        }
        answer(EVENT_GET_SUPPORTED_COUNTRIES, RESULT_COMPLETE, countries);
    }

    public static void getVerificationCode(String zone, String phone) {
        sendCode(EVENT_GET_VERIFICATION_CODE, zone, phone);
    }

    public static void getVoiceVerifyCode(String zone, String phone) {
        sendCode(EVENT_GET_VOICE_VERIFICATION_CODE, zone, phone);
    }

    private static void sendCode(int event, String zone, String phone) {
        if (appKey == null) {
            answer(event, RESULT_ERROR, new IllegalStateException("initSDK was not called"));
            return;
        }
        for (String[] country : COUNTRIES) {
            if (country[0].equals(zone) && phone != null && phone.matches(country[1])) {
                Log.i(TAG, "code for +" + zone + " " + phone + ": " + String.format("%04d", random.nextInt(10000)));
                answer(event, RESULT_COMPLETE, true);
                return;
            }
        }
        answer(event, RESULT_ERROR, new IllegalArgumentException("invalid phone number +" + zone + " " + phone));
    }

    private static void answer(int event, int result, Object data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EventHandler handler : handlers) {
                handler.afterEvent(event, result, data);
            }
        });
    }
}
