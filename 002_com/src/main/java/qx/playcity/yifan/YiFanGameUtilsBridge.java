/*
 * Wraps GameUtilsAgent for setup and a sensitive-word check. init reads the bid from app metadata,
 * sets inland mode and initializes with the current activity. sensitiveMonitor posts the check to
 * the UI thread, returns true at once and sends the outcome later through Common.response under
 * the given session id.
 */
package qx.playcity.yifan;

import com.alibaba.fastjson.JSONObject;
import com.zenratra.gameutils.GameUtilsAgent;
import com.zenratra.gameutils.d.bean.SensitiveMonitor;
import com.zenratra.gameutils.d.callback.SensitiveMonitorCallBack;

import qx.playcity.common.Common;
import qx.playcity.common.JSONUtils;
import qx.playcity.common.Logger;

public final class YiFanGameUtilsBridge
{
    private final static String TAG = "YiFanGameUtilsBridge";

    /**
     * 初始化
     */
    public static void init()
    {
        final String bid = Common.getMetadata("ZENRATRA_STORNG_BID");
        Logger.i(TAG, "GameUtilsAgent.init bid = " + bid);
        // Inland mode is fixed to true and set before init, unlike the code bridge where the
        // caller chooses the flag.
        GameUtilsAgent.setInLand(true);
        GameUtilsAgent.init(Common.getActivity(), bid);
    }

    /**
     * 敏感词过滤
     *
     * @param sessionId 回调索引id
     * @param key       要过滤的字符串
     */
    public static boolean sensitiveMonitor(final int sessionId, final String key)
    {
        Logger.i(TAG, "sensitiveMonitor key = " + key);
        Common.getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The callback can arrive after sensitiveMonitor has returned; the session id
                // alone ties it to the request.
                GameUtilsAgent.sensitiveMonitor(key, new SensitiveMonitorCallBack()
                {
                    @Override
                    public void onError(int code, String msg)
                    {
                        Logger.i(TAG, "sensitiveMonitor querry onError code = " + code + ", msg = " + msg);
                        // Errors use the shared getFailedJSONString form with the SDK's code and
                        // msg.
                        Common.response(sessionId, JSONUtils.getFailedJSONString(code, msg));
                    }

                    @Override
                    public void onSuccess(SensitiveMonitor sensitiveMonitor)
                    {
                        Logger.i(TAG, "sensitiveMonitor querry onSuccess key = " + key +
                                ", words = " + sensitiveMonitor.getWords().toString() +
                                ", status = " + sensitiveMonitor.getStatus());
                        JSONObject jsonResult = new JSONObject();
                        jsonResult.put("result", true);
                        // The word list and status are passed on as the SDK returns them, beside
                        // "result" true.
                        jsonResult.put("sensitiveWords", sensitiveMonitor.getWords());
                        jsonResult.put("status", sensitiveMonitor.getStatus());
                        Common.response(sessionId, JSONUtils.toObjectJSONString(jsonResult));
                    }
                });
            }
        });
        return true;
    }

}
