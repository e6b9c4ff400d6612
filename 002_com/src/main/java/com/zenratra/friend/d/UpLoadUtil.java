/*
 * Reports the host app's version and a list of SDK module versions to a server at most once per
 * calendar day. uploadSdkVersion builds a JSON body, gzips it when longer than 1024 bytes, XORs it
 * in place with the bid, and signs the XORed bytes plus a random nid with MD5. The bid, nid and
 * signature go as headers, and the response is XORed back with the bid only to be logged. The
 * other methods are the byte helpers this pipeline chains in that order.
 */
package com.zenratra.friend.d;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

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
     * Stores the last upload day as a yyyy-MM-dd string, which is what limits uploads to one per
     * day.
     */
    private static final String LAST_TRIGGER_DATE_KEY = "last_game_friend";
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 获取SharedPreferences
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        // Returns null for a null context or if the lookup throws, so callers get null rather than
        // an exception.
        if (context == null) {
            return null;
        } else {
            try {
                return context.getSharedPreferences("yf_upload_sharedpreference",
                        Context.MODE_PRIVATE);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * 异或加密
     */
    public static byte[] simple_xor(byte[] srcData, final String password) {

        // Overwrites srcData in place and returns the same array, reusing key bytes cyclically:
        // with a 3-byte key, data byte 3 is XORed with key byte 0 again. The key must have at
        // least one byte, because pwdArray[0] is read for the first data byte. XORing twice with
        // the same key restores the input.
        int i = 0;
        byte[] pwdArray = password.getBytes();
        for (int j = 0; j < srcData.length; j++) {
            srcData[j] = (byte) (srcData[j] ^ pwdArray[i]);
            i++;
            if (i == pwdArray.length) {
                i = 0;
            }
        }
        return srcData;
    }

    /**
     * md5加密
     */
    public static String getMD5Byte(byte[] srcData, String nid) {
        /* 将数据data转化为byte数组 */
        byte[] data = UpLoadUtil.mergeBytes(srcData, nid.getBytes());
        // The check uses srcData, not the merged array, so empty data yields an empty signature
        // even when nid has bytes.
        if (srcData.length == 0)
            return "";

        /* 创建具有指定算法名称的信息摘要 */
        MessageDigest algorithm = null;
        try {
            algorithm = MessageDigest.getInstance("MD5");
            /* 使用指定的字节数组对摘要进行最后的更新，然后完成摘要的计算 */
            byte[] result = algorithm.digest(data);
	        /* 将字节数组转换为十六进制 */
            StringBuilder hexValue = new StringBuilder();
            for (byte aResult : result) {
                // Masking turns a signed byte into 0..255, and values below 16 get a leading zero,
                // so byte -1 gives "ff", 10 gives "0a", and the result is always 32 lowercase hex
                // characters.
                int val = aResult & 0xff;
                if (val < 0x10)
                    hexValue.append("0");
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * 合并字节数组 参数： c merge of a and b.
     *
     */
    public static byte[] mergeBytes(byte[] a, byte[] b) {

	        /* 创建长度为a、b之和的新字节数组c */
        byte[] c = new byte[a.length + b.length];
	        /* 复制a数组到数组c */
        System.arraycopy(a, 0, c, 0, a.length);
	        /* 复制b数组到数组c */
        System.arraycopy(b, 0, c, a.length, b.length);
        // The result has b's bytes directly after a's; neither input is changed.
        return c;
    }

    /**
     * 是否需要Gzip压缩
     */
    public static boolean hasGzip(byte[] tokenBytes) {
	        /* 若tokenBytes为null，则不压缩 */
        if (tokenBytes == null) {
            return false;
        }
        int byteLength = tokenBytes.length;
	        /* 若tokenBytes的长度小于等于1024，则不压缩 */
        if (byteLength <= 1024) {
            // The threshold is inclusive, so 1024 bytes stays uncompressed and 1025 bytes is
            // compressed; compress uses the same limit.
            return false;
        }
        if (DLog.isDebug()) {
            DLog.d("[SDK_GZIP] do gzip, length = " + byteLength + "; ");
        }
        return true;
    }

    /**
     * GZIP compress
     */
    public static byte[] compress(byte[] tokenBytes) throws IOException {

	        /* 若tokenBytes为null，返回null */
        if (tokenBytes == null) {
            return null;
        }
	        /* 获取tokenBytes的长度 */
        int byteLength = tokenBytes.length;
	        /* 若tokenBytes的长度小于等于1024，直接返回 */
        if (byteLength <= 1024) {
            // Short input is returned as the same array rather than a copy, so the caller's later
            // in-place XOR also changes the original bytes.
            return tokenBytes;
        }
        if (DLog.isDebug()) {
            DLog.d("[SDK_GZIP] do gzip compress, length = " + byteLength
                    + "; " + "\nstr = " + tokenBytes);
        }
        /* 创建字节输出流对象 */
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        /* 创建GZIP压缩流对象并初始化 */
        GZIPOutputStream gzip = new GZIPOutputStream(baos);
	        /* 使用指定的 byte 数组将字节写入此输出流 */
        gzip.write(tokenBytes);
	        /* 关闭此输出流并释放与此流有关的所有系统资源 */
        gzip.close();
	        /* 创建压缩文件后字节数组并初始化为gzip压缩流中的内容 */
        byte[] tokenGzipBytes = baos.toByteArray();

        return tokenGzipBytes;
    }

    /**
     * 上报SDK版本信息
     */
    public static void uploadSdkVersion(final Context context, final String bid, ArrayList<SdkInfo> sdkInfos) {

        SharedPreferences sharedPreferences = UpLoadUtil.getSharedPreferences(context.getApplicationContext());
        String lastUploadDateStr = sharedPreferences.getString(LAST_TRIGGER_DATE_KEY, null);
        String currentDateStr = DATE_FORMAT.format(new Date());

        // A first run stores nothing, and null never equals a date string, so the upload proceeds.
        // The day is committed before sending, so a failed upload is not retried until the next
        // day.
        if (!currentDateStr.equals(lastUploadDateStr)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(LAST_TRIGGER_DATE_KEY, currentDateStr);
            editor.commit();
        } else {
            return;
        }
        final PackageManager manager = context.getPackageManager();
        // Stays empty if the package lookup throws; the upload still goes ahead with an empty
        // app_version.
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {

        }

        //组装上报的json数据
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("platform", 1);
            jsonBody.put("app_version", version);
            jsonBody.put("bid", bid);
            // 模块版本创建  没有传空也行
            JSONArray modules = new JSONArray();
            for (SdkInfo info : sdkInfos) {
                JSONObject json = new JSONObject();
                json.put("module", info.getModule());
                json.put("sdk_version", info.getSdkVersion());
                modules.put(json);
            }
            jsonBody.put("list", modules);
        } catch (JSONException e) {
            DLog.e(e);
        }

        byte[] tokenBytes = jsonBody.toString().getBytes();
        // gzip压缩处理
        byte[] tokenBytesResult = null;

        try {
            DLog.d("[friend 版本上报] requestContet => " + new String(tokenBytes, "utf-8"));
        } catch (Exception e) {
        }

        boolean isGZip = false;

        // 根据服务器协议确定是否做gzip压缩
        isGZip = UpLoadUtil.hasGzip(tokenBytes);
        if (isGZip) {
            try {
                tokenBytesResult = UpLoadUtil.compress(tokenBytes);
            } catch (IOException e) {
                DLog.e(e);
            }
        } else {
            tokenBytesResult = tokenBytes;
        }

        // 根据服务器协议确定是否做xor加密处理
        String xorKey = bid;
        // A fresh random nid per upload is appended to the data before hashing and sent in its own
        // header, so every signature differs even for identical bodies.
        String nid = UUID.randomUUID().toString();
        // 先xor加密处理，再做MD5处理
        byte[] xorData = UpLoadUtil.simple_xor(tokenBytesResult, xorKey);
        String sn = UpLoadUtil.getMD5Byte(xorData, nid);

        if (DLog.isDebug()) {
            DLog.d("[friend 版本上报] bid:" + bid + " nid:" + nid + " xor:" + xorData + " sign:" + sn + " 是否压缩:" + isGZip);
        }

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("x-fb-bid", bid);
        headers.put("x-fb-nid", nid);
        headers.put("x-fb-sn", sn);
        headers.put("Content-Type", "application/json");

        // URLConfig.opsHost, else the same inland flag as URLConfig picks one of two upload hosts.
        final String url = URLConfig.opsHost != null ? URLConfig.opsHost + "/utils/sdk/version/upload"
                : FriendHandler.getInstance().getInLand()?"https://ops-api-cn.example/utils/sdk/version/upload":"https://ops-api.example/utils/sdk/version/upload";
        DLog.d("[friend 版本上报] url=> " + url);
        HttpUtils.post(url,null,null,false, headers, xorData, new XCallback() {
            @Override
            public void onResponse(Response response) {
                byte[] decryptData;
                try {
                    // XOR with the same bid reverses the server's encoding; the decoded content is
                    // only logged, and a missing or null body ends the callback quietly.
                    decryptData = UpLoadUtil.simple_xor(response.responseContent, bid);
                } catch (Exception e) {
                    DLog.e(e);
                    return;
                }
                try {
                    DLog.d("[friend 版本上报成功] responseContent => " + new String(decryptData, "utf-8"));
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                // Failures are only logged; since the day was already recorded, nothing retries
                // before the date changes.
                DLog.e("[friend 版本上报] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
            }
        });//每天只上报一次
    }
}
