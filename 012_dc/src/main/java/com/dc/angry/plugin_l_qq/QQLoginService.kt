/*
 * Registers a login service under ILoginService with extra "qq" that gives BaseSocialLoginService
 * its social login delegate, the sender label "QQ" and the provider key "qq". The delegate is a
 * lateinit field, so it must be assigned before socialLoginService is first read.
 */
package com.dc.angry.plugin_l_qq

import com.dc.angry.abstraction.impl.login.BaseSocialLoginService
import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.base.apt.ano.ServiceProvider

@ServiceProvider(value = [ILoginService::class], extra = "qq")
internal class QQLoginService : BaseSocialLoginService() {

    lateinit var mQQSocialLoginService: ISocialLoginService

    override val socialLoginService: ISocialLoginService
        get() = mQQSocialLoginService

    override val sender: String
        get() = "QQ"

    override val serviceProvider: String
        get() = "qq"
}
