/*
 * Exposes the AIHelp customer-support SDK to the game as static calls. Results that arrive
 * asynchronously are sent back with Common.response, keyed by a session id. init registers two
 * listeners before it starts the SDK. The initialization listener answers init's own session once.
 * The message-arrival listener answers a single pending unread-count request, which
 * fetchUnreadMessageCount records. The unread-count reply can therefore only arrive if init has
 * run first.
 */
package qx.playcity.aihelp;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.aihelp.config.ApiConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.PublishCountryOrRegion;
import net.aihelp.event.Acknowledgment;
import net.aihelp.event.AsyncEventListener;
import net.aihelp.event.EventType;
import net.aihelp.init.AIHelpSupport;

import qx.playcity.common.Common;
import qx.playcity.common.JSONUtils;
import qx.playcity.common.Logger;

public final class AIHelpBridge {
    private static final String TAG = "AIHelpBridge";
    /**
     * Id of the one pending unread-count request, where 0 means none. A new request replaces an
     * older one that has not been answered.
     */
    private static int unreadMsgCountSessionId = 0;

    public static void additionalSupportFor(int code) {
        AIHelpSupport.additionalSupportFor(PublishCountryOrRegion.fromValue(code));
    }

    public static void close() {
        AIHelpSupport.close();
    }

    public static void enableLogging(boolean enable) {
        AIHelpSupport.enableLogging(enable);
    }

    /**
     * Always returns true at once. The count itself is delivered later by the MESSAGE_ARRIVAL
     * listener.
     */
    public static boolean fetchUnreadMessageCount(int sessionId) {
        unreadMsgCountSessionId = sessionId;
        AIHelpSupport.fetchUnreadMessageCount();
        return true;
    }

    public static String getSDKVersion() {
        return AIHelpSupport.getSDKVersion();
    }

    public static boolean init(String paramsJSON) {
        Logger.i(TAG, "init with params: " + paramsJSON);
        JSONObject paramsObject = JSONUtils.toObject(paramsJSON);
        // The listener captures this id, so the init result is returned to the caller's session
        // rather than as this method's return value.
        int sessionId = JSONUtils.getInt(paramsObject, "sessionId");
        AIHelpSupport.registerAsyncEventListener(EventType.INITIALIZATION, new AsyncEventListener() {
            @Override
            public void onAsyncEventReceived(String s, Acknowledgment acknowledgment) {
                Logger.i(TAG, "init result: " + s);
                JSONObject resultObject = JSONUtils.toObject(s);
                if (JSONUtils.getBool(resultObject, "isSuccess")) {
                    Common.response(sessionId, JSONUtils.getSuccessJSONString());
                } else {
                    String message = JSONUtils.getString(resultObject, "message");
                    // A failure reply always uses code -1 and includes the SDK's message text.
                    Common.response(sessionId, JSONUtils.getFailedJSONString(-1, message));
                }
            }
        });
        AIHelpSupport.registerAsyncEventListener(EventType.MESSAGE_ARRIVAL, (s, acknowledgment) -> {
            // Message arrivals with no pending request are dropped. Clearing the id after
            // answering means each request gets exactly one reply.
            if (unreadMsgCountSessionId != 0) {
                JSONObject message = JSONUtils.toObject(s);
                int msgCount = JSONUtils.getInt(message, "msgCount");
                Logger.i(TAG, "获取到了 aihelp 新消息数量: " + msgCount);
                // The count is sent as a bare JSON number, so 3 becomes "3".
                Common.response(unreadMsgCountSessionId, JSON.toJSONString(msgCount));
                unreadMsgCountSessionId = 0;
            }
        });
        // 这里是一个加载异步的库，需要异步监听后回调数据来结束异步
        JSONObject config = paramsObject.getJSONObject("object");
        String domain = JSONUtils.getString(config, "domain");
        String appId = JSONUtils.getString(config, "appId");
        String language = JSONUtils.getString(config, "language");
        // An empty language selects the overload without a language argument. Both paths return
        // true before the SDK reports its result.
        if (language.isEmpty()) {
            AIHelpSupport.initialize(Common.getActivity(), domain, appId);
            return true;
        }
        AIHelpSupport.initialize(Common.getActivity(), domain, appId, language);
        return true;
    }

    public static boolean isAIHelpShowing() {
        return AIHelpSupport.isAIHelpShowing();
    }

    public static void resetUserInfo() {
        Logger.i(TAG, "重置用户信息");
        AIHelpSupport.resetUserInfo();
        // Clears the user data first and then logs out of the SDK.
        AIHelpSupport.logout();
    }

    public static void setUploadLogPath(String path) {
        AIHelpSupport.setUploadLogPath(path);
    }

    /**
     * Returns the SDK's own result for opening the chosen entrance.
     */
    public static boolean show(String entranceId, String welcomeMessage) {
        Logger.i(TAG, "show with entranceId: " + entranceId + ", welcomeMessage: " + welcomeMessage);
        ApiConfig config = new ApiConfig.Builder()
                .setEntranceId(entranceId)
                .setWelcomeMessage(welcomeMessage)
                .build();
        return AIHelpSupport.show(config);
    }

    public static void updateSDKLanguage(String language) {
        Logger.i(TAG, "更改语言: " + language);
        AIHelpSupport.updateSDKLanguage(language);
    }

    public static boolean updateUserInfo(String userId, String userName, String userTags, String customData, String serverId) {
        Logger.i(TAG, "设置用户信息");
        // An empty userId returns false with no login and no update.
        if (userId.isEmpty()) return false;

        UserConfig.Builder config = new UserConfig.Builder();
        // Logs in with the id before any other user fields are applied. Empty strings leave the
        // matching field unset.
        AIHelpSupport.login(userId);
        if (!userName.isEmpty()) config.setUserName(userName);
        if (!userTags.isEmpty()) config.setUserTags(userTags);
        if (!customData.isEmpty()) {
            JSONObject customDataObject = JSONUtils.toObject(customData);
            // Adds the device model to the custom data, replacing any "device" key supplied by the
            // caller.
            customDataObject.put("device", Build.MODEL);
            Logger.i(TAG, customDataObject.toJSONString());
            config.setCustomData(customDataObject.toJSONString());
        }
        if (!serverId.isEmpty()) config.setServerId(serverId);
        AIHelpSupport.updateUserInfo(config.build());
        return true;
    }
}
