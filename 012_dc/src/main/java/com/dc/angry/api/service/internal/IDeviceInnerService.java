package com.dc.angry.api.service.internal;

import android.app.Activity;

import com.dc.angry.api.interfaces.IExitMonitor;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.func.Func0;

/**
 * provideExitUI only takes effect after a registerExitMonitor call. With the Func0 overload, a
 * true result means the SDK renders the exit and false leaves it to the game.
 */
public interface IDeviceInnerService {

    /**
     * 初始sdk时传入的engine info
     */
    public String getEngineInfo(String engine);

    /**
     * 判断用户是否是中国
     */
    boolean isChineseMainland();

    public String getClientIPAddress();

    /**
     * Takes the value Base64-encoded, as its parameter name says.
     */
    public void updateClientIp(String ipBase64);

    /**
     * 是否接管退出时机
     */
    boolean provideExitUI();

    /**
     * 外部注册{@link IExitMonitor}方可{@link #provideExitUI()}生效
     *
     * @param exitMonitor 退出监听
     */
    void registerExitMonitor(IExitMonitor exitMonitor);

    /**
     * 外部注册{@link Func0}方可{@link #provideExitUI()}生效
     *
     * @param exitMonitor 返回 true 为自渲染退出, false 游戏自行处理
     */
    void registerExitMonitor(Func0<Boolean> exitMonitor);

    /**
     * 注销已注册的退出监听
     */
    void unregisterExitMonitor();

    /**
     * 是否关心退出按钮
     */
    boolean careAboutExit();

    /**
     * 调起第三方应用
     *
     * @param action    回调结果：0无第三方应用可调起，1有任意一个第三方可调起
     * @param activity  当前 activity
     */
    public void openThirdAppTips(Action1<Integer> action, Activity activity);

    /**
     * 是否已同意隐私协议
     */
    boolean isAgreeProtocol();

    /**
     * @param agree 是否同意隐私协议
     */
    void setAgreeProtocol(boolean agree);

    /**
     * 是否处于从本地缓存加载 deviceId 的阶段
     */
    public boolean isDeviceIdFromCache();

    /**
     * 设置虚拟零售id
     */
    public void setVirtualRetailId(String retailId);
}
