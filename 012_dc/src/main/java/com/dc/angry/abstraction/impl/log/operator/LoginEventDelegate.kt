/*
 * Records the steps of a login flow in one shared LoginInfo and, after each step, sends a snapshot
 * of the whole record as an "android_login" event. logLoginStart replaces the record with a fresh
 * one whose trace id comes from the device id and current time. Every other log method adds an
 * entry under its event key to the record's ordered loginProcess map, then calls loggerEvent,
 * which serializes the full record for AKLogger.event. Each event therefore carries every step
 * recorded since the map was last cleared: logLoginSuccess and logLoginError clear it after
 * sending, and a switch-account logLoginHelpStart clears it before adding.
 */
package com.dc.angry.abstraction.impl.log.operator

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IDeviceService
import kotlin.jvm.JvmStatic

object LoginEventDelegate {

    /**
     * Events logged before the first logLoginStart are sent with this initial record.
     */
    private var loginInfo = LoginInfo("", "", false, "", "")

    data class LoginInfo(
        val loginType: String,
        val traceId: String,
        val isThirdLogin: Boolean,
        var third_uid: String,
        var dc_uid: String,
    ) {
        // Declared in the body, so it is outside the data class's equals, toString and copy;
        // LinkedHashMap keeps steps in logging order, and a repeated key overwrites its value but
        // keeps its first position.
        val loginProcess: LinkedHashMap<String, Any> = linkedMapOf()
    }

    data class MessageInfo(val messageInfo: String, val time: Long)

    data class ErrInfo(val errMessage: String, val time: Long,val loginType: String = "")

    private fun getMessageInfo(info: String): MessageInfo {
        return MessageInfo(info,System.currentTimeMillis())
    }


    /**
     * login_anti_err: 二认错误日志
     */
    @JvmStatic
    fun logLoginAntiErr(throwable: Throwable) {
        // Stores only the message string, without the timestamp that the other steps record.
        loginInfo.loginProcess["login_anti_err"] = throwable.message ?: ""
        loggerEvent(loginInfo, "login_anti_err")
    }

    /**
     * login_anti_start: 二认开始日志
     */
    @JvmStatic
    fun logLoginAntiStart() {
        loginInfo.loginProcess["login_anti_start"] = getMessageInfo("实名认证开始!")
        loggerEvent(loginInfo, "login_anti_start")
    }

    /**
     * login_anti_success: 二认成功日志
     */
    @JvmStatic
    fun logLoginAntiSuccess() {
        loginInfo.loginProcess["login_anti_success"] = getMessageInfo("实名认证成功!")
        loggerEvent(loginInfo, "login_anti_success")
    }

    /**
     *  login_err: 游戏登录错误日志
     */
    @JvmStatic
    fun logLoginError(errMessage: String) {
        loginInfo.loginProcess["login_err"] = ErrInfo(errMessage,System.currentTimeMillis())
        loggerEvent(loginInfo, "login_err")
        // Clearing after sending leaves the event above complete, and the next attempt starts with
        // no steps.
        loginInfo.loginProcess.clear()
    }

    /**
     * login_helper_start: 用户中心验证开始
     */
    @JvmStatic
    fun logLoginHelpStart(isSwitch: Boolean) {
        if(!isSwitch) {
            loginInfo.loginProcess["login_helper_start"] = mapOf("isSwitch" to isSwitch,"msg" to "用户中心验证开始")
        }else{
            // Switching account drops the previous session's steps before recording this one.
            loginInfo.loginProcess.clear()
            loginInfo.loginProcess["login_helper_start"] = mapOf("isSwitch" to isSwitch,"msg" to "切换账号,用户中心验证开始")
        }
        loggerEvent(loginInfo, "login_helper_start")
    }

    /**
     * login_helper_success: 用户中心验证成功
     */
    @JvmStatic
    fun logLoginHelpSuccess(isSwitch: Boolean,uid: String?) {
        if(!isSwitch) {
            loginInfo.loginProcess["login_helper_success"] = mapOf("isSwitch" to isSwitch,"msg" to "用户中心验证成功!")
        }else{
            loginInfo.loginProcess["login_helper_success"] = mapOf("isSwitch" to isSwitch,"msg" to "切换账号,用户中心验证成功!")
        }
        // isEmpty is true for both null and "", so the !! below runs only with a non-empty uid;
        // otherwise the earlier dc_uid is kept.
        if(!TextUtils.isEmpty(uid)) {
            loginInfo.dc_uid = uid!!
        }
        loggerEvent(loginInfo, "login_helper_success")
    }

