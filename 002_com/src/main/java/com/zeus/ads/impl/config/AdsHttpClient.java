/*
 * Loads ad configuration over HTTP and from a local cache, and reports every outcome through an
 * AdsSceneCallback. loadAdsParams fetches the global ad parameters and writes the raw response to
 * the cache key "zeus_ads_params_cache" only when it is complete. loadAdsParamsFromCache reads
 * that same key back. loadAdSceneConfig fetches scene settings from a caller-supplied URL and
 * unwraps a success/message/data envelope.
 */
package com.zeus.ads.impl.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.ads.impl.api.entity.AdsAppIdParams;
import com.zeus.ads.impl.api.entity.AdsParams;
import com.zeus.ads.impl.api.entity.AdsPosIdParams;
import com.zeus.ads.impl.api.entity.AdsSceneParams;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.proxy.RequestProxy;
import com.zeus.log.api.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public abstract class AdsHttpClient {

    private static final String TAG = "com.zeus.ads.impl.i.b";

    /**
     * Parses the last stored response; any parse exception falls through to the failure call with
     * code -1, so the callback always gets exactly one answer when it is non-null.
     */
    public static void loadAdsParamsFromCache(AdsSceneCallback callback) {
        try {
            String data = ZeusCache.getInstance().getString("zeus_ads_params_cache");
            if (!TextUtils.isEmpty(data)) {
                AdsParams adsParams = JSON.parseObject(data, AdsParams.class);
                if (adsParams != null) {
                    if (callback != null) {
                        callback.onSuccess(adsParams);
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onFailed(-1, "load ads params failed from cache.");
        }
    }

    public static void loadAdsParams(AdsSceneCallback callback) {
        String api = "/api/client/v1/direct/iaa/adconf";
        // If fixUrl returns an empty string, no request is sent and the callback is never called.
        api = RequestProxy.fixUrl(api);
        if (!TextUtils.isEmpty(api)) {
            try {
                // If encoding throws, the query string is left off and the request still goes out
                // with the bare path.
                api += "?appKey=" + URLEncoder.encode(ZeusSDK.getInstance().getAppKey(), "UTF-8") + "&channel=" + URLEncoder.encode(ZeusSDK.getInstance().getChannelName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            RequestProxy.sendGetRequest2(api, null, new RequestCallback() {
                @Override
                public void onSuccess(String data) {
                    LogUtils.d(TAG, "[load ads params result] " + data);
                    if (!TextUtils.isEmpty(data)) {
                        AdsParams adsParams = null;
                        try {
                            adsParams = JSON.parseObject(data, AdsParams.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (adsParams != null) {
                            List<AdsAppIdParams> list = adsParams.getAdParam();
                            List<AdsPosIdParams> list2 = adsParams.getAdPos();
                            // A response is cached only when both the adParam and adPos lists are
                            // non-empty. A partial config is still passed to the callback but
                            // never replaces the cached copy, so the cache keeps the last complete
                            // response.
                            if (list != null && list.size() > 0 && list2 != null && list2.size() > 0) {
                                ZeusCache.getInstance().saveString("zeus_ads_params_cache", data);
                            }
                            if (callback != null) {
                                callback.onSuccess(adsParams);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(-1, "load ads params failed,adsParams is null");
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(-1, "load ads params failed,data is null");
                        }
                    }
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    LogUtils.e(TAG, "[load ads params failed] code=" + errorCode + ",msg=" + errorMsg);
                    if (callback != null) {
                        callback.onFailed(errorCode, errorMsg);
                    }
                }
            });
        }
    }

    public static void loadAdSceneConfig(String url, AdsSceneCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            RequestProxy.sendGetRequest(url, new RequestCallback() {
                @Override
                public void onSuccess(String data) {
                    if (!TextUtils.isEmpty(data)) {
                        // The callback calls sit inside this try, so an exception thrown by
                        // onSuccess is also reported as code 2003.
                        try {
                            JSONObject object = JSON.parseObject(data);
                            boolean success = object.getBooleanValue("success");
                            String msg = object.getString("message");
                            String dataJson = object.getString("data");
                            // success=false, or success with an empty data field, gives code 2002
                            // together with the server's message (possibly null). An empty body
                            // gives 2001, and an empty URL gives 2005.
                            if (success && !TextUtils.isEmpty(dataJson)) {
                                if (callback != null) {
                                    callback.onSuccess(JSON.parseObject(dataJson, AdsSceneParams.class));
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailed(2002, "load ad scene config error,request failed:" + msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onFailed(2003, "load ad scene config error,json format error:" + e.getMessage());
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(2001, "load ad scene config error,response is null.");
                        }
                    }
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    if (callback != null) {
                        callback.onFailed(errorCode, errorMsg);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onFailed(2005, "load ad scene config error,url is null.");
            }
        }
    }
}
