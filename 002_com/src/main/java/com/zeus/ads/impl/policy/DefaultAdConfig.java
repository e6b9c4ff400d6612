/*
 * Supplies fallback per-channel switches that enable or disable ad platforms, read from a bundled
 * asset when no server scene params were ever cached. loadDefaultConfig reads the asset on
 * AdTaskExecutor, so defaultConfigs stays null until that task finishes. isPlatformEnabled then
 * consults the list and defaults to enabled. The asset text is decrypted with ZeusSDK.decryption,
 * Base64-decoded and parsed as a JSON array of objects with adPlatform, channel and value fields.
 */
package com.zeus.ads.impl.policy;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.impl.thread.AdTaskExecutor;
import com.zeus.core.impl.KeyType;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.Base64Utils;
import com.zeus.core.impl.utils.IoUtils;
import com.zeus.log.api.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class DefaultAdConfig {

    private static final String TAG = "";

    /**
     * Holds ChannelConfig entries. It stays null if loading was skipped or failed, or has not
     * finished yet.
     */
    private static List defaultConfigs;

    public static void loadDefaultConfig() {
        AdTaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // AdSceneConfig sets this flag after a successful scene load, so from then on the
                // defaults are never read.
                boolean hasSceneParams = ZeusCache.getInstance()
                        .getBoolean("has_ads_scene_params");
                if (!hasSceneParams) {
                    String assetsFileName = "zeus_ads_default_splash_ad_config";
                    defaultConfigs = readDefaultConfig(ZeusSDK.getInstance().getContext(), assetsFileName);
                    LogUtils.d(TAG, "[load default splash ad config finish] " + defaultConfigs);
                }
            }
        });
    }

    /**
     * Walks entries in file order, and the first one whose channel equals the current channel name
     * and whose platform is empty or equals adPlatform.getValue() decides. For example, an entry
     * with platform X, channel A and value false disables X on channel A, while other platforms on
     * A stay enabled. No match, no list or a null platform gives true.
     */
    public static boolean isPlatformEnabled(AdPlatform adPlatform) {
        boolean hasConfig = true;
        if (defaultConfigs != null && adPlatform != null) {
            for (Object o : defaultConfigs) {
                ChannelConfig config = (ChannelConfig) o;
                String platform = config.adPlatform;
                String channel = config.channel;
                boolean enable = config.enabled;
                if (!TextUtils.isEmpty(platform)) {
                    if (platform.equals(adPlatform.getValue())) {
                        String channelName = ZeusSDK.getInstance().getChannelName();
                        if (channel != null && channel.equals(channelName)) {
                            hasConfig = enable;
                            break;
                        }
                    }
                } else {
                    String channelName = ZeusSDK.getInstance().getChannelName();
                    if (channel != null && channel.equals(channelName)) {
                        hasConfig = enable;
                        break;
                    }
                }
            }
        }
        return hasConfig;
    }

    private static List readDefaultConfig(Context context, String assetsFileName) {
        // Accepts only the one known asset name; anything else returns null without touching
        // assets.
        if (context == null
                || TextUtils.isEmpty(assetsFileName)
                || !"zeus_ads_default_splash_ad_config".equals(assetsFileName)) {
            return null;
        }
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            inputStream = context.getAssets().open(assetsFileName);
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            byte[] bytes = outputStream.toByteArray();
            String content = new String(bytes, "UTF-8");
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            // The asset text is decrypted first, then the result is Base64-decoded into UTF-8
            // JSON.
            byte[] buffer1 = Base64Utils.decode(ZeusSDK.getInstance().decryption(content, KeyType.TYPE_B));
            String jsonStr = new String(buffer1, "UTF-8");
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }
            JSONArray jsonArray = JSON.parseArray(jsonStr);
            if (jsonArray == null) {
                return null;
            }
            List configArray = new ArrayList();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String adPlatform = jsonObject.getString("adPlatform");
                String channel = jsonObject.getString("channel");
                // getBoolean yields a Boolean, so a missing value makes the unboxing throw. The
                // outer catch then returns null for the whole file.
                boolean isEnableAd = jsonObject.getBoolean("value");
                // Entries without a channel are dropped, since isPlatformEnabled can never match
                // them.
                if (!TextUtils.isEmpty(channel)) {
                    ChannelConfig channelConfig = new ChannelConfig();
                    channelConfig.adPlatform = adPlatform;
                    channelConfig.channel = channel;
                    channelConfig.enabled = isEnableAd;
                    configArray.add(channelConfig);
                }
            }
            return configArray;
        } catch (Exception e) {
            LogUtils.e(TAG, "[load default splash ad config exception] " + e.getMessage());
        } finally {
            // Both streams are closed in finally, whether reading succeeded or not.
            IoUtils.close(outputStream);
            IoUtils.close(inputStream);
        }
        return null;
    }

    /**
     * One row of the default config. An empty adPlatform applies the row to every platform on that
     * channel.
     */
    static class ChannelConfig {

        String adPlatform;
        String channel;
        boolean enabled;

        @Override
        public String toString() {
            return "Config{adPlatform='" + adPlatform + '\'' + ", channel='"
                    + channel + '\'' + ", value=" + enabled + '}';
        }
    }

}
