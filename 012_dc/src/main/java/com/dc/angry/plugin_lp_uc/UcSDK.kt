/*
 * Wraps a third-party game SDK singleton for initialization, login, payment, exit and user-change
 * notifications, turning its callback receivers into tasks. initSdk registers its receivers before
 * calling the SDK's init. It stores the init outcome in isInitialized and pushes it through
 * waitInitialized, so logins made while init is pending get that result. login waits on that
 * state, then registers a one-shot receiver and calls the SDK login; pay does the same for
 * payment. Each one-shot receiver unregisters itself after delivering a result, and is also
 * unregistered when the SDK call throws one of the caught exception types.
 */
package com.dc.angry.plugin_lp_uc

import android.app.Activity
import android.content.res.Configuration
import android.util.Log

import cn.tornevia.sdk.shell.even.SDKEventReceiver
import cn.tornevia.sdk.shell.even.Subscribe
import cn.tornevia.sdk.shell.exception.AliLackActivityException
import cn.tornevia.sdk.shell.exception.AliNotInitException
import cn.tornevia.sdk.shell.open.OrderInfo
import cn.tornevia.sdk.shell.open.ParamInfo
import cn.tornevia.sdk.shell.open.UCOrientation
import cn.tornevia.sdk.shell.param.SDKParams
import cn.uc.gamesdk.UCGameSdk

import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.arch.manager.DefaultAwaitManager
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_lp_uc.core.UcThirdSdkService
import com.dc.angry.utils.common.AppUtils
import com.dc.angry.utils.common.ExHandleUtils

/**
 * Process-wide singleton, so the init state and the registered receivers are shared by every
 * caller; only initSdk ever resolves waitInitialized, so a login made while the state is pending
 * completes only after initSdk reports an outcome.
 */
@Suppress("FunctionName")
object UcSDK {

    // first: -1 = pending, 0 = init succeeded, 1 = init failed; second: failure description
    var isInitialized: Pair<Int, String?> = Pair(-1, null)

    /**
     * Holds awaits queued by login while the state is -1; every outcome path in initSdk sets
     * isInitialized first and then passes that same pair here.
     */
    val waitInitialized: DefaultAwaitManager<Pair<Int, String?>> = DefaultAwaitManager()

    /**
     * Receivers are registered before the SDK init call so an outcome reported during that call
     * can still be caught; calling this again registers another full set of receivers.
     */
    fun initSdk(activity: Activity, config: UcThirdSdkService.Config) {
        val paramInfo = ParamInfo()
        paramInfo.gameId = config.gameId
        paramInfo.cpId = config.cpId
        paramInfo.serverId = config.cpServerId
        paramInfo.enableUserChange = true
        // The config's orientation is a Configuration.ORIENTATION_* value.
        paramInfo.orientation = if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) UCOrientation.LANDSCAPE else UCOrientation.PORTRAIT

        // Never unregistered here, so it stays active for the app's lifetime and ends the app
        // through AppUtils.exitApp when its event arrives.
        val exitEffectiveReceiver = object : SDKEventReceiver() {
            @Subscribe(event = 15)
            private fun onExitSuccess() {
                // 退出游戏成功
                AppUtils.exitApp()
            }
        }
        UCGameSdk.defaultSdk().registerSDKEventReceiver(exitEffectiveReceiver)

        // One-shot: whichever handler fires first records the outcome, wakes queued logins and
        // unregisters itself; for example a failure with desc "timeout" gives isInitialized = (1,
        // "timeout").
        val initWaitReceiver = object : SDKEventReceiver() {
            @Subscribe(event = 2)
            private fun onInitFailed(desc: String) {
                isInitialized = Pair(1, desc)
                waitInitialized.withSuccess(isInitialized)
                UCGameSdk.defaultSdk().unregisterSDKEventReceiver(this)
            }

            @Subscribe(event = 1)
            private fun onInitSucc() {
                isInitialized = Pair(0, null)
                waitInitialized.withSuccess(isInitialized)
                UCGameSdk.defaultSdk().unregisterSDKEventReceiver(this)
            }
        }

        UCGameSdk.defaultSdk().registerSDKEventReceiver(initWaitReceiver)

        // Responds by calling logout with the activity passed to initSdk, so that activity stays
        // referenced for as long as this receiver is registered.
        val accountSwitchReceiver = object : SDKEventReceiver() {
            @Subscribe(event = 23)
            private fun onAccountSwitchRequest(sid: String) {
                logout(activity)
            }
        }
        UCGameSdk.defaultSdk().registerSDKEventReceiver(accountSwitchReceiver)

