/*
 * Wraps the Bugly crash-reporting SDK behind static calls. init sets the channel and device model
 * and starts reporting once; the other methods forward logs, script errors, the user id and
 * key-value data to Bugly. The _inited flag is shared state: testCrash does nothing until init has
 * succeeded, and later init calls return true without initializing again.
 */
package qx.playcity.crash;

import android.content.Context;
import android.os.Build;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.lib.Cocos2dxActivity;

import qx.playcity.common.Common;
import qx.playcity.system.ChannelBridge;

/**
 * 基于 bugly 的异常监控桥接，将应用的异常上报到 bugly。
 */
public class CrashHandlerBridge {
    private static final String TAG = "CrashHandlerBridge";
    /**
     * Set only at the end of a successful init, so an init that returned false early can be
     * retried later.
     */
    private static boolean _inited = false;

    /**
     * Level codes accepted by log; any other value is dropped without output.
     */
    public static final int LOG_LEVEL_ERROR   = 1;
    public static final int LOG_LEVEL_WARN    = 2;
    public static final int LOG_LEVEL_INFO    = 3;
    public static final int LOG_LEVEL_DEBUG   = 4;
    public static final int LOG_LEVEL_VERBOSE = 5;

    /**
     * 初始化 bugly 服务，将监控启动起来。
     * @param appid bugly 分配的 appid.
     * @return 初始化过程是否成功。
     */
    public static boolean init(String appid) {
        if (_inited)
            return true;
        
        if (appid.isEmpty()) {
            return false;
        }
        Cocos2dxActivity ctx = Common.getActivity();
        if (ctx == null) {
            return false;
        }
    
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(ctx);
    
        // The APP_STORE metadata value wins when present; an empty value falls back to the channel
        // from ChannelBridge.
        String appStore = Common.getMetadata("APP_STORE");
        strategy.setAppChannel(appStore.isEmpty() ? ChannelBridge.getChannel() : appStore);       // 配置上报使用的渠道
    
        String deviceModel = Build.MODEL;
        // A null or empty Build.MODEL is reported as "unknown", so the strategy always gets a
        // non-empty model.
        if (deviceModel == null || deviceModel.isEmpty()) {
            deviceModel = "unknown";
        }
        strategy.setDeviceModel(deviceModel);         // 配置设备型号
        CrashReport.setIsDevelopmentDevice(ctx, false);
        // Channel and device model must be set on strategy before this call, which takes the
        // strategy as its configuration.
        CrashReport.initCrashReport(ctx, appid, false, strategy);
        _inited = true;
        return true;
    }
    
    /**
     * 使用供应商的日志系统输出日志。
     * @param levelValue 日志级别, 从高到低:
     *                   ERROR -> WARN -> INFO -> DEBUG -> VERBOSE
     * @param msg 日志输出的信息
     */
    public static void log(int levelValue, String msg) {
        switch (levelValue) {
            case LOG_LEVEL_ERROR:
                BuglyLog.e(TAG, msg);
                break;
            case LOG_LEVEL_WARN:
                BuglyLog.w(TAG, msg);
                break;
            case LOG_LEVEL_INFO:
                BuglyLog.i(TAG, msg);
                break;
            case LOG_LEVEL_DEBUG:
                BuglyLog.d(TAG, msg);
                break;
            case LOG_LEVEL_VERBOSE:
                BuglyLog.v(TAG, msg);
                break;
        }
    }
    
    /**
     * Sends a script-side error's type, message and stack to Bugly through postException, with a
     * fixed category value and no extra data map.
     */
    public static void postJsException(String errorType, String errorMessage, String errorStack) {
        CrashReport.postException(5, errorType, errorMessage, errorStack, null);
    }
    
    /**
     * 设置统计该设备的标识，通常是 userid.
     * @param userid 设备标识
     */
    public static void setUserIdentifier(String userid) {
        CrashReport.setUserId(userid);
    }
    
    /**
     * 设置一个要附加到异常详情中的键值对。
     * @param key 键名
     * @param value 数据
     */
    public static void setUserValue(String key, String value) {
        // Skips the call when Bugly returns no context, so the key-value pair is dropped without
        // notice in that case.
        Context ctx = CrashReport.getContext();
        if (ctx == null) {
            return;
        }
        CrashReport.putUserData(ctx, key, value);
    }
    
    /**
     * 尝试生成一个异常，测试异常监测是否正常工作。
     * @param isNativeCrash 是否是原生崩溃，true: 原生崩溃, false: java 异常
     */
    public static void testCrash(boolean isNativeCrash) {
        // Until init has succeeded, the call does nothing.
        if (!_inited)
            return;

        if (isNativeCrash) {
            CrashReport.testNativeCrash();
        } else {
            CrashReport.testJavaCrash();
        }
    }
}
