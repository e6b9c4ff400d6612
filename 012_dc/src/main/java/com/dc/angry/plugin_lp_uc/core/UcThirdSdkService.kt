/*
 * Connects the uc channel SDK to the service lifecycle. onServiceLoad stores the parsed Config.
 * onServiceStart then reads that config and the injected mAndroidService and mDeviceInnerService,
 * so it must run after load and after injection. It subscribes SDK initialization to the host
 * activity's onCreate and registers an exit handler that calls UcSDK.exit.
 */
package com.dc.angry.plugin_lp_uc.core

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IDeviceInnerService
import com.dc.angry.api.service.internal.IThirdSdkService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.plugin_lp_uc.UcSDK

@ServiceProvider(extra = "uc", value = [IThirdSdkService::class])
class UcThirdSdkService : IThirdSdkService, IServiceLifecycle<UcThirdSdkService.Config> {

    /**
     * fastjson builds this through the annotated constructor; note that the JSON key serverId
     * fills cpServerId.
     */
    data class Config @JSONCreator constructor(
        @JSONField(name = "gameId") val gameId: Int,
        @JSONField(name = "cpId") val cpId: Int,
        @JSONField(name = "serverId") val cpServerId: Int,
        @JSONField(name = "orientation") val orientation: Int
    )

    /**
     * Assigned only in onServiceLoad; the onCreate callback reads it when the event fires, so a
     * load must come first.
     */
    private lateinit var config: Config

    lateinit var mAndroidService: IAndroidService

    lateinit var mDeviceInnerService: IDeviceInnerService

    override fun onServiceLoad(config: Config) {
        this.config = config
    }

    override fun onServiceStart() {
        // Initialization waits until onCreate emits, so UcSDK.initSdk receives whatever activity
        // mAndroidService holds at that moment.
        mAndroidService.lifeCycle.onCreate.subscribe {
            UcSDK.initSdk(mAndroidService.activity, config)
        }
        mDeviceInnerService.registerExitMonitor {
            UcSDK.exit(mAndroidService.activity)
            // The monitor returns true after UcSDK.exit has been called.
            true
        }
    }

    override fun onServiceUnload() {

    }
}
