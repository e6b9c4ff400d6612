/*
 * Supplies the error this String-result await manager reports, built from the third-party share
 * error factory.
 */
package com.dc.angry.plugin_s_dingtalk

import com.dc.angry.api.service.external.IShareService
import com.dc.angry.base.arch.manager.AbstractAwaitManager

class DingtalkShareAwaitManager : AbstractAwaitManager<String>() {

    override fun makeException(): Throwable {
        return IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(812001) //请求已被释放
    }
}
