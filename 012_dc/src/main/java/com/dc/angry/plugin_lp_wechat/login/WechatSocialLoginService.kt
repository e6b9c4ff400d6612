/*
 * Performs WeChat authorization login and exposes it as ISocialLoginService under "weixin". login
 * wraps each attempt in a task whose awaiter is pushed into mLoginAwaitManager. It then either
 * fails the awaiter at once when the app is missing, or sends a SendAuth request and lets the
 * LoginListener callbacks settle it. The received code is kept in mLoginInfo for getLoginInfo, and
 * WechatThirdApi is resolved lazily from mThirdService.
 */
package com.dc.angry.plugin_lp_wechat.login

import android.app.Activity
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.external.ISocialLoginService.SocialExFactory
import com.dc.angry.api.service.external.ISocialLoginService.UidAndToken
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.api.service.internal.IThirdSdkService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.manager.AbstractAwaitManager
import com.dc.angry.base.proxy.IUserStateListener
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_lp_wechat.core.LoginListener
import com.dc.angry.plugin_lp_wechat.core.WechatThirdApi
import com.dc.angry.utils.common.EncryptUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * 说明: 微信登录
 */
@ServiceProvider(ISocialLoginService::class, extra = "weixin")
class WechatSocialLoginService : ISocialLoginService {
    lateinit var mThirdService: IThirdSdkService
    private var mThirdApi: WechatThirdApi? = null
    lateinit var mLoginHelper: ILoginHelper
    /**
     * login settles each awaited result through this manager's withSuccess and withError;
     * makeException yields a social-cancel exception with code 808003.
     */
    private val mLoginAwaitManager = object : AbstractAwaitManager<UidAndToken>() {
        override fun makeException(): Throwable {
            return SocialExFactory.SOCIAL_CANCEL.create(808003)
        }
    }
    var mLoginInfo: UidAndToken? = null

    override fun login(activity: Activity): ITask<UidAndToken> {
        return Tasker.empty<Void>().hookMap { _, await ->
            mLoginAwaitManager.push(await)
            // With no WeChat app, the pushed awaiter fails with a social error, and the block
            // returns before any listener is registered or request sent.
            if (!getThirdApi().getWXApi().isWXAppInstalled) {
                mLoginAwaitManager.withError(SocialExFactory.SOCIAL_ERROR.create(808006))
                return@hookMap
            }
            // The state is an MD5 of a fixed prefix, the app id and the current time in
            // milliseconds, so requests made at different times get different values.
            val state = EncryptUtils.encryptMD5ToString("wechat" + getThirdApi().getAppId() + System.currentTimeMillis())
            getThirdApi().registerLoginListener(object : LoginListener {
                override fun onCode(code: String) {
                    // The authorization code goes third into UidAndToken beside fixed values, and
                    // the same object is returned later by getLoginInfo.
                    mLoginInfo = UidAndToken(
                            "161",
                            "",
                            code,
                            "{\"sub_login_id\": \"1\"}"
                    )
                    mLoginAwaitManager.withSuccess(mLoginInfo)
                }

                override fun onError(e: Throwable?, code: Int, message: String?) {
                    // Code -4 is reported as a cancel, like onCancel; every other code becomes a
                    // social error that keeps the throwable and message.
                    if (code == -4) {
                        mLoginAwaitManager.withError(SocialExFactory.SOCIAL_CANCEL.create(code))
                    } else {
                        mLoginAwaitManager.withError(SocialExFactory.SOCIAL_ERROR.create(e, code, message))
                    }
                }

                override fun onCancel(code: Int) {
                    mLoginAwaitManager.withError(SocialExFactory.SOCIAL_CANCEL.create(code))
                }
            })
            val request = SendAuth.Req().apply {
                scope = "snsapi_userinfo"
                this.state = state
            }
            getThirdApi().getWXApi().sendReq(request)
        }.toTask()
    }

    /**
     * Resolves the API once through ServiceFinderProxy and caches it; mThirdService must be
     * injected first, and the cast throws if the resolved service is not a WechatThirdApi.
     */
    private fun getThirdApi(): WechatThirdApi {
        if (mThirdApi == null) {
            mThirdApi = ServiceFinderProxy.revertService(mThirdService) as WechatThirdApi
        }
        return mThirdApi!!
    }

    override fun isTourist(): Boolean {
        return false
    }

    override fun getLoginInfo(): UidAndToken? {
        return mLoginInfo
    }

    override fun logout(activity: Activity) {

    }

    override fun registerUserStateListener(listener: IUserStateListener): Action0 {
        return Action0 {

        }
    }

}
