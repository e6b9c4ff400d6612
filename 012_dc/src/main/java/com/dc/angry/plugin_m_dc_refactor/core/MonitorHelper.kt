/*
 * Turns monitoring requests into payloads and hands them to AKLogger. The constructor binds
 * CustomInfoBuilder.build and ClientOpenInfoBuilder.build as function references over the injected
 * services, so both builders are created once per helper. monitor builds a custom info from a tag
 * and data and logs it synchronously. monitorOfAppOpen runs the client-open task, bumps the stored
 * open count, and fills the info through clientOpenHelper. It then reports the result, or logs the
 * stack trace if any step fails.
 */
package com.dc.angry.plugin_m_dc_refactor.core

import android.util.Log
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.service.external.IAppsFlyer
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_m_dc_refactor.api.IBigDataMonitor
import com.dc.angry.plugin_m_dc_refactor.utils.ClientOpenHelper
import com.dc.angry.plugin_m_dc_refactor.utils.ClientOpenInfoBuilder
import com.dc.angry.plugin_m_dc_refactor.utils.CustomInfoBuilder
import com.dc.angry.utils.common.SPUtils
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction2

/**
 * clientOpenHelper is kept as a property because both the open-info builder and recordOpenTimes
 * use it.
 */
class MonitorHelper(
    deviceService: IDeviceService,
    androidService: IAndroidService,
    appsFlyer: IAppsFlyer?,
    packageService: IPackageService,
    val clientOpenHelper: ClientOpenHelper
) {
    companion object {
        /**
         * The open_times count defaults to 1 when absent, so the first recorded open stores 2, and
         * the next stores 3.
         */
        private fun recordOpenTimes(
            helper: MonitorHelper,
            info: IBigDataMonitor.ClientOpenInfo
        ): IBigDataMonitor.ClientOpenInfo {
            // 启动次数 +1
            SPUtils.getInstance().put("open_times", SPUtils.getInstance().getInt("open_times", 1) + 1)
            return helper.clientOpenHelper.fillInfo(info)
        }

        private fun reportClientOpen(info: IBigDataMonitor.ClientOpenInfo) {
            AKLogger.doMonitor(info)
        }

        private fun logOpenError(e: Throwable) {
            AKLogger.info("BigDataMonitorHelper monitorOfAppOpen: " + Log.getStackTraceString(e))
        }
    }

    /**
     * Both references are fixed at construction, so each builder keeps the services passed to this
     * constructor.
     */
    val customInfoFunction: KFunction2<String, Map<String, Any?>, IBigDataMonitor.CustomInfo>
    val clientOpenInfoFunction: KFunction0<ITask<IBigDataMonitor.ClientOpenInfo>>

    init {
        customInfoFunction = CustomInfoBuilder(packageService.appKey, deviceService)::build

        val clientOpenInfoHelper = ClientOpenInfoBuilder(
            androidService,
            deviceService,
            packageService,
            appsFlyer,
            clientOpenHelper
        )

        clientOpenInfoFunction = clientOpenInfoHelper::build
    }

    /*
     * @Description : APP 启动私监
     */
    fun monitorOfAppOpen() {
        // Steps run in order: build the info, record the open, then report it. A failure in any
        // step reaches logOpenError instead of reportClientOpen.
        Tasker.from(clientOpenInfoFunction())
            .map { info-> MonitorHelper.recordOpenTimes(this, info) }
            .await(Companion::reportClientOpen, Companion::logOpenError)
    }

    fun monitor(msgTag: String, data: Map<String, Any?>) {
        // Unlike monitorOfAppOpen, this path is synchronous and has no error handler, so a builder
        // exception propagates to the caller.
        val info = customInfoFunction(msgTag, data)
        AKLogger.doMonitor(info)
    }

}
