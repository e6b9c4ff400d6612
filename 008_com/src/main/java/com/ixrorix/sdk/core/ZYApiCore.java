/*
 * Builds and sends the SDK's server requests. Each public method puts its own fields and the
 * shared base parameters into a ZYAPIEncrypt, encrypts them, and posts the resulting bytes
 * asynchronously, with fixed headers, to BASE_URL plus a relative path. Responses pass through
 * IPlainTextResultWrapper, which logs the URL, the request and the outcome, then hands the
 * caller's callback to UiThreadX.run.
 */
package com.ixrorix.sdk.core;

import com.ixrorix.sdk.api.IFusion;
import com.ixrorix.sdk.libx.AppX;
import com.ixrorix.sdk.libx.GsonX;
import com.ixrorix.sdk.libx.HttpX;
import com.ixrorix.sdk.libx.Logger;
import com.ixrorix.sdk.libx.UiThreadX;
import com.ixrorix.sdk.libx.encrypt.EncryptX;
import com.ixrorix.sdk.model.OrderInfo;
import com.ixrorix.sdk.model.UserInfo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class ZYApiCore {
    // The SDK server; a run or test points it at another server.
    public static String BASE_URL = "https://base.game.example/";
    /**
     * Created lazily on the first request from SDKCore's application, so init must have passed
     * validation first.
     */
    private static AppX appX;

    private static String getUrl(String path) {
        return BASE_URL + path;
    }

    /**
     * The timestamp is in milliseconds. Fusion fields are added only when FusionHelper has a
     * fusion, otherwise _device_id is "0" and no company or pid is sent. _token is added only
     * while a user is logged in.
     */
    private static HashMap<String, Object> collectBaseParams() {
        if (appX == null) {
            appX = AppX.on(SDKCore.get().getApplication());
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("_timestamp", System.currentTimeMillis());
        map.put("_app_version", appX.versionName());
        map.put("_os", "0");
        map.put("_version", "8.2.3");
        map.put("_package", SDKCore.get().getApplication().getPackageName());

        IFusion fusion = FusionHelper.get().getFusion();
        if (fusion != null) {
            map.put("_device_id", fusion.getDeviceId());
            map.put("_company_id", fusion.getPlatformId());
            map.put("_pid", fusion.getPid());
        } else {
            map.put("_device_id", "0");
        }

        UserInfo userInfo = SDKCore.get().getUserInfo();
        if (userInfo != null) {
            map.put("_token", userInfo.token);
        }
        return map;
    }

    private static HashMap<String, String> collectBaseHeaders() {
        HashMap<String, String> map = new HashMap<>();
        // The body is raw encrypted bytes, hence octet-stream, while the reply is expected as
        // JSON.
        map.put("Content-Type", "application/octet-stream");
        map.put("Accept", "application/json");
        return map;
    }

    public static void login(String username, String password, HttpX.IPlainTextResult result) {
        // The password is hashed with MD5 before it is added to the request.
        ZYAPIEncrypt encrypt = ZYAPIEncrypt.on("username", username)
                .add("password", EncryptX.md5().encode(password))
                .add(collectBaseParams());
        ZYAPIEncrypt.EncryptBean encryptBean = encrypt.encrypt();
        String relative = "api/account/user/login";
        HttpX.post(getUrl(relative))
                .bytes(encryptBean.encryptData)
                .headers(collectBaseHeaders())
                .requestAsync(new IPlainTextResultWrapper(getUrl(relative), encryptBean, result));
    }

    public static void createOrder(OrderInfo orderInfo, String notifyUrl, HttpX.IPlainTextResult result) {
        // A fee of 0 or less is passed as null instead of its number; for example, fee 0 does not
        // become "0".
        ZYAPIEncrypt encrypt = ZYAPIEncrypt.on("fee", orderInfo.fee > 0 ? String.valueOf(orderInfo.fee) : null);
        encrypt.add("subject", orderInfo.subject)
                .add("body", orderInfo.body)
                .add("notify_url", notifyUrl)
                .add("vorderid", orderInfo.orderId)
                .add("zone_id", orderInfo.zoneId)
                .add("zone_name", orderInfo.zoneName)
                .add("role_id", orderInfo.roleId)
                .add("role_name", orderInfo.roleName)
                .add("role_level", orderInfo.roleLevel)
                .add("shift_level", orderInfo.shiftLevel)
                .add(collectBaseParams());
        ZYAPIEncrypt.EncryptBean encryptBean = encrypt.encrypt();
        String relative = "api/pay/order/create";
        HttpX.post(getUrl(relative))
                .bytes(encryptBean.encryptData)
                .headers(collectBaseHeaders())
                .requestAsync(new IPlainTextResultWrapper(getUrl(relative), encryptBean, result));

    }

    public static void payTest(String orderSN, HttpX.IPlainTextResult result) {
        ZYAPIEncrypt encrypt = ZYAPIEncrypt.on("order_sn", orderSN)
                .add("pay_type", 0)
                .add(collectBaseParams());
        ZYAPIEncrypt.EncryptBean encryptBean = encrypt.encrypt();
        String relative = "api/pay/order/test";
        HttpX.post(getUrl(relative))
                .bytes(encryptBean.encryptData)
                .headers(collectBaseHeaders())
                .requestAsync(new IPlainTextResultWrapper(getUrl(relative), encryptBean, result));
    }

    public static void fusionLogin(String openId, String token, HttpX.IPlainTextResult result) {
        // The fusion is dereferenced directly, so this may only be called once FusionHelper has a
        // fusion.
        ZYAPIEncrypt encrypt = ZYAPIEncrypt.on("openid", openId)
                .add("token", token)
                .add("pid", FusionHelper.get().getFusion().getPid())
                .add(collectBaseParams());
        ZYAPIEncrypt.EncryptBean encryptBean = encrypt.encrypt();
        String relative = "api/account/company/login";
        HttpX.post(getUrl(relative))
                .bytes(encryptBean.encryptData)
                .headers(collectBaseHeaders())
                .requestAsync(new IPlainTextResultWrapper(getUrl(relative), encryptBean, result));
    }

    public static void update(int pid, int companyId, Configuration.LocalPlugins plugins, HttpX.IPlainTextResult result) {
        try {
            // The components are serialised with Gson and reparsed, so the field holds a JSON
            // array rather than a Java list.
            ZYAPIEncrypt encrypt = ZYAPIEncrypt.on("components", new JSONArray(GsonX.toJson(plugins.components)))
                    .add("_company_id", companyId)
                    .add("_pid", pid)
                    .add(collectBaseParams());
            ZYAPIEncrypt.EncryptBean encryptBean = encrypt.encrypt();
            String relative = "api/component/check";
            HttpX.post(getUrl(relative))
                    .bytes(encryptBean.encryptData)
                    .headers(collectBaseHeaders())
                    .requestAsync(new IPlainTextResultWrapper(getUrl(relative), encryptBean, result));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Decorates a caller's callback so every response is logged together with the request that
     * produced it.
     */
    private static class IPlainTextResultWrapper implements HttpX.IPlainTextResult {
        private final HttpX.IPlainTextResult base;
        private final String url;
        ZYAPIEncrypt.EncryptBean encryptBean;

        public IPlainTextResultWrapper(String url, ZYAPIEncrypt.EncryptBean eb, HttpX.IPlainTextResult base) {
            this.url = url;
            encryptBean = eb;
            this.base = base;
        }

        @Override
        public void onError(final int errCode, final String errMsg) {
            // Logging happens on the calling thread before the callback is handed to UiThreadX.
            logResult(errCode, errMsg);
            UiThreadX.run(new Runnable() {
                @Override
                public void run() {
                    base.onError(errCode, errMsg);
                }
            });
        }

        @Override
        public void onResult(final String result) {
            // Success is logged under code 200, since onResult carries no status of its own.
            logResult(200, result);
            UiThreadX.run(new Runnable() {
                @Override
                public void run() {
                    base.onResult(result);
                }
            });
        }

        private void logResult(int errCode, String errMsg) {
            // The request is logged through encryptBean.toString, together with the status code
            // and the response text.
            Logger.info("ZYApiCore", "url:" + url + ", request params:" + encryptBean.toString() + "," + "response result:" + errCode + "," + errMsg);
        }
    }
}
