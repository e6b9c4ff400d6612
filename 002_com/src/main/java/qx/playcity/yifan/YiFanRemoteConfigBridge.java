/*
 * Wraps the YFRemoteConfig singleton for remote config and A/B test values. getABTestValue and
 * getConfigValue run on the calling thread and return an empty string instead of null or on an
 * exception, so callers never get null from them. getExperimentPath returns the SDK value as it
 * is. init parses a JSON envelope, then on the UI thread applies settings, registers listeners and
 * starts the SDK. It replies to the init session id straight away, and later config and A/B events
 * go to separate callback ids the caller supplies.
 */
package qx.playcity.yifan;

import com.alibaba.fastjson.JSONObject;
import com.zenratra.sdk.cconfig.RemoteConfigSettings;
import com.zenratra.sdk.cconfig.YFRemoteConfig;
import com.zenratra.sdk.cconfig.listener.ABTestConfigChangedListener;
import com.zenratra.sdk.cconfig.listener.ConfigStatusChangedListener;
import com.zenratra.sdk.cconfig.utils.YLog;

import qx.playcity.common.Common;
import qx.playcity.common.JSONUtils;
import qx.playcity.common.Logger;

public final class YiFanRemoteConfigBridge {
    private static final String TAG = "YiFanRemoteConfigBridge";


    /**
     * 获取ABTest配置值
     * @param eventName ABTest的key
     * @return 配置值，失败时返回空字符串
     */
    public static String getABTestValue(String eventName) {
        Logger.i(TAG, "getABTestValue enter key = " + eventName);

        // Starts as empty so any failure path below ends with "" as well.
        String rrt = "";
        try {
            rrt = YFRemoteConfig.getInstance().getABTestValue(eventName);
            Logger.i(TAG, "getABTestValue ret = " + rrt);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // Null is mapped to "", so callers can compare strings without a null check.
        if (rrt == null) {
            return "";
        }
        return rrt;
    }

    /**
     * 获取配置值
     * @param key 输入key，获取value
     * @return 配置值，失败时返回空字符串
     */
    public static String getConfigValue(String key) {
        Logger.i(TAG, "getConfigValue enter");

        String rrt = "";
        try {
            rrt = YFRemoteConfig.getInstance().getConfigValue(key);
            Logger.i(TAG, "getConfigValue ret = " + rrt);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        if (rrt == null) {
            return "";
        }
        return rrt;
    }
    /**
     * 获取experimentPath字段值
     * @param eventName 事件名
     * @return experimentPath字段值
     */
    public static String getExperimentPath(String eventName) {
        Logger.i(TAG, "getExperimentPath enter");
        // Neither call is wrapped in try/catch or mapped from null, so an exception reaches the
        // caller and null may be returned, unlike the two getters above.
        Logger.i(TAG, "getExperimentPath ret = "+YFRemoteConfig.getInstance().getExperimentPath(eventName));
        return YFRemoteConfig.getInstance().getExperimentPath(eventName);
        
    }
    
    /**
     * 初始化
     * @param strJson 含sessionId及object(autoUpdate和各回调索引id)的json
     */
    public static boolean init(final String strJson) {
        // SDK debug logging is switched on on every init, whatever Logger's state.
        YLog.setDebug(true);
        if (Logger.getEnable()) {
            Logger.i(TAG, "init = " + strJson);
        }
        // Expected input is
        // {"sessionId":n,"object":{"autoUpdate":bool,"configFetchCallBackId":n,"configCompleteCallBackId":n,"abTestOnNewCompleteCallBackId":n}}.
        final JSONObject strObj = JSONUtils.toObject(strJson);
        final int sessionId = JSONUtils.getInt(strObj, "sessionId");
        JSONObject jsonObject = strObj.getJSONObject("object");
        final boolean autoUpdate = JSONUtils.getBool(jsonObject, "autoUpdate");

        // These three ids are session ids for events that may fire long after init has answered,
        // each possibly more than once, so the caller must keep them registered.
        final int configFetchCallBackId =  JSONUtils.getInt(jsonObject, "configFetchCallBackId");
        final int configCompleteCallBackId =  JSONUtils.getInt(jsonObject, "configCompleteCallBackId");
        final int abTestOnNewCompleteCallBackId = JSONUtils.getInt(jsonObject, "abTestOnNewCompleteCallBackId");


        Common.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Settings, listeners and the A/B switch are all applied before
                // YFRemoteConfig.init, so they are in place when it starts.
                RemoteConfigSettings mRemoteConfigSettings = new RemoteConfigSettings.Builder()
                        .setAutoUpdateModeEnabled(autoUpdate).build();
                YFRemoteConfig.getInstance().setConfigSettings(mRemoteConfigSettings);

                // The fetch and activate listener is registered only when auto-update is off; with
                // auto-update on, nothing in this code answers configFetchCallBackId or
                // configCompleteCallBackId.
                if (!autoUpdate) {
                    ConfigStatusChangedListener configStatusChangedListener = new ConfigStatusChangedListener() {

                        @Override
                        public void onActiveComplete() {
                            if (Logger.getEnable()) {
                                Logger.i(TAG, "ConfigStatusChangedListener onActiveComplete");
                            }
                            JSONObject jsonCode = new JSONObject();
                            // Here "result" holds an event-name string, not a boolean, so the
                            // caller must tell events apart by this value.
                            jsonCode.put("result", "onConfigActiveComplete");
                            Common.response(configCompleteCallBackId, JSONUtils.toObjectJSONString(jsonCode));
                        }

                        @Override
                        public void onFetchComplete() {
                            if (Logger.getEnable()) {
                                Logger.i(TAG, "ConfigStatusChangedListener onFetchComplete");
                            }
                            // The fetched config is activated here before the fetch is reported;
                            // completion of activation is reported separately through
                            // configCompleteCallBackId.
                            YFRemoteConfig.getInstance().activeFetchConfig();
                            JSONObject jsonCode = new JSONObject();
                            jsonCode.put("result", "onConfigFetchCompleteSuc");
                            Common.response(configFetchCallBackId, JSONUtils.toObjectJSONString(jsonCode));
                        }

                    };
                    YFRemoteConfig.getInstance().setOnNewConfigfecthed(configStatusChangedListener);
                }

                // The A/B listener is registered whatever the value of autoUpdate.
                ABTestConfigChangedListener changedListener = new ABTestConfigChangedListener() {

                    @Override
                    public void onActiveComplete() {
                        if (Logger.getEnable()) {
                            Logger.i(TAG, "setABTestOnNewConfigfecthed onActiveComplete");
                        }
                        JSONObject jsonCode = new JSONObject();
                        jsonCode.put("result", "onABTestOnNewActiveComplete");
                        Common.response(abTestOnNewCompleteCallBackId, JSONUtils.toObjectJSONString(jsonCode));
                    }
                };

                YFRemoteConfig.getInstance().setABTestOnNewConfigfecthed(changedListener);
                YFRemoteConfig.getInstance().setABTestEnble(true);
                YFRemoteConfig.getInstance().init(Common.getActivity());
                Logger.i(TAG, "YFRemoteConfig.getInstance().init");
                // The init session is answered as soon as the SDK init call returns, before any
                // fetch or activation has finished.
                Common.response(sessionId, JSONUtils.getSuccessJSONString());
            }
        });

        return true;
    }
}
