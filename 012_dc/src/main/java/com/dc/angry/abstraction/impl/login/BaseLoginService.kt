/*
 * Drives one login through a task chain: it sends a start notification, runs the social login on
 * the current activity, and passes the returned uid and token to the login helper. It then runs
 * the afterThirdLogin hook, turns the result into a UserInfo and sends an end notification. On any
 * error it calls afterLoginFailed, logs the stack trace and hands the error to the helper. The
 * class also keeps one upstream user-state subscription on socialLoginService for all of its own
 * listeners. The lateinit services must be assigned before login, logout or
 * registerUserStateListener is called.
 */
package com.dc.angry.abstraction.impl.login

import android.util.Log
import cn.tornevia.sdk.shell.exception.AliLackActivityException
import cn.tornevia.sdk.shell.exception.AliNotInitException
import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate
import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.api.service.external.INotifyService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IUserService
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.proxy.IUserStateListener
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

/**
 * 默认的登陆统一实现，会处理各种各样的操作
 */
abstract class BaseLoginService constructor(val isChannel: Boolean) : ILoginService {
    lateinit var mLoginHelper: ILoginHelper
    lateinit var mUserService: IUserService
    lateinit var mNotifyService: INotifyService
    lateinit var mAndroidService: IAndroidService
    /**
     * Subclasses supply the provider name, sender and social service that every step of the flow
     * uses.
     */
    abstract val socialLoginService: ISocialLoginService
    abstract val serviceProvider: String
    abstract val sender: String

    /**
     * 登录失败后的处理
     */
    open fun afterLoginFailed(throwable: Throwable) {
    }

    /**
     * These local listeners all receive events from the single upstream subscription.
     */
    val listeners: MutableList<IUserStateListener> = ArrayList()
    /**
     * Holds the upstream unsubscribe action, which is set only while at least one local listener
     * exists.
     */
    private var disposable: Action0? = null
    /**
     * Starts false and is set only in onLogout, so upstream onLogin events are ignored until a
     * logout has been seen.
     */
    internal var currentLogout = false

    //登录
    override fun login(): ITask<ILoginService.UserInfo> {
        // Keeps a reference to the service for the with(...) blocks inside the task lambdas.
        val thisService = this
        return Tasker.just {
            with(thisService) {
                LoginEventDelegate.logLoginStart(serviceProvider, mLoginHelper.isThirdLoginType())
                // 登录开始通知
                mNotifyService.notify("social_login_start", sender, null)
            }
        }.taskMap {
            LoginEventDelegate.logLoginThirdStart()
            with(thisService) { socialLoginService.login(mAndroidService.getActivity()) }
        }.map {
            LoginEventDelegate.logLoginThirdSuccess(it?.uid)
            it
        }.doOnError(ISocialLoginService.SocialEx::class.java) {
            LoginEventDelegate.logLoginThirdError(Log.getStackTraceString(it))
            Tasker.error(it)
        }.map {
            LoginEventDelegate.logLoginHelpStart(false)
            it
        }
                .taskMap { with(thisService) { mLoginHelper.thirdChannelOrSocialLogin(it, serviceProvider, socialLoginService.isTourist, isChannel) } }
                .map {
                    LoginEventDelegate.logLoginHelpSuccess(false, it?.uid)
                    it
                }
                .taskMap { afterThirdLogin(it!!) }
                .map { ILoginService.UserInfo(it.uid, it.token, it.isTourist, it.serviceProvider, it.refreshToken) }
                .map {
                    LoginEventDelegate.logLoginSuccess()
                    with(thisService) { mNotifyService.notify("social_login_end", sender, null) }
                    it
                }
                .doOnError {
                    with(thisService) {
                        // The subclass hook runs before the error is logged and before the helper
                        // handles it.
                        afterLoginFailed(it)
                        LoginEventDelegate.logLoginError(Log.getStackTraceString(it))
                        mLoginHelper.doOnErrorForLogin(it)
                    }
                }.toTask()
    }

    /**
     * 渠道的逻辑，如有不同，复写该方法
     */
    @Throws(AliLackActivityException::class, AliNotInitException::class)
    override fun logout() {
        socialLoginService.logout(mAndroidService.getActivity())
    }

    /**
     * @return 取消监听的 Action0
     */
    override fun registerUserStateListener(listener: IUserStateListener): Action0 {
        val thisService = this
        // Only the first registration subscribes upstream; later listeners reuse that
        // subscription.
        if (listeners.size == 0) {
            disposable = socialLoginService.registerUserStateListener(object : IUserStateListener {
                override fun onLogin(token: IUserStateListener.AccessToken) {
                    // An upstream login with no logout before it is not treated as an account
                    // switch, so it is skipped.
                    if (!currentLogout) {
                        println("非切换账号")
                        return
                    }
                    LoginEventDelegate.logLoginHelpStart(true)
                    // Repeats the helper, hook and conversion steps of login() with the upstream
                    // token, but without the social login or the notifications.
                    Tasker.just(ISocialLoginService.UidAndToken(token.loginType, token.uid, token.token))
                            .taskMap { with(thisService) { mLoginHelper.thirdChannelOrSocialLogin(it!!, serviceProvider, socialLoginService.isTourist, isChannel) } }
                            .map {
                                LoginEventDelegate.logLoginHelpSuccess(true, it.uid)
                                it
                            }
                            .taskMap { afterThirdLogin(it!!) }
                            .map { ILoginService.UserInfo(it!!.uid, it.token, it.isTourist, it.serviceProvider, it.refreshToken) }
                            .doOnError {
                                LoginEventDelegate.logLoginError(Log.getStackTraceString(it))
                                with(thisService) { mLoginHelper.doOnErrorForLogin(it) }
                            }

                            .await(object : Tasker.StubAwait<ILoginService.UserInfo>() {
                                override fun onSuccess(userInfo: ILoginService.UserInfo) {
                                    LoginEventDelegate.logUserStateLoginListener("success")
                                    listeners.forEach {
                                        // The tourist flag comes from socialLoginService at this
                                        // moment, not from userInfo.
                                        it.onLogin(IUserStateListener
                                                .AccessToken(userInfo.uid, userInfo.token, null, null, serviceProvider, socialLoginService.isTourist))
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    LoginEventDelegate.logUserStateLoginListener("error : ${e.message}")
                                    // A failed relogin is reported to the listeners as a logout of
                                    // type 0, which also calls the helper's logout.
                                    onLogout(0)
                                }
                            })
                }

                override fun onLogout(type: Int) {
                    currentLogout = true
                    mLoginHelper.thirdChannelLogout(isChannel)
                    LoginEventDelegate.logUserStateLogoutListener()
                    listeners.forEach {
                        it.onLogout(type)
                    }
                }
            })
        }
        listeners.add(listener)
        // If the same listener was added twice, remove drops one copy. When the last listener is
        // removed, the upstream subscription is cancelled and cleared, so the next registration
        // subscribes again.
        return Action0 {
            listeners.remove(listener)
            if (listeners.size == 0) {
                disposable?.call()
                disposable = null
            }
        }
    }

    /**
     * 登陆后预处理
     */
    open fun afterThirdLogin(loginResultInfo: ILoginHelper.LoginResultInfo): ITask<ILoginHelper.LoginResultInfo> {
        // By default the helper result passes through unchanged as a successful task.
        return Tasker.success(loginResultInfo)
    }
}
