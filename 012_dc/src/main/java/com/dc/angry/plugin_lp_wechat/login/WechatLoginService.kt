/*
 * Registers WeChat as a login provider for ILoginService under "weixin" and hands the social login
 * work to the injected ISocialLoginService.
 */
package com.dc.angry.plugin_lp_wechat.login

import com.dc.angry.abstraction.impl.login.BaseSocialLoginService
import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.base.apt.ano.ServiceProvider

@ServiceProvider(ILoginService::class, extra = "weixin")
class WechatLoginService : BaseSocialLoginService() {
    /**
     * Must be set before socialLoginService is read, or the lateinit access throws.
     */
    lateinit var mWechatSocialLoginService: ISocialLoginService

    override val socialLoginService: ISocialLoginService
        get() = mWechatSocialLoginService

    override val sender get() = "WEIXIN"

    override val serviceProvider get() = "weixin"
}
