// Stand-in for the closed fusion sign-in platform that the game ships (FusionHelper loads it by name
// as the ZY SDK's IFusion). Its login is a plain sign-in dialog (account and password) whose account
// the ZY SDK's server checks; every answer goes through the callback that init handed it, with the
// ZY SDK's callback codes. Pay and the account API are left to the ZY SDK's own code (null).
package com.anfeng.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixrorix.sdk.api.IFusion;
import com.ixrorix.sdk.api.RoleType;
import com.ixrorix.sdk.api.ZYApi;
import com.ixrorix.sdk.api.ZYCallback;
import com.ixrorix.sdk.api.ZYPay;
import com.ixrorix.sdk.api.ZYUser;
import com.ixrorix.sdk.core.ZYApiCore;
import com.ixrorix.sdk.libx.HttpX;
import com.ixrorix.sdk.model.RoleInfo;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDK implements IFusion {
    private static final String TAG = "AnfengPlatform";
    /** The platform's company id, as the ZY SDK's server knows it (its app id is meta-data AF_APPID). */
    private static final int PLATFORM_ID = 1;
    private static final PlatformSDK INSTANCE = new PlatformSDK();

    private Application application;
    private ZYCallback callback;
    private final User user = new User();

    public static PlatformSDK get() {
        return INSTANCE;
    }

    @Override
    public void attachBaseContext(Application application) {
        this.application = application;
    }

    @Override
    public void onCreate(Application application) {
        this.application = application;
    }

    @Override
    public void init(Activity activity, ZYCallback callback) {
        application = activity.getApplication();
        this.callback = callback;
        activity.runOnUiThread(() -> callback.onResult(ZYCallback.TYPE_INIT, true, ""));
    }

    @Override
    public ZYUser getUser() {
        return user;
    }

    @Override
    public ZYPay getPay() {
        return null;
    }

    @Override
    public ZYApi getApi() {
        return null;
    }

    /** An id made up once per device and kept. */
    @Override
    public String getDeviceId() {
        SharedPreferences prefs = application.getSharedPreferences("anfeng_platform", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    @Override
    public int getPlatformId() {
        return PLATFORM_ID;
    }

    @Override
    public int getPid() {
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? 0 : meta.getInt("AF_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void answer(int code, boolean result, String data) {
        Log.i(TAG, code + " " + result + " " + data);
        callback.onResult(code, result, data);
    }

    private class User implements ZYUser {
        private boolean realName;
        private boolean mobileBound;

        /** The sign-in dialog: its fields have the tags "account" and "password". */
        @Override
        public void login(Activity activity) {
            EditText account = new EditText(activity);
            account.setTag("account");
            account.setHint("账号");
            EditText password = new EditText(activity);
            password.setTag("password");
            password.setHint("密码");
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            LinearLayout form = new LinearLayout(activity);
            form.setOrientation(LinearLayout.VERTICAL);
            form.addView(account);
            form.addView(password);
            new AlertDialog.Builder(activity)
                    .setTitle("登录")
                    .setView(form)
                    .setPositiveButton("登录", (dialog, which) -> check(activity, account.getText().toString(), password.getText().toString()))
                    .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                    .setOnCancelListener(dialog -> answer(ZYCallback.TYPE_LOGIN, false, "cancel"))
                    .show();
        }

        /** The ZY SDK's server checks the account; a new account is made on its first sign-in. */
        private void check(Activity activity, String name, String password) {
            ZYApiCore.login(name, password, new HttpX.IPlainTextResult() {
                @Override
                public void onResult(String result) {
                    try {
                        JSONObject answer = new JSONObject(result);
                        JSONObject data = answer.optJSONObject("data");
                        if (answer.optInt("code", -1) == 0 && data != null) {
                            realName = data.optBoolean("isReal");
                            mobileBound = !data.optString("mobile").isEmpty();
                            activity.runOnUiThread(() -> answer(ZYCallback.TYPE_LOGIN, true, data.toString()));
                        } else {
                            onError(answer.optInt("code", -1), answer.optString("msg"));
                        }
                    } catch (JSONException e) {
                        onError(-1, "bad answer");
                    }
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    activity.runOnUiThread(() -> answer(ZYCallback.TYPE_LOGIN, false, errMsg));
                }
            });
        }

        @Override
        public void join(Activity activity, String serverId) {
            Log.i(TAG, "join " + serverId);
        }

        @Override
        public void exit(Activity activity) {
            answer(ZYCallback.TYPE_EXIT, true, "");
        }

        @Override
        public void changeUser(Activity activity) {
            answer(ZYCallback.TYPE_CHANGE_USER, true, "");
        }

        @Override
        public boolean isRealName() {
            return realName;
        }

        @Override
        public void realName(Activity activity) {
            realName = true;
            answer(ZYCallback.TYPE_REAL_NAME, true, "");
        }

        @Override
        public boolean isMobileBind() {
            return mobileBound;
        }

        @Override
        public void phoneBind(Activity activity) {
            mobileBound = true;
            answer(ZYCallback.TYPE_PHONE_BIND, true, "");
        }

        @Override
        public void getServiceInfo(Activity activity) {
            answer(ZYCallback.TYPE_SERVICE_INFO, true, "");
        }

        @Override
        public void reportRole(Activity activity, RoleType roleType, RoleInfo roleInfo) {
            answer(ZYCallback.TYPE_REPORT_ROLE, true, "");
        }

        @Override
        public void destroy(Activity activity) {
            answer(ZYCallback.TYPE_LOGOFF, true, "");
        }

        @Override
        public void openPage(Activity activity, String url) {
            Log.i(TAG, "openPage " + url);
        }

        @Override
        public String getPrivacyUrl() {
            return null;
        }
    }
}
