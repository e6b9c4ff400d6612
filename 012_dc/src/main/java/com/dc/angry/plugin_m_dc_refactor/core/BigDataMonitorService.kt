/*
 * Hooks big-data monitoring into the Android lifecycle. When the application is created, it builds
 * a MonitorHelper and subscribes to protocol agreement, which posts an app-open report after a
 * delay of 30. In the main process, and only while no dc device id exists, it also sends a
 * before_protocol event carrying a device UUID. doMonitor forwards to that same helper, so it
 * depends on the application-create event having fired first.
 */
package com.dc.angry.plugin_m_dc_refactor.core

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.annotation.JSONCreator
import com.dc.angry.abstraction.impl.log.operator.LaunchEventDelegate
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IAppsFlyer
import com.dc.angry.api.service.external.IBigDataMonitorService
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.plugin_m_dc_refactor.utils.ClientOpenHelper
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.log.Agl
import java.util.HashMap

@ServiceProvider(
    value = [IBigDataMonitorService::class]
)
/**
 * The service lifecycle hooks are empty; all setup happens in onServiceStart.
 */
class BigDataMonitorService : IBigDataMonitorService, IServiceLifecycle<BigDataMonitorService.Config> {

    lateinit var deviceService: IDeviceService
    lateinit var androidService: IAndroidService
    @JvmField
    var appsFlyer: IAppsFlyer? = null
    lateinit var packageService: IPackageService

    private lateinit var monitorHelper: MonitorHelper

    /**
     * Captures this so the nested lambdas can read the service's fields unambiguously.
     */
    override fun onServiceStart() {
        val service = this
        androidService.lifeCycle
            .onApplicationCreate
            .subscribe {
                val helper = MonitorHelper(
                    deviceService, androidService, appsFlyer, packageService,
                    ClientOpenHelper()
                )

                androidService.lifeCycle
                    .onAgreeProtocol
                    .subscribe { mock: Boolean ->
                        UIHandler.postDelay({
                            Agl.i("Sensitive information BigDataMonitorService onAgreeProtocol()  mock = %s", mock)
                            helper.monitorOfAppOpen()
                        }, 30)
                    }

                // Assigned after the protocol subscription is registered. Any doMonitor call
                // before application create throws, because monitorHelper is lateinit.
                monitorHelper = helper

                // UUID上报（协议前）
                if (LaunchEventDelegate.isMainProcess(service.androidService.application) &&
                    TextUtils.isEmpty(service.deviceService.dcDeviceId)
                ) {

                    val extend = HashMap<String, Any?>()
                    extend["event_name"] = "before_protocol"


                    // 设备唯一标识符
                    val jObj = JSONObject()
                    jObj["uuid"] = DeviceUtil.getUUID()
                    // The UUID object is stored as a serialized JSON string, not as a nested map.
                    extend["event_payload"] = jObj.toJSONString()

                    Agl.d("protocol client_sdk_event-before_protocol")
                    helper.monitor("client_sdk_event", extend)
                }
            }
    }

    override fun onServiceUnload() {
    }

    override fun onServiceLoad(config: Config) {
    }

    override fun doMonitor(msgTag: String, extra: Map<String, Any?>) {
        monitorHelper.monitor(msgTag, extra)
    }

    class Config @JSONCreator constructor()
}
