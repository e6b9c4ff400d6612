/*
 * Static entry point that routes image-share requests from the game to per-platform share APIs.
 * Appids come from config or, when absent, from app metadata through getAppId. getApi builds each
 * platform API lazily with that appid and caches it, and shareImage picks the scene for the two
 * Wechat entries before delegating. The two static maps are shared state, and the Wechat and
 * Wechat-friends keys always point to the same appid and the same API object.
 */
package qx.playcity.share;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

import qx.playcity.common.Common;
import qx.playcity.common.Logger;
import qx.playcity.system.ChannelBridge;

public final class ShareBridge {
    private static final String TAG = "ShareBridge";
    
    /**
     * Platform codes used as keys in both maps; a code with no case in getApi, such as
     * PLAT_FACEBOOK, yields no API, and shareImage then returns false.
     */
    public static final int PLAT_WEIBO           = 1;
    public static final int PLAT_WECHAT          = 2;
    public static final int PLAT_WECHAT_FRIENDS  = 3;
    public static final int PLAT_QQ              = 4;
    public static final int PLAT_FACEBOOK        = 5;
    
    private static Map<Integer, String> _appids           = new HashMap<>();      // 注册分享平台使用的三方识别 appid
    private static Map<Integer, ShareBridgeApi> _apis     = new HashMap<>();      // 已经实例化的分享 API
    
    /**
     * 配置指定平台使用的 appid, 如果之前已经配置了 appid 再配置，得保证所用的 appid 一样。
     * @param plat 平台编号，见 PLAT_* 常量
     * @param appid 平台分配的该 App 的 appid
     * @return 配置是否成功。
     */
    public static boolean config(int plat, String appid) {
        Logger.i(TAG, "config plat [" + plat + "] with appid: " + appid);
        if (appid == null || appid.isEmpty()) {
            return false;
        }
    
        // A repeat configuration succeeds only with the same appid, and the stored value is never
        // replaced. For example, config(2, "a") then config(3, "b") returns false because both
        // Wechat keys already hold "a".
        if (_appids.containsKey(plat)) {
            return _appids.get(plat).equals(appid);
        }
    
        // 微信 ShareAPI 得同时存在微信与朋友圈，它们使用同一个 app id
        if (plat == PLAT_WECHAT || plat == PLAT_WECHAT_FRIENDS) {
            _appids.put(PLAT_WECHAT, appid);
            _appids.put(PLAT_WECHAT_FRIENDS, appid);
        } else {
            _appids.put(plat, appid);
        }
        
        return true;
    }
    
    /**
     * 获取指定平台的分享接口。
     * @param plat 分享平台
     * @return 如果无法创建该平台的分享接口，则返回 null。
     */
    private static ShareBridgeApi getApi(int plat) {
        if (_apis.containsKey(plat))
            return _apis.get(plat);
    
        ShareBridgeApi api = null;
        final Cocos2dxActivity act = Common.getActivity();
        // Without an activity nothing is cached, so a later call can still create the API.
        if (act == null)
            return null;

        String appid = getAppId(plat);
        switch (plat) {
            case PLAT_WEIBO:
                api = new WeiboShareApi(appid, act);
                break;
            case PLAT_WECHAT:   // fall-through
            case PLAT_WECHAT_FRIENDS:
                api = new WechatShareApi(appid, act);
                break;
            case PLAT_QQ:
                // On the yingyongbao channel no QQ API is created and nothing is cached, so each
                // call logs again and returns null.
                if ("yingyongbao".equals(ChannelBridge.getChannel())) {
                    Logger.i(TAG, "QQ share is disabled on yingyongbao channel");
                } else {
                    api = new QQShareApi(appid, act);
                }
                break;
        }
        
        if (api == null)
            return null;
        
        // Caching under both Wechat keys means whichever of the two is requested first creates the
        // one shared instance.
        if (plat == PLAT_WECHAT || plat == PLAT_WECHAT_FRIENDS) {
            _apis.put(PLAT_WECHAT, api);
            _apis.put(PLAT_WECHAT_FRIENDS, api);
        } else {
            _apis.put(plat, api);
        }
        
        return api;
    }
    
    /**
     * 获取指定平台配置的 appid。
     * @return 获取不到则返回空字符串。
     */
    private static String getAppId(int plat) {
        if (_appids.containsKey(plat))
            return _appids.get(plat);
    
        // Only Wechat and QQ have metadata fallbacks; Weibo gets an empty appid unless config was
        // called for it.
        String appid = "";
        switch (plat) {
            case PLAT_WECHAT:               // fall-through
            case PLAT_WECHAT_FRIENDS:
                appid = Common.getMetadata("WECHAT_APPID");
                break;
            case PLAT_QQ:
                appid = Common.getMetadata("QQ_APPID");
                break;
        }
    
        // A metadata appid that is found is stored via config, so the next lookup hits the map; an
        // empty one is returned but not stored.
        if (appid != null && !appid.isEmpty()) {
            config(plat, appid);
        }
        
        return appid;
    }
    
    /**
     * 由游戏 activity 调用，将 onActivityResult 转发到分享平台进行处理。
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 转发到所有分享 API
        for (Map.Entry<Integer, ShareBridgeApi> entry : _apis.entrySet()) {
            // Only APIs already created by getApi receive the result. Both Wechat keys hold the
            // same object, so that object is called twice per result.
            entry.getValue().onActivityResult(requestCode, resultCode, data);
        }
    }
    
    /**
     * 分享图片到指定平台。
     * @param sessionId session id, 用来回传执行结果给 js
     * @param plat 分享平台，见 PLAT_* 常量
     * @param filePath 图片路径，可以是网络路径，或者 assets 中的内置图片路径
     * @param imgTitle 分享的图片标题
     */
    public static boolean shareImage(int sessionId, int plat, String filePath, String imgTitle) {
        Logger.i(TAG, "分享图片到 " + plat + ", 图片路径 " + filePath + ", 文本: " + imgTitle);
        // 微信和朋友圈提供了两个入口，根据不同入口指定不同的 Scene.
        ShareBridgeApi api = getApi(plat);
        if (api == null) {
            return false;
        }
        
        // Scene 0 for Wechat, 1 for Wechat friends, and 0 for any other platform.
        int scene = 0;
        if (plat == PLAT_WECHAT) {
            scene = 0;
        } else if (plat == PLAT_WECHAT_FRIENDS) {
            scene = 1;
        }
        
        return api.shareImage(sessionId, filePath, imgTitle, scene);
    }
}
