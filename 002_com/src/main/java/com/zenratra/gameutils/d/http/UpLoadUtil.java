/*
 * Sends a once-a-day report of the app version and the SDK module versions, with helpers for its
 * encoding. uploadSdkVersion checks a date stored in shared preferences and builds a JSON body,
 * gzipping it when it exceeds 1024 bytes. It then XORs the body with the bid, signs it with an MD5
 * over the XORed bytes plus a fresh UUID, and posts it with the bid, UUID and sign in headers. The
 * response is XORed back with the bid before it is logged.
 */
package com.zenratra.gameutils.d.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.zenratra.gameutils.UtilsHandle;
import com.zenratra.utils.DLog;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadUtil {

    /**
     * Preferences key holding the yyyy-MM-dd date of the last upload attempt.
     */
    private final static String LAST_TRIGGER_DATE_KEY = "last_game_game_utils";

    public static byte[] compress(byte[] str) throws IOException {
        if (str == null) {
            return null;
        }
        //使用gzip进行压缩
        int length = str.length;
        // Bodies of 1024 bytes or less go out uncompressed, while 1025 bytes and up are gzipped.
        // hasGzip uses the same limit, so the caller's flag matches what this returns.
        if (length <= 1024) {
            return str;
        }
        if (DLog.isDebug()) {
            DLog.d("[Upload_GZIP] do gzip compress, length = " + length + "; \nstr = " + str);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str);
        // Closing the gzip stream writes its trailer; reading the buffer before close would give
        // an incomplete stream.
        gzip.close();
        return out.toByteArray();
    }

    public static boolean hasGzip(byte[] str) {
        if (str == null) {
            return false;
        }
        int length = str.length;
        if (length <= 1024) {
            return false;
        }
        if (DLog.isDebug()) {
            DLog.d("[Upload_GZIP] do gzip, length = " + length + "; ");
        }
        return true;
    }

    /**
     * Returns the lowercase 32-character hex MD5 of content followed by nid's bytes. It returns an
     * empty string when content is empty or MD5 is unavailable.
     */
    public static String getMD5Byte(byte[] content, String nid) {
        byte[] md5Content = mergeBytes(content, nid.getBytes());
        if (content.length == 0) {
            return "";
        }
        //如果字符串有值，则进行MD5加密进行验证
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(md5Content);
            StringBuilder md5StrBuff = new StringBuilder();
            for (byte b : digest) {
                // toHexString drops leading zeros, so a byte such as 0x0A gives "a", which is
                // padded to "0a" to keep two characters per byte.
                if (Integer.toHexString(0xFF & b).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & b));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & b));
                }
            }
            return md5StrBuff.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        try {
            // Mode 0 is Context.MODE_PRIVATE. Returns null for a null context or when the lookup
            // throws.
            return context != null ? context.getSharedPreferences("yf_upload_sharedpreference",
                    0) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Day-level format, in the default time zone, used to compare the last upload date with
     * today's.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");


    public static byte[] mergeBytes(byte[] data1, byte[] data2) {
        byte[] data3 = new byte[data1.length + data2.length];
        System.arraycopy(data1, 0, data3, 0, data1.length);
        System.arraycopy(data2, 0, data3, data1.length, data2.length);
        return data3;
    }

    /**
     * XORs each byte of instr with the key bytes in turn, wrapping back to the start of the key;
     * with a 3-byte key, byte 3 uses key byte 0. It changes instr in place and returns the same
     * array. Applying it twice with the same key restores the input. A non-empty instr needs a
     * non-empty key.
     */
    public static byte[] simple_xor(byte[] instr, String key) {
        int i = 0, j = 0;
        byte[] byte_key = key.getBytes();//将字符串key转换成 byte[] 的key
        while (i < instr.length) {
            instr[i] = (byte) (instr[i] ^ byte_key[j]);
            i++;
            j++;
            if (j == byte_key.length) {
                j = 0;
            }
        }
        return (instr);
    }

    /**
     * Runs at most once per calendar day per install, keyed by the stored date string.
     */
    public static void uploadSdkVersion(Context context, String bid, ArrayList<SdkInfo> list) {
        SharedPreferences sharedPreferences = getSharedPreferences(context.getApplicationContext());
        //1、读取上次触发时间
        String lastTriggerDate = sharedPreferences.getString(LAST_TRIGGER_DATE_KEY, null);
        String todayDate = DATE_FORMAT.format(new Date());
        // A missing stored date on the first run is null, which never equals today, so the upload
        // goes ahead.
        if (!todayDate.equals(lastTriggerDate)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(LAST_TRIGGER_DATE_KEY, todayDate);
            // The date is committed before the request is built, so the day counts as done even if
            // the post later fails.
            editor.commit();
            int paltCode = URLConfigs.getPlatformCode();
            String versionName = "";
            PackageManager manager = context.getPackageManager();
            try {
                // If the package info cannot be read, app_version is sent as an empty string and
                // the upload continues.
                versionName = manager.getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                versionName = "";
            }
            JSONObject json = new JSONObject();
            try {
                json.put("platform", paltCode);
                json.put("app_version", versionName);
                json.put("bid", bid);
                JSONArray jsonArray = new JSONArray();
                // Each SdkInfo becomes one {module, sdk_version} object in the list array, in list
                // order.
                for (SdkInfo info : list) {
                    JSONObject json2 = new JSONObject();
                    json2.put("module", info.getModule());
                    json2.put("sdk_version",info.getSdkVersion());
                    jsonArray.put(json2);
                }
                json.put("list", jsonArray);
            } catch (JSONException e) {
                DLog.e(e);
            }
            byte[] requestContet = json.toString().getBytes();
            try {
                DLog.d("[game_utils 版本上报] requestContet => " + new String(requestContet, "utf-8"));
            } catch (Exception e) {
            }
            //1、判断是否进行压缩
            boolean yes = hasGzip(requestContet);
            try {
                if (yes) {
                    requestContet = compress(requestContet);
                }
            } catch (IOException e) {
                DLog.e(e);
                requestContet = null;
            }
            String uuid = UUID.randomUUID().toString();
            byte[] xorByte = simple_xor(requestContet, bid);
            // The sign covers the XORed and possibly gzipped bytes plus the random UUID. The UUID
            // travels in x-fb-nid so the receiver can repeat the digest, and a new UUID per
            // request changes the sign even for identical bodies.
            String nKey = getMD5Byte(xorByte, uuid);
            if (DLog.isDebug()) {
                DLog.d("[game_utils 版本上报] bid:" + bid + " nid:" + uuid + " xor:" + xorByte + " sign:" + nKey + " 是否压缩:" + yes);
            }
            Map<String, String> map = new HashMap<>();
            map.put("x-fb-bid", bid);
            map.put("x-fb-nid", uuid);
            map.put("x-fb-sn", nKey);
            map.put("Content-Type", "application/json");
            // Later checks overwrite earlier ones, so a set URLConfigs.host beats any region, and
            // Ru beats inland when both flags are true.
            String url = "https://api.example/utils/sdk/version/upload";
            if(UtilsHandle.isInLanda()) {
                url = "https://api-cn.example/utils/sdk/version/upload";
            }
            if(UtilsHandle.isRu()) {
                url = "https://api-ru.example/utils/sdk/version/upload";
            }
            if (URLConfigs.host != null) {
                url = URLConfigs.host + "/utils/sdk/version/upload";
            }
            DLog.d("[game_utils 版本上报] url=> " + url);
            HttpUtils.post(url, null, null, false, map, xorByte, new XCallback() {
                @Override
                public void onResponse(Response response) {
                    byte[] responseContent;
                    try {
                        // The response body is XORed with the same bid key, as the request body
                        // was, before it is logged as UTF-8.
                        responseContent = simple_xor(response.responseContent, bid);
                    } catch (Exception e){
                        DLog.e(e);
                        return;
                    }
                    try {
                        DLog.d("[game_utils 版本上报成功] responseContent => " + new String(responseContent, "utf-8"));
                    } catch (Exception e){
                    }
                }

                @Override
                public void onFailure(Response response, int errorCode, String errorMsg) {
                    DLog.e("[game_utils 版本上报] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                }
            });
        }
    }

}
