/*
 * Await manager for String share results; its makeException supplies a SOCIAL_CANCEL error created
 * with code 808003.
 */
package com.dc.angry.plugin_l_qq

import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.base.arch.manager.AbstractAwaitManager

class ShareAwaitManager : AbstractAwaitManager<String>() {
    override fun makeException(): Throwable {
        return ISocialLoginService.SocialExFactory.SOCIAL_CANCEL
            .create(808003)
    }

}
