/*
 * Receives the QQ SDK's login callbacks and settles the pending login held in the service's await
 * manager. A JSON result is stored as the service's login info and copied into the shared Tencent
 * instance. A nickname lookup then races a 1.5-second timer, and a shared flag lets only the first
 * of the two report success. Cancel, error, warning and non-JSON results settle the await with
 * errors instead.
 */
package com.dc.angry.plugin_l_qq

import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.service.external.ISocialLoginService.SocialExFactory
import com.dc.angry.api.service.external.ISocialLoginService.UidAndToken
import com.dc.angry.utils.time.SingleThread
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

class LoginListener(private val service: QQSocialLoginService) : IUiListener {

    /**
     * Reports success with whatever login info the service holds, unless the nickname callback
     * already set the flag; both paths flip the same flag, so success is sent at most once per
     * completed login.
     */
    private inline fun finishOnce(atomic: AtomicBoolean, owner: QQSocialLoginService) {
        if (!atomic.compareAndSet(false, true)) return
        owner.mLoginAwaitManager.withSuccess(owner.mLoginInfo)
    }


    override fun onCancel() {
        service.mLoginAwaitManager.withError(SocialExFactory.SOCIAL_CANCEL.create())

    }

    override fun onComplete(p0: Any?) {
        if (p0 != null && p0 is JSONObject) {
            val json = p0
            val openId: String = json.optString("openid")
            val accessToken: String = json.optString("access_token")
            val expiresIn: String = json.optString("expires_in")
            // optString yields empty strings for missing keys, so the login info is still built
            // when openid or access_token is absent.
            service.mLoginInfo = UidAndToken(service.getLoginType(), openId, accessToken)
            TencentHolder.getInstance().tencent?.apply {
                setAccessToken(accessToken, expiresIn)
                setOpenId(openId)
            }
            val atomic = AtomicBoolean(false)
            service.getQQUserNickname(TencentHolder.getInstance().tencent!!.qqToken) {
                if (!atomic.compareAndSet(false, true)) return@getQQUserNickname
                // The nickname is carried in the user's email field
                service.mLoginInfo?.userInfo?.userEmail = it
                service.mLoginAwaitManager.withSuccess(service.mLoginInfo)
            }


            // Completes without the nickname if the lookup takes too long
            SingleThread.asyncWait(1500L) {
                finishOnce(atomic, service)
            }


        } else {
            service.mLoginAwaitManager.withError(SocialExFactory.SOCIAL_ERROR.create(null, 808008, "返回的结果为空或者数据不是合法的json格式！"))

        }
    }

    override fun onError(p0: UiError?) {
        service.mLoginAwaitManager.withError(
            SocialExFactory.SOCIAL_ERROR.create(
                null,
                p0?.errorCode,
                p0?.errorMessage
            )
        )
    }

    override fun onWarning(p0: Int) {
        // A warning counts as a failed login, and the warning value itself becomes the error's
        // code.
        service.mLoginAwaitManager.withError(SocialExFactory.SOCIAL_ERROR.create(p0))
        AKLogger.info("qq login onWarning with code: $p0")
    }
}