    /**
     * login_start: 游戏登录开始日志
     */
    @JvmStatic
    fun logLoginStart(loginType: String,isThirdLogin: Boolean) {
        val serve = getDeviceService()
        // A new record also resets both uids and starts an empty loginProcess; when no device
        // service is found, the safe call yields null and the trace id becomes "null-1234" for
        // time 1234, while device "abc" gives "abc-1234".
        loginInfo = LoginInfo(
            loginType,
            serve?.dcDeviceId + "-${System.currentTimeMillis()}",
            isThirdLogin,"",""
        )
        loginInfo.loginProcess["login_start"] = getMessageInfo("登陆开始!")
        loggerEvent(loginInfo, "login_start")
    }

    /**
     * login_success: 游戏登录成功日志
     */
    @JvmStatic
    fun logLoginSuccess() {
        loginInfo.loginProcess["login_success"] = getMessageInfo("登陆成功!")
        loggerEvent(loginInfo, "login_success")
        loginInfo.loginProcess.clear()
    }

    /**
     * 第三方登录错误日志
     */
    @JvmStatic
    fun logLoginThirdError(errMessage: String,channel: String,loginType: String) {
        // The caller's channel serves as both the map key and the event action id, so each channel
        // keeps its own latest error.
        loginInfo.loginProcess[channel] = ErrInfo(errMessage,System.currentTimeMillis(),loginType)
        loggerEvent(loginInfo, channel)
    }

    /**
     * 第三方登录错误日志
     */
    @JvmStatic
    fun logLoginThirdError(errMessage: String) {
        loginInfo.loginProcess["login_third_error"] = ErrInfo(errMessage,System.currentTimeMillis())
        loggerEvent(loginInfo, "login_third_error")
    }


    /**
     * login_third_start: 三方登陆开始
     */
    @JvmStatic
    fun logLoginThirdStart(){
        loginInfo.loginProcess["login_third_start"] = getMessageInfo("第三方登陆开始!")
        loggerEvent(loginInfo, "login_third_start")
    }

    /**
     * login_third_success: 三方登陆成功
     */
    @JvmStatic
    fun logLoginThirdSuccess(uid: String?){
        loginInfo.loginProcess["login_third_success"] = getMessageInfo("第三方登陆成功!")
        if(!TextUtils.isEmpty(uid)) {
            loginInfo.third_uid = uid!!
        }
        loggerEvent(loginInfo, "login_third_success")
    }

    /**
     * login_userState_login: 切换账号
     */
    @JvmStatic
    fun logUserStateLoginListener(messageInfo: String) {
        loginInfo.loginProcess["login_userState_login"] = getMessageInfo("用户切换账号 ${messageInfo}!")
        loggerEvent(loginInfo, "login_userState_login")
    }

    /**
     * login_userState_logout: 用户登出
     */
    @JvmStatic
    fun logUserStateLogoutListener() {
        loginInfo.loginProcess["login_userState_logout"] = getMessageInfo("用户登出!")
        loggerEvent(loginInfo, "login_userState_logout")
    }

    private fun loggerEvent(info: LoginInfo, eventActionId: String) {
        // The round trip through a JSON string turns the record, loginProcess included, into a
        // JSONObject, which is a Map; if it throws, the event is still sent, carrying only the
        // error message.
        val map: MutableMap<String, Any?> = try {
            JSONObject.parseObject(JSON.toJSONString(info))
        } catch (e: Exception) {
            hashMapOf("parseObjectError" to (e.message ?: "parseObjectError"))
        }
        AKLogger.event(
            "android_login",
            eventActionId,
            map
        )
    }


    /**
     * Cached after the first non-null lookup; a null result is not kept, so later calls search
     * again.
     */
    private var mDeviceService: IDeviceService? = null
    fun getDeviceService(): IDeviceService? {
        if (mDeviceService == null) {
            mDeviceService =
                ServiceFinderProxy.findService(IDeviceService::class.java)
        }
        return mDeviceService
    }

}
