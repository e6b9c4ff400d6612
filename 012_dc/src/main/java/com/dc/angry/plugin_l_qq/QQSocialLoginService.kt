/*
 * Provides QQ login as a social login service on top of the shared Tencent instance kept by
 * TencentHolder. On service start it subscribes to app lifecycle events that set up the holder
 * with the configured app id and pass activity results to the SDK. Login pushes its await into the
 * await manager. It then either reuses a still-valid SDK session or starts an SDK login, and
 * LoginListener's callbacks settle the await. The latest login info stays in mLoginInfo.
 */
package com.dc.angry.plugin_l_qq

import android.app.Activity
import android.content.Intent
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.api.interfaces.ISocialLifecycle
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.external.ISocialLoginService.SocialExFactory
import com.dc.angry.api.service.external.ISocialLoginService.UidAndToken
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IDeviceInnerService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.manager.AbstractAwaitManager
import com.dc.angry.base.proxy.IUserStateListener
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.tencent.connect.UserInfo
import com.tencent.connect.auth.QQToken
import com.tencent.tauth.Tencent

@ServiceProvider(extra = "qq", value = [ISocialLoginService::class])
class QQSocialLoginService : ISocialLoginService, QQLoginExtension, IServiceLifecycle<QQSocialLoginService.Config>,
    ISocialLifecycle {

    lateinit var mAndroidService: IAndroidService
    lateinit var mLoginHelper: ILoginHelper
    lateinit var mDeviceInnerService: IDeviceInnerService
    /**
     * Set by login when it reuses a session and by LoginListener on SDK completion; it stays null
     * until one of them sets it.
     */
    internal var mLoginInfo: UidAndToken? = null
    private lateinit var config: Config

    internal val mLoginAwaitManager: AbstractAwaitManager<UidAndToken> = LoginAwaitManager()
    private val mLoginCallback = LoginListener(this)

    /**
     * Creates no instance; it only marks SDK permission as granted, and only once the device
     * service reports the protocol as agreed.
     */
    private fun createTencentIfNotExist() {
        if(mDeviceInnerService.isAgreeProtocol()){
            Tencent.setIsPermissionGranted(true)
        }
    }

    /**
     * Parsed by fastjson with the key app_id mapped to mAppId. onServiceLoad must store it before
     * the lifecycle subscribers fire, since they read it.
     */
    class Config @JSONCreator
    constructor(
        @JSONField(name = "app_id")
        val mAppId: String
    )


    override val tencent: Tencent
        get() = TencentHolder.getInstance().tencent!!


    override fun login(activity: Activity): ITask<UidAndToken> {
        // The await is pushed first, so each early withError below and the later LoginListener
        // callbacks settle this task.
        return Tasker.empty<Void>()
            .hookMap { _, await ->
                this.mLoginAwaitManager.push(await)
                createTencentIfNotExist()
                val tc = TencentHolder.getInstance()
                if (tc.tencent == null) {
                    mLoginAwaitManager.withError(SocialExFactory.SOCIAL_ERROR.create(808007))
                    return@hookMap
                }
                if (!tc.tencent!!.isQQInstalled(activity)) {
                    mLoginAwaitManager.withError(SocialExFactory.SOCIAL_ERROR.create(808006))
                    return@hookMap
                }
                // A valid session skips the SDK login and succeeds at once with the openId and
                // token the instance already holds; no nickname lookup happens on this path.
                if (!tc.tencent!!.isSessionValid) {
                    tc.tencent!!.login(activity, "get_simple_userinfo", mLoginCallback)
                } else {
                    val token = UidAndToken(
                        getLoginType(),
                        tc.tencent!!.openId,
                        tc.tencent!!.accessToken
                    )
                    mLoginInfo = token
                    mLoginAwaitManager.withSuccess(token)
                }
            }
            .toTask()
    }

    override fun logout(activity: Activity) {
        val tc = TencentHolder.getInstance()
        if (tc.tencent == null || !tc.tencent!!.isSessionValid) return
        tc.tencent?.logout(activity)
    }

    override fun isTourist(): Boolean {
        return false
    }

    internal fun getLoginType(): String {
        return "152"
    }

    override fun getLoginInfo(): UidAndToken? {
        return mLoginInfo
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, respondCode: Int, data: Intent?) {
        // Only request code 11101 is handed to the SDK, with no listener of its own.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, respondCode, data, null)
        }
    }

    override fun onServiceLoad(config: Config) {
        this.config = config
    }

    override fun onServiceStart() {

        // Both events set up the holder with the same arguments. The protocol event grants
        // permission unconditionally, while onCreate grants it only if the protocol was already
        // agreed.
        mAndroidService.lifeCycle.onAgreeProtocol.subscribe {
            TencentHolder.init(
                mAndroidService.application,
                config.mAppId,
                mAndroidService.packageName
            )
            TencentHolder.getInstance()

            Tencent.setIsPermissionGranted(true)

        }
        mAndroidService.lifeCycle.onCreate.subscribe {
            TencentHolder.init(
                mAndroidService.application,
                config.mAppId,
                mAndroidService.packageName
            )
            TencentHolder.getInstance()

            createTencentIfNotExist()
        }
        mAndroidService.lifeCycle.onActivityResult.subscribe {
            onActivityResult(mAndroidService.activity, it.item1, it.item2, it.item3)
        }
    }

    override fun onServiceUnload() {

    }

    override fun registerUserStateListener(listener: IUserStateListener): Action0 {
        return Action0 {}
    }

    /**
     * Queries user info for the token using the current activity. UserInfoListener reports the
     * nickname, or an empty string on failure.
     */
    internal fun getQQUserNickname(token: QQToken, callback: (String) -> Unit) {
        val info = UserInfo(mAndroidService.activity, token)
        info.getUserInfo(UserInfoListener(callback))
    }
}
