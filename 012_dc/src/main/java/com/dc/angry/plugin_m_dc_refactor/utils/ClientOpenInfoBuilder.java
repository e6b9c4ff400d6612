/*
 * Collects the fields of the app-open record from the package, Android and device services,
 * DeviceUtil and optionally AppsFlyer. build() returns a task whose result is set only once the
 * device service reports the OAID. At that point ClientOpenHelper adds the open count and
 * first-open flag. The five collaborators are fixed at construction.
 */
package com.dc.angry.plugin_m_dc_refactor.utils;

import com.dc.angry.api.service.external.IAppsFlyer;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_m_dc_refactor.api.IBigDataMonitor;
import com.dc.angry.utils.common.DeviceUtil;

/** Makes the app-open record: the app, the device and its ids (the OAID comes later, so this is a task). */
public class ClientOpenInfoBuilder {
    private final IAndroidService androidService;
    private final IDeviceService deviceService;
    private final IPackageService packageService;
    private final IAppsFlyer appsFlyer;
    private final ClientOpenHelper helper;

    public ClientOpenInfoBuilder(IAndroidService androidService, IDeviceService deviceService, IPackageService packageService,
                                 IAppsFlyer appsFlyer, ClientOpenHelper helper) {
        this.androidService = androidService;
        this.deviceService = deviceService;
        this.packageService = packageService;
        this.appsFlyer = appsFlyer;
        this.helper = helper;
    }

    public ITask<IBigDataMonitor.ClientOpenInfo> build() {
        // Tasker.empty().hookMap hands the body an await handle, and the task completes only when
        // await.onSuccess is called; here that call sits inside the OAID callback, so the record
        // is delivered after all fields are set.
        return Tasker.<IBigDataMonitor.ClientOpenInfo>empty().<IBigDataMonitor.ClientOpenInfo>hookMap((ignored, await) -> {
            IBigDataMonitor.ClientOpenInfo info = new IBigDataMonitor.ClientOpenInfo();
            info.app_key = packageService.getAppKey();
            info.game_id = packageService.getGameId();
            info.sdk_version = packageService.getSdkVersion();
            info.package_name = androidService.getPackageName();
            info.app_version = deviceService.getClientVersion();
            info.os_version = deviceService.getOsVersion();
            info.device_model = deviceService.getDeviceType();
            info.network = deviceService.getNetworkType();
            info.language = deviceService.getDeviceLanguage();
            info.device_id = deviceService.getDcDeviceId();
            info.android_id = deviceService.getAndroidId();
            info.uuid = DeviceUtil.getUUID();
            // AppsFlyer may be absent, so af_id falls back to an empty string instead of calling
            // through a null reference.
            info.af_id = appsFlyer == null ? "" : appsFlyer.getAfId();
            // await.onSuccess is called only from this callback, so if getOaid never calls back,
            // the task never completes.
            deviceService.getOaid(oaid -> {
                info.oaid = oaid;
                await.onSuccess(helper.fillInfo(info));
            });
        }).toTask();
    }
}
