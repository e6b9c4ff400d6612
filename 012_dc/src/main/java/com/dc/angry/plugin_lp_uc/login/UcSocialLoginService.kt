/*
 * Adapts UcSDK login, logout and user-change callbacks to ISocialLoginService. login wraps the SDK
 * value as the third field of a UidAndToken, with a fixed "517" first and null second, and caches
 * it for getLoginInfo. registerUserStateListener forwards SDK login events to onLogin as an
 * AccessToken and logout events to onLogout(0). isTourist always returns false.
 */
package com.dc.angry.plugin_lp_uc.login

import android.app.Activity

import cn.tornevia.sdk.shell.exception.AliLackActivityException
import cn.tornevia.sdk.shell.exception.AliNotInitException

import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.proxy.IUserStateListener
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_lp_uc.UcSDK

@ServiceProvider(extra = "uc", value = [ISocialLoginService::class])
class UcSocialLoginService : ISocialLoginService {

    /**
     * Null until a login chain yields a value; logout does not clear it, so getLoginInfo keeps
     * returning the last login.
     */
    private var uidAndToken: ISocialLoginService.UidAndToken? = null

    override fun login(activity: Activity): ITask<ISocialLoginService.UidAndToken> {
        return Tasker.from(UcSDK.login(activity))
                .map {
                    ISocialLoginService.UidAndToken(
                            "517",
                            null,
                            it
                    )
                }
                .map { uidAndToken = it; it }
                .toTask()
    }

    /**
     * Exceptions thrown by UcSDK.logout propagate to the caller.
     */
    @Throws(AliLackActivityException::class, AliNotInitException::class)
    override fun logout(activity: Activity) {
        UcSDK.logout(activity)
    }

    override fun registerUserStateListener(listener: IUserStateListener): Action0 {
        val action = UcSDK.registerUserChanged({
            listener.onLogin(
                    IUserStateListener.AccessToken(
                            null,
                            it,
                            null,
                            "517",
                            "uc",
                            false
                    )
            )
        }, {
            listener.onLogout(0)
        })

        // Wraps the value returned by registerUserChanged in an Action0, so invoking it calls that
        // returned function.
        return Action0 {
            action.invoke()
        }
    }

    override fun getLoginInfo(): ISocialLoginService.UidAndToken? {
        return uidAndToken
    }

    override fun isTourist(): Boolean {
        return false
    }
}
