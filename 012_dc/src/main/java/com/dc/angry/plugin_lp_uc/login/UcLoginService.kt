/*
 * Extends the base channel login for the uc channel. afterThirdLogin first runs the base step,
 * then parses the result's attach JSON into UcAttach. It stores third_uid in a companion field and
 * starts a real-name upload from the adult flag. The login result passes on unchanged, and
 * socialLoginService exposes the injected mUCSocialLoginService.
 */
package com.dc.angry.plugin_lp_uc.login

import android.util.Log

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.abstraction.impl.login.BaseChannelLoginService
import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

@ServiceProvider(extra = "uc", value = [ILoginService::class])
class UcLoginService : BaseChannelLoginService() {

    override val sender: String
        get() = "uc"

    override val serviceProvider: String
        get() = "uc"

    data class UcAttach @JSONCreator constructor(
        @JSONField(name = "third_uid") val third_uid: String,
        @JSONField(name = "adult") val adult: Int
    )

    companion object {
        /**
         * Held in the companion, so every instance shares it; it stays null until an attach has
         * been parsed and is overwritten on each later login.
         */
        var third_uid: String? = null
    }

    lateinit var mUCSocialLoginService: ISocialLoginService

    private fun uploadRealNameAuthentication(adultFlag: Int, result: ILoginHelper.LoginResultInfo) {
        // Only flags 1 and 2 count as adult, so 0 or 3 gives false; the raw flag is still sent as
        // the second argument.
        val adult = adultFlag in 1..2
        // The await stub only logs errors, so a failed upload is recorded here rather than
        // surfaced through the login task.
        mLoginHelper.uploadAuthInfo(adult, adultFlag, 0, result).await(object : Tasker.StubAwait<Void>() {
            override fun onError(e: Throwable) {
                AKLogger.info("uc upload real name authentication failed, log: ${Log.getStackTraceString(e)}")
            }
        })
    }

    override fun afterThirdLogin(loginResultInfo: ILoginHelper.LoginResultInfo): ITask<ILoginHelper.LoginResultInfo> {
        return Tasker.from(super.afterThirdLogin(loginResultInfo))
                .map {
                    // The attach string must be JSON whose third_uid and adult keys match the
                    // UcAttach constructor.
                    val ucAttach = JSON.parseObject(it.attach, UcAttach::class.java)
                    third_uid = ucAttach.third_uid
                    uploadRealNameAuthentication(ucAttach.adult, it)
                    // Returns the same result object, so downstream callers get the base step's
                    // result with no changes.
                    it
                }
                .toTask()
    }

    override val socialLoginService: ISocialLoginService
        get() = mUCSocialLoginService
}
