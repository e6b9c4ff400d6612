/*
 * Reports the app's SDK module versions to a ranking-service endpoint at most once per calendar
 * day, using a day string saved in SharedPreferences as the gate. The JSON body holds the package
 * version name, the bid and one entry per SdkInfo. Bodies longer than 1024 bytes are gzipped, and
 * the body is then XORed in place with the bid's bytes. An MD5 over the XORed body followed by a
 * fresh UUID signs the request, and the bid, UUID and signature travel as headers. The response
 * body is XORed back with the same bid before it is logged.
 */
package com.zenratra.rankinglist.d;

import android.content.Context;
import android.content.SharedPreferences;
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

public class UpLoadUtil
{
    /**
     * Day resolution only, so any two calls on the same local day format to equal strings and the
     * second one returns early.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private static final String           LAST_TRIGGER_DATE_KEY = "last_game_ranking" ;

    /**
     * 上报 SDK 版本信息，每天只上报一次
     */
    public static void uploadSdkVersion(final Context context, final String bid, final ArrayList<SdkInfo> sdkList)
    {

        // 校验是否是当天第一次发送
        SharedPreferences preferences = getSharedPreferences(context.getApplicationContext());
        // On the first run the key is absent and this is null, which never equals today's string,
        // so the upload goes ahead.
        String oldTriggerDate = preferences.getString(LAST_TRIGGER_DATE_KEY, null);
        String newTriggerDate = DATE_FORMAT.format(new Date());
        if (!newTriggerDate.equals(oldTriggerDate)){
            //当天第一次发送
            //记录发送的时间（今天的）
            SharedPreferences.Editor edit = preferences.edit();
            // Today's date is stored before the request is sent, so a failed upload is not tried
            // again until the date changes.
            edit.putString(LAST_TRIGGER_DATE_KEY, newTriggerDate);
            // commit writes synchronously, so the gate is on disk before the network call starts.
            edit.commit();
        }else {
            return;
        }


        final byte[] requestContent;
        // 获取版本号
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";
        try {
            // Any lookup failure leaves the version as an empty string instead of stopping the
            // upload.
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }

        JSONObject sdkVersion = new JSONObject();
        try {
            sdkVersion.put("platform",1);
            sdkVersion.put("app_version", versionName);
            sdkVersion.put("bid", bid);

            JSONArray sdks = new JSONArray();
            for(SdkInfo sdkInfo :sdkList)
            {
                JSONObject json = new JSONObject();
                json.put("module",sdkInfo.getModule());
                json.put("sdk_version",sdkInfo.getSdkVersion());

                sdks.put(json);
            }

            sdkVersion.put("list",sdks);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

      // getBytes with no argument uses the platform default charset.
      requestContent = sdkVersion.toString().getBytes();

        try {
            DLog.d("[ranking 版本上报] requestContet => " + new String(requestContent,"utf-8"));
        }catch (Exception e)
        {
        }

        byte[] compressResponseContent;
        final boolean isg ;//是否压缩
       // The assignment inside the condition keeps the decision for the debug log. For example, a
       // 1025-byte body is compressed and a 1024-byte body is sent as is.
       if (isg = hasGzip(requestContent) ){
            try {
                compressResponseContent = compress(requestContent);
            } catch (IOException e) {
                compressResponseContent = null;
                e.printStackTrace();
            }
        }else
       {
           // This is the same array, so the XOR below also rewrites requestContent.
           compressResponseContent = requestContent;
       }

        // A new random value on every call; it is sent as a header and also feeds the signature.
        String nid = UUID.randomUUID().toString();
        // simple_xor changes the array in place and returns it, so xor and compressResponseContent
        // are the same bytes.
        byte[] xor = simple_xor(compressResponseContent,bid);
        // The signature is the hex MD5 of the XORed body followed by the UTF bytes of nid.
        String sign = getMD5Byte(xor, nid);

        if (DLog.isDebug()) {
            DLog.d("[ranking 版本上报] bid:" + bid + " nid:" + nid + " xor:" + xor + " sign:" + sign +" 是否压缩:" +isg);
        }

        Map<String, String> header = new HashMap<String, String>();
        header.put("x-fb-bid", bid);
        header.put("x-fb-nid", nid);
        header.put("x-fb-sn", sign);
        header.put("Content-Type", "application/json");

        final String url ;
        // A non-null URLConfig.opsHost overrides both built-in hosts; otherwise
        // RankHandler.isInland picks between them.
        boolean isInland = RankHandler.isInland;
        if (URLConfig.opsHost != null)
            url = URLConfig.opsHost + "/utils/sdk/version/upload";
        else if(isInland)
            url = "https://gameops.rankservice.example" + "/utils/sdk/version/upload";
        else
            url = "https://gameops-global.rankservice.example" + "/utils/sdk/version/upload";

        DLog.d("[ranking 版本上报] url=> " + url );
        HttpUtils.post(url, null, null, false, header, xor,new XCallback()
        {

            @Override
            public void onFailure(Response respond, int errorCode, String msg)
            {
                DLog.e("[ranking 版本上报] onFailure errorCode => " + errorCode + "; errorMsg: " + msg);

            }

            @Override
            public void onResponse(Response respond)
            {
                byte[] content;
                try {
                    // XOR with the same key undoes itself, so this recovers the server's plain
                    // bytes. An exception here, such as one from null content, is logged and ends
                    // the callback.
                    content = simple_xor(respond.responseContent, bid);
                } catch (Exception e) {
                    DLog.e(e);
                    return;
                }

                try {
                    DLog.d("[ranking 版本上报成功] responseContent => " + new String(content,"utf-8"));
                }catch (Exception e)
                {
                }

            }
        });
    }

    /**
     *  gzip 压缩，长度不超过 1024 时原样返回
     */

    public static byte[] compress(byte[] bytes) throws IOException
    {
        if (bytes == null)
        {
            return null;
        }
        int length;
        // compress repeats the length check, so calling it directly on short input returns the
        // same array untouched.
        if ((length = bytes.length) <= 1024) {
            return bytes;
        }
        if (DLog.isDebug())
        {
            DLog.d("[Upload_GZIP] do gzip compress, length = " + length + "; \nstr = " + bytes);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(bytes);
        // close writes the gzip trailer; reading the buffer before this would give an incomplete
        // stream.
        gzip.close();
        return out.toByteArray();
    }

    /**
     * 判断是否要 gzip，看长度
     */
    public static boolean hasGzip(byte[] bytes)
    {
        if (bytes == null)
        {
            return false;
        }
        int length;
        // Uses the same 1024-byte threshold as compress, so the two always agree.
        if ((length = bytes.length) <= 1024)
        {
            return false;
        }
        if (DLog.isDebug())
        {
            DLog.d("[Upload_GZIP] do gzip, length = " + length + "; ");
        }
        return true;
    }

    // 用 key 循环异或 data（原地修改）并返回 data
    public static byte[] simple_xor(byte[] data, String key) {
        // With an empty key, non-empty data throws ArrayIndexOutOfBoundsException on the first
        // byte.
        byte[] kbytes = key.getBytes();
        int index = 0;
        for (int i = 0,kLen=kbytes.length; i < data.length; ++i)
        {
            // ^= 运算
            data[i] ^= kbytes[index];
            ++index;
            // The key index wraps around. For example, a 2-byte key over 5 data bytes uses key
            // positions 0,1,0,1,0.
            if (index == kLen) {
                index = 0;
            }
        }
        return data;
    }

    /**
     * 将 missionid 与 userid 拼接之后 MD5 返回
     * @param missionid
     * @param userid
     * @return
     */
    public static String getMD5Byte(byte[] missionid, String userid) {
        //拼接两个
        byte[] merged = mergeBytes(missionid, userid.getBytes());
        // An empty first array returns an empty signature even though the merge has already run.
        if (missionid.length == 0) {
            return "";
        }

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] md5Bytes = md5.digest(merged); // md5 Bytes
            StringBuilder hexValue = new StringBuilder();
            for (int i = 0,length=md5Bytes.length; i < length; ++i)
            {
                // Masking maps a signed byte into the range 0..255, so for example -1 becomes 255
                // and prints as "ff" rather than a sign-extended value.
                int val = md5Bytes[i] & 0xff;
                String byteHexStr = Integer.toHexString(val);
                if (byteHexStr.length() == 1) {
                    // A single digit is padded, turning 0x0a into "0a", so the result is always 32
                    // hex characters.
                    byteHexStr = "0" + byteHexStr;
                }
                hexValue.append(byteHexStr);
            }
            return hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only when the MD5 algorithm is unavailable.
        return "";
    }

    public static byte[] mergeBytes(byte[] data1, byte[] data2)
    {
        // data1 fills the front and data2 follows it; the length is the sum of both.
        byte[] data3 = new byte[data1.length + data2.length];
        System.arraycopy(data1, 0, data3, 0, data1.length);
        System.arraycopy(data2, 0, data3, data1.length, data2.length);
        return data3;
    }

    /**
     * Returns null when context is null or the lookup throws, so callers receive null in those
     * cases.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        SharedPreferences sp = null;
        if (context != null) {
            try {
                sp = context.getSharedPreferences("yf_upload_sharedpreference", Context.MODE_PRIVATE);
            } catch (Exception ex) {
            }
        }
        return sp;
    }
}