        // A thrown init error is logged and recorded as a failed init, which releases queued
        // logins.
        try {
            UCGameSdk.defaultSdk()
                .initSdk(activity, SDKParams("gameParams", paramInfo))
        } catch (e: Throwable) {
            AKLogger.warn(Log.getStackTraceString(e))
            // Removed first so a late callback from this receiver cannot overwrite the failure
            // recorded below.
            UCGameSdk.defaultSdk().unregisterSDKEventReceiver(initWaitReceiver)
            isInitialized = Pair(1, e.message ?: e.toString())
            waitInitialized.withSuccess(isInitialized)
        }
    }

    /**
     * The first stage resolves at once with the init pair when the state is 0 or 1, or else queues
     * on waitInitialized. The map turns a failed pair such as (1, "timeout") into
     * LOGIN_THIRD_ERROR, so the SDK login is never called.
     */
    fun login(activity: Activity): ITask<String> {
        return Tasker.empty<Unit>()
            .hookMap { _, await ->
                when (isInitialized.first) {
                    0 -> await.onSuccess(isInitialized)
                    1 -> await.onSuccess(isInitialized)
                    -1 -> waitInitialized.offer(await)
                }
            }
            .map { res ->
                if (res.first == 1) {
                    throw ILoginService.LoginExFactory.LOGIN_THIRD_ERROR.create(IllegalStateException(res.second))
                } else null
            }.hookMap { _, await ->
                val loginReceiver = object : SDKEventReceiver() {
                    @Suppress("UNUSED")
                    @Subscribe(event = 4)
                    private fun onLoginSucceed(sid: String) {
                        println("login succ")
                        await.onSuccess(sid)
                        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(this)
                    }

                    @Suppress("UNUSED")
                    @Subscribe(event = 5)
                    private fun onLoginFailed(desc: String) {
                        println("login fail")
                        await.onError(IllegalStateException(desc))
                        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(this)
                    }
                }
                // Registered before calling login so a callback during the call still reaches the
                // await; a success sid becomes the task's result and a failure desc becomes an
                // IllegalStateException.
                UCGameSdk.defaultSdk().registerSDKEventReceiver(loginReceiver)
                // Only the two listed exception types are caught; on either, the receiver is
                // removed before the await fails, so it cannot complete the await a second time.
                try {
                    UCGameSdk.defaultSdk().login(activity, null)
                } catch (e: AliLackActivityException) {
                    UCGameSdk.defaultSdk().unregisterSDKEventReceiver(loginReceiver)
                    await.onError(ILoginService.LoginExFactory.LOGIN_THIRD_ERROR.create(e))
                } catch (e: AliNotInitException) {
                    UCGameSdk.defaultSdk().unregisterSDKEventReceiver(loginReceiver)
                    await.onError(ILoginService.LoginExFactory.LOGIN_THIRD_ERROR.create(e))
                }
            }.toTask()
    }

    /**
     * The declared exceptions are not caught here and propagate to the caller.
     */
    @Throws(AliLackActivityException::class, AliNotInitException::class)
    fun logout(activity: Activity) {
        UCGameSdk.defaultSdk().logout(activity, null)
    }

    /**
     * payParams are copied into a fresh SDKParams. The task completes from the handler below with
     * the order id when an OrderInfo arrives, or with PAY_UNKNOWN when it is null.
     */
    fun pay(activity: Activity, payParams: Map<String, Any>): ITask<String> {
        return ITask { await ->
            val receiver = object : SDKEventReceiver() {
                @Suppress("UNUSED")
                @Subscribe(event = 8)
                private fun onPayUserExit(orderInfo: OrderInfo?) {
                    println("onPayUserExit")
                    // Unregistered before completing the await, so this receiver reports at most
                    // once per payment.
                    UCGameSdk.defaultSdk().unregisterSDKEventReceiver(this)
                    if (orderInfo != null) {
                        await.onSuccess(orderInfo.orderId)
                    } else {
                        await.onError(IPayService.PayExFactory.PAY_UNKNOWN.create())
                    }
                }
            }

            UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver)

            val sdkParams = SDKParams().apply {
                putAll(payParams)
            }
            // Synchronous failures complete the task with the raw exception, whereas login wraps
            // its failures in LOGIN_THIRD_ERROR.
            try {
                UCGameSdk.defaultSdk().pay(activity, sdkParams)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver)
                await.onError(e)
            } catch (e: AliLackActivityException) {
                e.printStackTrace()
                UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver)
                await.onError(e)
            } catch (e: AliNotInitException) {
                e.printStackTrace()
                UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver)
                await.onError(e)
            }
        }
    }

    /**
     * Failures are only logged at debug level; the app ends only if the SDK later fires the event
     * handled by exitEffectiveReceiver in initSdk.
     */
    fun exit(activity: Activity) {
        try {
            UCGameSdk.defaultSdk().exit(activity, null)
        } catch (e: AliLackActivityException) {
            AKLogger.debug(ExHandleUtils.exMsg(e))
        } catch (e: AliNotInitException) {
            AKLogger.debug(ExHandleUtils.exMsg(e))
        }
    }

    /**
     * Unlike login's receiver, this one stays registered until the returned function runs, so it
     * sees every login success and logout, including those started through login; the caller must
     * invoke the returned function to stop the callbacks.
     */
    fun registerUserChanged(onLogin: (String) -> Unit, onLogout: () -> Unit): () -> Unit {
        val userChangedReceiver = object : SDKEventReceiver() {
            @Suppress("UNUSED")
            @Subscribe(event = 4)
            private fun onLoginSucceed(sid: String) {
                println("onLoginSucceed")
                onLogin(sid)
            }

            @Suppress("UNUSED")
            @Subscribe(event = 13)
            private fun onLogoutSucceed() {
                println("onLogoutSucceed")
                onLogout()
            }
        }
        UCGameSdk.defaultSdk().registerSDKEventReceiver(userChangedReceiver)
        return { UCGameSdk.defaultSdk().unregisterSDKEventReceiver(userChangedReceiver) }
    }
}
