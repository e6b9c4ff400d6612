/*
 * Game-facing calls a channel or the own platform must implement; YYXXCommSdk forwards its feature
 * calls here one by one. Results reach the game through ICallback codes.
 */
package cn.evmevex.commsdk.base.internal.feature;

import android.app.Activity;
import android.content.Context;

import cn.evmevex.commsdk.base.entity.SdkRoleInfo;
import cn.evmevex.commsdk.base.entity.bean.InitBean;
import cn.evmevex.commsdk.base.internal.ICallback;
import cn.evmevex.commsdk.base.internal.IMsaDeviceCallback;

import org.json.JSONObject;

/** What a channel (or the own platform) does for the game. */
public interface IFeature {
    void initialize(Activity gameActivity, ICallback callback);

    /**
     * YYXXCommSdk calls this straight after initialize, passing the activity's current screen
     * orientation.
     */
    void initializeSuccess(Activity gameActivity, int screenOrientation);

    void setLogoutListener(Activity gameActivity, ICallback callback);

    /**
     * initBean is the one built by YYXXCommSdk.initialize, and is null if that never ran.
     */
    void login(Activity gameActivity, InitBean initBean, ICallback callback);

    void logout();

    boolean hasExitView(Activity gameActivity);

    void openExitView(Activity gameActivity, ICallback callback);

    void uploadRoleInfo(Activity gameActivity, String eventCode, SdkRoleInfo roleInfo);

    void reportGameEvent(Activity gameActivity, String event, JSONObject params);

    void initMsaDeviceIds(Context context, IMsaDeviceCallback callback);

    void setGameExitListener(Activity gameActivity, ICallback callback);
}
