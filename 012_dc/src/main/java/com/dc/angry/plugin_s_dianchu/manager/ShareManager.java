/*
 * Holds back showing the share dialog or resolving a string until the app's resources report the
 * requested language, using a main-thread Handler as a retry loop. Each request posts a
 * MSG_LOCALE_CHANGE message that carries its work as an Action0. When the current locale does not
 * match languageCode, the handler reapplies the language through applyLanguage, applyConfiguration
 * and updateResourcesLocale, then re-posts the message 32 ms later. Once the language matches or
 * the retry count runs out, it clears the shared activity field and runs the action.
 */
package com.dc.angry.plugin_s_dianchu.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.plugin_s_dianchu.share.ShareCallback;
import com.dc.angry.plugin_s_dianchu.share.ShareDialog;
import com.dc.angry.utils.log.Agl;

import java.util.List;
import java.util.Locale;

public class ShareManager {

    public static ShareManager instance;
    public static final int MSG_LOCALE_CHANGE = 19;

    public int shareType;

    public String languageCode;
    public Activity activity;
    /**
     * Uses the main looper, so queued actions, including dialog creation, run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (MSG_LOCALE_CHANGE == msg.what) {
                Locale locale;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    locale = LocaleList.getDefault().get(0);
                } else {
                    locale = Locale.getDefault();
                }

                if (null != activity) {
                    locale = activity.getResources().getConfiguration().locale;
                }

                String country = locale.getCountry();
                String language = locale.getLanguage();

                String l;
                // Builds "en-US" for language en and country US, or just "en" when the country is
                // empty.
                if (!TextUtils.isEmpty(country)) {
                    l = language + "-" + country;
                } else {
                    l = language;
                }

                // A null languageCode counts as a match; otherwise the lower-cased tag must
                // contain it, e.g. "en-us" contains "en" but "fr-fr" does not.
                boolean isTargetLang = null == getLanguageCode() || l.toLowerCase().contains(getLanguageCode());

                // arg1 is the try counter. showShareDialog starts it at 1, so retries happen at
                // counts 1 to 4 and the action runs at count 5 at the latest.
                // resolveStringResource starts at 2 and gets three retries.
                int count = msg.arg1;

                if (!isTargetLang && count < 5) {
                    // Removes pending locale messages carrying this same action only, so other
                    // calls' chains keep their pending actions.
                    removeMessages(msg.what, msg.obj);
                    Message cloneMessage = handler.obtainMessage();
                    cloneMessage.what = msg.what;
                    cloneMessage.obj = msg.obj;
                    cloneMessage.arg1 = ++count;

                    applyLanguage();

                    this.sendMessageDelayed(cloneMessage, 32);
                } else {
                    // The activity field is shared, so finishing any one chain clears it for all
                    // pending ones; the queued lambdas capture their own activity and are
                    // unaffected.
                    activity = null;
                    Object o = msg.obj;
                    if (o instanceof Action0) {
                        ((Action0) o).call();
                    }
                }
            }
        }
    };

    public static ShareManager getInstance() {
        if (null == instance) {
            instance = new ShareManager();
        }

        return instance;
    }

    /**
     * 弹窗分享
     */
    public void showShareDialog(final Activity activity, List<String> paltfroms,
                                final String path, String language, int shareType, final ShareCallback callback) {

        this.languageCode = language;
        this.activity = activity;
        this.shareType = shareType;

        Message msg = handler.obtainMessage();
        msg.what = MSG_LOCALE_CHANGE;
        msg.arg1 = 0X1;
        Agl.i("AggregateShareSDK dataList size: %d", paltfroms.size());
        // The lambda uses the activity parameter rather than the field, so it still shows the
        // dialog after the handler clears the field.
        msg.obj = (Action0) () -> {
            ShareDialog dialog = new ShareDialog(activity, paltfroms, path, shareType, callback);
            dialog.show();
        };

        handler.sendMessage(msg);
    }

    public void resolveStringResource(Activity activity, int resId, Action1<String> callback) {
        this.activity = activity;
        Message msg = handler.obtainMessage();
        msg.what = MSG_LOCALE_CHANGE;
        msg.arg1 = 0X2;
        // languageCode is not set here, so whatever showShareDialog or setLanguageCode stored last
        // decides which language the string is read in.
        msg.obj = (Action0) () -> callback.call(activity.getResources().getString(resId));

        handler.sendMessage(msg);

    }

    public void applyLanguage() {
        if (TextUtils.isEmpty(getLanguageCode())) {
            return;
        }

        if (null != activity) {
            applyConfiguration(activity);
        } else {
            // Without an activity only the JVM default Locale is changed; no resources are
            // updated.
            Locale locale = parseLocale(getLanguageCode());
            Locale.setDefault(locale);
        }
    }

    public void applyConfiguration(Context context) {
        // 根据语言环境的国家代码和语言代码来创建一个新的Locale
        Locale locale = parseLocale(getLanguageCode());
        // Updates the application context's resources first, then a copy of this context's
        // configuration with the same locale.
        updateResourcesLocale(context, locale);
        Resources resources = context.getResources();

        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);

        DisplayMetrics dm = resources.getDisplayMetrics();
        context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, dm);
    }

    public void updateResourcesLocale(Context context, Locale locale) {
        Context appContext = context.getApplicationContext();
        Resources resources = appContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();

        // Writes the locale into the application resources' configuration; on Android N and later
        // it also replaces the process-wide default LocaleList.
        config.locale = locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);

            appContext.createConfigurationContext(config);
        }
        resources.updateConfiguration(config, dm);
    }

    public Locale parseLocale(String languageCode) {
        Locale locale;

        // Traditional Chinese codes are matched case-insensitively before splitting; languageCode
        // must be non-null, since split is called on it next.
        if ("zh-hk".equalsIgnoreCase(languageCode) || "zh-tw".equalsIgnoreCase(
            languageCode) || "tw".equalsIgnoreCase(languageCode) || "hk".equalsIgnoreCase(
            languageCode)) {
            return Locale.TRADITIONAL_CHINESE;
        }

        String[] split = languageCode.split("-");
        // split is never null; it is empty only for inputs such as "-", and an empty code falls
        // back to the device's first default locale.
        if (TextUtils.isEmpty(languageCode) || split == null || split.length <= 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }
        }
        else {
            if (languageCode.toLowerCase().startsWith("zh")) {
                return Locale.SIMPLIFIED_CHINESE;
            }
            if ("ids".equals(split[0]) || "in".equals(split[0])) {
                return new Locale("id");
            }

            if ("jp".equals(split[0])) {
                return new Locale("ja");
            }
            if ("kr".equals(split[0])) {
                return new Locale("ko");
            }
            if (split.length == 1) {
                locale = new Locale(split[0], "");
            } else if (split.length == 2) {
                locale = new Locale(split[0], split[1]);
            } else {
                // Three or more segments are read as language, variant, country: "sr-Latn-RS"
                // gives language sr, country RS, variant Latn, and further segments are ignored.
                locale = new Locale(split[0], split[2], split[1]);
            }
        }
        return locale;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public int getShareType() {
        return shareType;
    }
}
