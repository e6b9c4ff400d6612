/*
 * Supplies the awaiting manager for QQ login results; a cancelled await turns into a social-cancel
 * error carrying code 808003.
 */
package com.dc.angry.plugin_l_qq

import com.dc.angry.api.service.external.ISocialLoginService.SocialExFactory
import com.dc.angry.api.service.external.ISocialLoginService.UidAndToken
import com.dc.angry.base.arch.manager.AbstractAwaitManager

class LoginAwaitManager : AbstractAwaitManager<UidAndToken>() {
    override fun makeException(): Throwable {
        return SocialExFactory.SOCIAL_CANCEL.create(808003)
    }
}
