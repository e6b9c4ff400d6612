/*
 * Adapts the game's generic SdkInterface calls onto YYXXCommSdk. init stores the activity from
 * SdkManager and starts the SDK. Login, pay, role reporting, event tracking and exit prompts then
 * call into it, and each asynchronous result is sent back through UnityPipe as the string "0" for
 * success or "1" for failure. Activity lifecycle, permission, intent and configuration events are
 * forwarded as they arrive. Most calls pass m_activity, which stays null until init runs, so init
 * must come first. pay stores the order fields that payOrder and getMsg(1001) later read, and
 * login stores the values that getUserID and getSessionID return.
 */
package com.solrobex.yysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.evmevex.commsdk.base.YYXXCommSdk;
import cn.evmevex.commsdk.base.entity.SdkChargeInfo;
import cn.evmevex.commsdk.base.entity.SdkRoleInfo;
import cn.evmevex.commsdk.base.internal.ICallback;

import com.zaltanix.comsdk.PlayerInfo;
import com.zaltanix.comsdk.SdkInterface;
import com.zaltanix.comsdk.SdkManager;
import com.zaltanix.comsdk.UnityPipe;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class YySdk implements SdkInterface
{
    static final String SDKTAG = "YYSDK";

    // Reward ad ids; starts with the public test id, replaced by a random real id in initRewardAdIdsMap
    private String kRewardAdId = "ca-app-pub-3940256099942544/5224354917";

    /**
     * Only the values of this map are used; getRandomRewardId ignores the keys.
     */
    private final HashMap<String, String> m_ggRewardAdIds = new HashMap<String, String>();

    /**
     * Picks one map value uniformly at random. With the ten entries put by initRewardAdIdsMap, the
     * value stored under both "508" and "518" has a 2-in-10 chance and each other value has
     * 1-in-10.
     */
    private String getRandomRewardId()
    {
        Random rand = new Random();
        Object[] values = m_ggRewardAdIds.values().toArray();
        // Random.nextInt throws IllegalArgumentException for a bound of 0, so the map must be
        // filled before this is called.
        String id = (String)values[rand.nextInt(values.length)];
        return id;
    }

    private void initRewardAdIdsMap()
    {
        m_ggRewardAdIds.put("61", "ca-app-pub-XXXXXXXXXXXXXXXX/REWARD_AD_UNIT_1");
        m_ggRewardAdIds.put("56", "ca-app-pub-XXXXXXXXXXXXXXXX/REWARD_AD_UNIT_2");
        m_ggRewardAdIds.put("118", "ca-app-pub-XXXXXXXXXXXXXXXX/REWARD_AD_UNIT_3");
        m_ggRewardAdIds.put("501", "ca-app-pub-XXXXXXXXXXXXXXXX/REWARD_AD_UNIT_4");
        m_ggRewardAdIds.put("605", "ca-app-pub-XXXXXXXXXXXXXXXX/REWARD_AD_UNIT_5");
        m_ggRewardAdIds.put("510", "ca-app-pub-XXXXXXXXXXXXXXXX/REWARD_AD_UNIT_6");
        m_ggRewardAdIds.put("84", "ca-app-pub-XXXXXXXXXXXXXXXX/REWARD_AD_UNIT_7");
        m_ggRewardAdIds.put("100", "ca-app-pub-XXXXXXXXXXXXXXXX/REWARD_AD_UNIT_8");
        m_ggRewardAdIds.put("508", "ca-app-pub-XXXXXXXXXXXXXXXX/REWARD_AD_UNIT_9");
        m_ggRewardAdIds.put("518", "ca-app-pub-XXXXXXXXXXXXXXXX/REWARD_AD_UNIT_9");

        // Runs after all puts, so the random pick sees the full map.
        kRewardAdId = getRandomRewardId();
    }

    private Activity m_activity;

    /**
     * Returned unchanged by getChannelId.
     */
    private final int ChannelId = 3;

    /**
     * Serves as the starting value of m_curLogicType and is the answer to getMsg(1003).
     */
    private final int payId = 10;

    //隐藏或显示Menu
    private boolean m_isShowMenu = false;

    // 处理订单的唯一id
    private String m_orderID = "";

    // 处理订单的产品id
    private String m_payProductID = "";

    private String openId = "";
    private String token = "";
    private String loginType = "";

    /**
     * Holds payId (10) until login records the logic type passed by the caller.
     */
    private int m_curLogicType = payId;

    private String m_productName;
    private String m_orderPrice;
    private String m_orderName;
    private String m_orderDesc;

    private void onSdkInit()
    {
        // Registered only after a successful initialize. An SDK logout reporting code 1 is passed
        // to Unity as "0", and other codes are only logged.
        YYXXCommSdk.getInstance().setLogoutListener(m_activity, new ICallback()
        {
            @Override
            public void onResult(int i, String s)
            {
                writeLog("on sdk logout "+i);
                if (i == 1)
                {
                    UnityPipe.onSdkLogoutCallBack("0");
                }
            }
        });
    }

    @Override
    public void init()
    {
        writeLog("init 7");
        // Filling the ad map does not touch m_activity, so it can run before the activity is
        // fetched.
        initRewardAdIdsMap();

        m_activity = SdkManager.instance().getActivity();
        YYXXCommSdk.getInstance().initialize(m_activity, new ICallback()
        {

            @Override
            public void onResult(int code, String msg)
            {
                writeLog("yy init code: " + code);
                // Only code 1 goes on to register the logout listener; any other code is logged
                // and Unity gets no init callback from here.
                if (code == 1)
                {
                    onSdkInit();
                }
            }
        });
   }

    @Override
    public void login(int logicType)
    {
        writeLog("login: "+logicType);
        m_curLogicType = logicType;
        YYXXCommSdk.getInstance().login(m_activity, new ICallback()
        {
            @Override
            public void onResult(int code, String msg)
            {
                writeLog("sdkLogin " + code + " " + msg);
                if (code == 1)
                {
                    // The same msg string is stored in both fields, so getUserID and getSessionID
                    // return identical values after a successful login.
                    token = msg;
                    openId = msg;
                    UnityPipe.onSdkLoginCallBack("0");
                }
                else
                {
                    UnityPipe.onSdkLoginCallBack("1");
                }
            }
        });
    }

    private void payOrder()
    {
        // Player fields are read at charge time, while the order fields come from the most recent
        // pay call.
        PlayerInfo playerInfo = SdkManager.instance().getPlayerInfo();
        SdkChargeInfo chargeInfo = new SdkChargeInfo();

        chargeInfo.setServer_id(playerInfo.serverId);
        chargeInfo.setServer_name(playerInfo.serverName);
        chargeInfo.setRole_id(playerInfo.roleId);
        chargeInfo.setRole_name(playerInfo.userName);
        chargeInfo.setRole_level(playerInfo.level);
        chargeInfo.setHasGold(playerInfo.coin);
        chargeInfo.setVip_level(playerInfo.vip);
        chargeInfo.setGame_no(m_orderID);
        chargeInfo.setProduct_name(m_productName);
        chargeInfo.setPay_money(m_orderPrice);
        chargeInfo.setProduct_id(m_payProductID);
        chargeInfo.setOrder_name(m_orderName);
        // Ratio, count, reincarnation count and ext are fixed values, not taken from the order.
        chargeInfo.setRadio("10");
        chargeInfo.setOrder_desc(m_orderDesc);
        chargeInfo.setCount("1");
        chargeInfo.setParty_name(playerInfo.guildName);
        chargeInfo.setParty_id(playerInfo.guildId);
        chargeInfo.setReincarnationCount("0");
        chargeInfo.setExt(" ");
        chargeInfo.setRoleCreateTime(playerInfo.createTime);

        YYXXCommSdk.getInstance().charge(m_activity, chargeInfo, new ICallback()
        {
            @Override
            public void onResult(int code, String msg)
            {
                 writeLog("charge code: "+code+"   msg: "+msg);
                // Code 1 from charge becomes "0" for Unity; every other code becomes "1".
                if (code == 1)
                {
                    UnityPipe.onPayResultCallBack("0");
                }
                else
                {
                    UnityPipe.onPayResultCallBack("1");
                }
            }
        });
    }


    // 价格转为分
    public static String convert(String price) {
        // Scales to hundredths and rounds instead of truncating: "0.1" gives 10.000000000000002,
        // which rounds to "10", and "12.34" gives "1234". A non-numeric price throws
        // NumberFormatException.
        double pricefloat = Double.parseDouble(price) * 100.0;
        return String.valueOf((int) Math.round(pricefloat));
    }

    @Override
    public void pay(String price, String productID, String productName, String orderInfo)
    {
        writeLog(String.format("pay %s %s %s %s",price,productID,productName,orderInfo));
        try
        {
            // orderID, productId, price and productName must all be present. A missing key throws
            // JSONException, so no charge is started and Unity gets no pay callback. Fields
            // assigned before the failing key keep their new values.
            JSONObject object = new JSONObject(orderInfo);
            m_orderID = object.getString("orderID");
            m_payProductID = object.getString("productId");
            // The amount comes from orderInfo's price field, not from the price argument. A
            // NumberFormatException from convert is outside the JSONException handler and reaches
            // the caller.
            m_orderPrice = convert(object.getString("price"));
            m_productName = object.getString("productName");
            // Order name and description both reuse productName.
            m_orderName = object.getString("productName");
            m_orderDesc = object.getString("productName");

            // The charge is posted to the UI thread, so pay returns before payOrder runs and the
            // result arrives later through the charge callback.
            m_activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    payOrder();
                }
            });
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            writeLog("pay error: "+e.toString());
        }
    }

    @Override
    public void logout()
    {
        writeLog("logout");
        YYXXCommSdk.getInstance().logout();
        // Reports logout to Unity right away, without waiting on any SDK result.
        UnityPipe.onSdkLogoutCallBack("0");
    }

    @Override
    public void switchUser()
    {
        writeLog("switchUser");
        // Behaves exactly like logout.
        YYXXCommSdk.getInstance().logout();
        UnityPipe.onSdkLogoutCallBack("0");
    }

    @Override
    public String getGameID()
    {
        // Uses SdkManager's metadata lookup, not this class's getStrFromMetaData.
        return SdkManager.instance().getStrFromMetaData("gameID");
    }


    @Override
    public String getLoginType(){
        return loginType;
    }

    @Override
    public String getUserID(){
        writeLog("getUserID "+openId);
        return openId;
    }

    @Override
    public String getSessionID(){
        writeLog("getSessionID "+token);
        return token;
    }

    @Override
    public int getChannelId()
    {
        return ChannelId;
    }

    @Override
    public int getCurrencyCode(){
        return 0;
    }

    @Override
    public int getLogicId()
    {
        writeLog("getLogicId "+m_curLogicType);
        return m_curLogicType;
    }

    @Override
    public String getGameCode()
    {
        return "yy";
    }

    private void writeLog(String log)
    {
        Log.d(SDKTAG, log);
    }

    @Override
    public void setLanguage(int language) {
    }

    @Override
    public void setUserInfo()
    {
        PlayerInfo playerInfo = SdkManager.instance().getPlayerInfo();
        // Expected values are CreateRole, LevelUp and EnterServer.
        String type= playerInfo.userInfoType; //角色信息类型 CreateRole,LevelUp,EnterServer

        SdkRoleInfo roleInfo = new SdkRoleInfo();
        roleInfo.setRoleId(playerInfo.roleId);
        roleInfo.setRoleName(playerInfo.userName);
        roleInfo.setRoleLevel(playerInfo.level);
        // Gender, power, profession, reincarnation count and ext are fixed values.
        roleInfo.setGender("男");
        roleInfo.setServerId(playerInfo.serverId);
        roleInfo.setServerName(playerInfo.serverName);
        roleInfo.setHasGold(playerInfo.money);
        roleInfo.setVipLevel(playerInfo.vip);
        roleInfo.setRolePower("0");
        roleInfo.setProfession(" ");
        roleInfo.setPartyId(playerInfo.guildId);
        roleInfo.setPartyName(playerInfo.guildName);
        roleInfo.setRoleCreateTime(playerInfo.createTime);
        roleInfo.setReincarnationCount("0");
        roleInfo.setCharge(playerInfo.coin);
        roleInfo.setRoleExt("");           //额外参数  (可为空)

        // Each known type maps to an SDK event name. Any other type uploads nothing but is still
        // logged below.
        switch (type){
            case "CreateRole":
                YYXXCommSdk.getInstance().uploadRoleInfo(m_activity,"createRole",roleInfo);
                break;
            case "LevelUp":
                YYXXCommSdk.getInstance().uploadRoleInfo(m_activity,"roleUpgrade",roleInfo);
                Log.i(SDKTAG, "LevelUp: "+type+" level: "+playerInfo.level);
                break;
            case "EnterServer":
                YYXXCommSdk.getInstance().uploadRoleInfo(m_activity,"enterGame",roleInfo);
                break;
        }
        Log.i(SDKTAG, "setUserInfo: "+type+" level: "+playerInfo.level);
    }

    @Override
    public void track(String event, HashMap<String, String> param)
    {
        writeLog("track "+event);
        // Only these two event names are reported, always with a null payload; param is not read,
        // and every other event is only logged.
        if (event.equals("complete_loading"))
        {
            YYXXCommSdk.getInstance().reportGameEvent(m_activity,"app_loaded_resource",null);
        }
        else if (event.equals("af_create_role"))
        {
            YYXXCommSdk.getInstance().reportGameEvent(m_activity,"app_enter_create_role_page",null);
        }
    }
    /**
     * msgId: 1001 加入QQ群, sendMsg 为群 key
     * 其他 msgId 不处理
     */
    @Override
    public void sendMsg(int msgId, String sendMsg)
    {
        writeLog("sendMsg: "+msgId+" params: "+sendMsg);
        // Only 1001 does anything; all other ids, listed or not, are only logged.
        switch (msgId) {
            case 1002:
                break;
            case 1003:
                break;
            case 1004:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 1001://加入QQ群
                joinQQGroup(sendMsg);
                break;
        }
    }
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended to the URI as given, with no encoding.
        intent.setData(Uri.parse(
                "mqqopensdkapi://" +
                        "bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" +
                        key
        ));
        // If no installed app handles the URI, startActivity throws ActivityNotFoundException,
        // which is caught here and reported as false.
        try {
            m_activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * msgId: 1001 获取orderID
     * 1002 获取userID
     * 1003 支持的支付类型
     * 1004 获取缓存 platformID
     */
    @Override
    public String getMsg(int msgId)
    {
        // Ids that have no case, and 1002, return the empty string.
        String str = "";
        switch (msgId) {
            case 1001://获取orderID
                // 构造Json数据模型类
                JSONObject jsonData = new JSONObject();
                try {
                    // Reflects the last pay call; before any pay call both order fields are "".
                    // Example result: {"orderID":"A1","productID":"p1","userId":...}.
                    jsonData.put("orderID", m_orderID);
                    jsonData.put("productID", m_payProductID);
                    jsonData.put("userId", SdkManager.instance().getPlayerInfo().roleId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                writeLog("getMsg 1001 jsonData " + jsonData.toString());
                str = jsonData.toString();
                break;
            case 1002://获取userID
                break;
            case 1003:
                str = String.valueOf(payId);
                break;
            case 1004:
                // Reads the value through the local getStrFromMetaData below, so its fallback
                // rules apply.
                str = getStrFromMetaData("YYXX_GCID");

                break;
        }
        return str;
    }

    public String getStrFromMetaData(String key) {
        // "0" is returned when the lookup throws, for example when the application has no metadata
        // bundle. An existing bundle without the key makes Bundle.getString return null instead.
        String str = "0";
        try {
            PackageManager pm = m_activity.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(m_activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            str = info.metaData.getString(key);
        } catch (Exception e) {
            Log.e("comsdk", "the key not find:" + key + " exception:" + e.toString());

        }
        return str;
    }

    @Override
    public void quitGame()
    {
        writeLog("quitGame");
        // Nothing is sent to Unity unless the exit view reports code 1. In that case hasExitView
        // decides between "0" and "1".
        YYXXCommSdk.getInstance().openExitView(m_activity, new ICallback()
        {
            @Override
            public void onResult(int i, String s)
            {
                if (i == 1)
                {
                    if (YYXXCommSdk.getInstance().hasExitView(m_activity)) {
                        UnityPipe.onSdkQuitCallBack("0");
                    } else {
                        UnityPipe.onSdkQuitCallBack("1");
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        writeLog("onBackPressed");
        // Same exit handling as quitGame.
        YYXXCommSdk.getInstance().openExitView(m_activity, new ICallback()
        {
            @Override
            public void onResult(int i, String s)
            {
                if (i == 1)
                {
                    if (YYXXCommSdk.getInstance().hasExitView(m_activity)) {
                        UnityPipe.onSdkQuitCallBack("0");
                    } else {
                        UnityPipe.onSdkQuitCallBack("1");
                    }
                }
            }
        });
    }

    @Override
    public void contactCustomService()
    {
        writeLog("contactCustomService");
    }

    @Override
    public boolean hasAccountSystem()
    {
        return true;
    }

    @Override
    public void hideMenu()
    {
        // Only the flag changes; no SDK call shows or hides anything.
        if (m_isShowMenu)
        {
            m_isShowMenu = false;
        }
    }

    @Override
    public void showMenu()
    {
        if (!m_isShowMenu) {
            m_isShowMenu = true;
        }
    }

    // 屏幕大小改变时被调用
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("id", 2001);
            jsonData.put("ret", "1");
        } catch (JSONException e) {
        }
        // This forward is the only effect on the SDK; the JSON object built above is not passed
        // anywhere.
        YYXXCommSdk.getInstance().onConfigurationChanged(m_activity,newConfig);
    }

    @Override
    public void onRequestPermissionsResult
    (int requestCode, String[] permissions, int[] grantResults)
    {
        YYXXCommSdk.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public int checkPermission(String permission, int pid, int uid) {
        // Context.checkPermission returns PackageManager.PERMISSION_GRANTED (0) or
        // PERMISSION_DENIED (-1), and that result is passed through unchanged.
        int ret = m_activity.getBaseContext().
                checkPermission(permission, pid, uid);
      writeLog("checkPermission "+permission+" "+ret);
        return ret;
    }

    @Override
    public Context attachBaseContext(Context context)
    {
        return null;
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        // This and the lifecycle forwards below pass m_activity, so they rely on init having
        // already stored it.
        YYXXCommSdk.getInstance().onNewIntent(m_activity,intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        YYXXCommSdk.getInstance().onActivityResult(m_activity,requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        writeLog("onCreate");
        YYXXCommSdk.getInstance().onCreate(m_activity, savedInstanceState);
    }

    @Override
    public void onStart()
    {
        writeLog("onStart");
        YYXXCommSdk.getInstance().onStart(m_activity);
    }

    @Override
    public void onDestroy() {
        YYXXCommSdk.getInstance().onDestroy(m_activity);
    }

    @Override
    public void onPause() {
        YYXXCommSdk.getInstance().onPause(m_activity);
    }

    @Override
    public void onResume() {
        YYXXCommSdk.getInstance().onResume(m_activity);
    }

    @Override
    public void onStop() {
        YYXXCommSdk.getInstance().onStop(m_activity);
    }

    @Override
    public void onRestart() {
        YYXXCommSdk.getInstance().onRestart(m_activity);
    }

    /**
     * Nothing is saved or restored here; SDK state is not carried across activity recreation by
     * this class.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        YYXXCommSdk.getInstance().onWindowFocusChanged(m_activity,hasFocus);
    }
}
