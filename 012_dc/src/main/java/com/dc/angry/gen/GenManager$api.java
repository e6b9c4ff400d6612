/*
 * Catalogues the SDK's service interfaces. A static block pairs a short string name with each
 * interface through ExternalApiMapper. The two IGenManager methods report which interfaces take a
 * path-like key and which providers this module contributes. The JVM runs the static block once,
 * when it initializes the class, so the pairing is done before any instance method can run.
 * getServiceDefines returns five interface-to-key entries. getServiceProviders returns none, so
 * the implementations come from the other managers shown here, such as GenManager$inner and the
 * plugin managers.
 */
package com.dc.angry.gen;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IAdManagerService;
import com.dc.angry.api.service.external.IAdService;
import com.dc.angry.api.service.external.IAdjustMonitor;
import com.dc.angry.api.service.external.IAppsFlyer;
import com.dc.angry.api.service.external.IAuthenticateService;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IChannelService;
import com.dc.angry.api.service.external.ICloudStorageService;
import com.dc.angry.api.service.external.ICrashService;
import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IDCShareService;
import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.IDeepLinkService;
import com.dc.angry.api.service.external.IDevicePushService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IDouYinMonitor;
import com.dc.angry.api.service.external.IEngineLogService;
import com.dc.angry.api.service.external.IEventService;
import com.dc.angry.api.service.external.IFirebase;
import com.dc.angry.api.service.external.IGameGatewayService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IHuaweiMonitor;
import com.dc.angry.api.service.external.IInPut;
import com.dc.angry.api.service.external.IKuaishouMonitor;
import com.dc.angry.api.service.external.ILocalPushService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.api.service.external.INetService;
import com.dc.angry.api.service.external.INetworkDiagnosisService;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.external.IOppoExtraService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.external.IPermissionManageService;
import com.dc.angry.api.service.external.IProtocolService;
import com.dc.angry.api.service.external.IPushService;
import com.dc.angry.api.service.external.IRangersMonitor;
import com.dc.angry.api.service.external.IReviewService;
import com.dc.angry.api.service.external.ISensitiveWordService;
import com.dc.angry.api.service.external.IShareService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.external.ISplashService;
import com.dc.angry.api.service.external.ITencentMobileDataNexusService;
import com.dc.angry.api.service.external.ITrackingIO;
import com.dc.angry.api.service.external.ITranslateService;
import com.dc.angry.api.service.external.IUpdateService;
import com.dc.angry.api.service.external.IUtilityService;
import com.dc.angry.api.service.external.IWYDataMigrateService;
import com.dc.angry.api.service.external.IWebViewService;
import com.dc.angry.api.service.external.IWwise;
import com.dc.angry.api.service.external.IYouMe;
import com.dc.angry.api.service.helper.IInvokerInterceptHelper;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.helper.IPayHelper;
import com.dc.angry.api.service.internal.IDeleteAccountService;
import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.api.service.internal.IPluginService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.global.ExternalApiMapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields, so instances carry no state of their own; everything they report is rebuilt on
 * each call or was set up by the static block.
 */
public class GenManager$api implements IGenManager {
    static {
        ExternalApiMapper.map("DcMonitor", IDcMonitor.class);
        ExternalApiMapper.map("AccountService", IAccountService.class);
        ExternalApiMapper.map("BigDataMonitorService", IBigDataMonitorService.class);
        ExternalApiMapper.map("SplashService", ISplashService.class);
        ExternalApiMapper.map("AdManagerService", IAdManagerService.class);
        ExternalApiMapper.map("DeviceService", IDeviceService.class);
        ExternalApiMapper.map("OppoExtraService", IOppoExtraService.class);
        ExternalApiMapper.map("ChannelService", IChannelService.class);
        // "SocialLoginService" is also the tail of provider class names in the plugin_lp_uc and
        // plugin_lp_wechat managers.
        ExternalApiMapper.map("SocialLoginService", ISocialLoginService.class);
        // "ShareService" likewise ends the provider class names in the plugin_s_dingtalk,
        // plugin_s_weibo and plugin_lp_wechat managers.
        ExternalApiMapper.map("ShareService", IShareService.class);
        ExternalApiMapper.map("PackageService", IPackageService.class);
        ExternalApiMapper.map("KuaishouMonitor", IKuaishouMonitor.class);
        ExternalApiMapper.map("LocalPushService", ILocalPushService.class);
        ExternalApiMapper.map("UtilityService", IUtilityService.class);
        ExternalApiMapper.map("WebViewService", IWebViewService.class);
        ExternalApiMapper.map("PermissionManageService", IPermissionManageService.class);
        ExternalApiMapper.map("InPut", IInPut.class);
        // ILogService comes from the internal package rather than the external one, as do
        // ISocialPayService and IDeleteAccountService further down.
        ExternalApiMapper.map("LogService", ILogService.class);
        ExternalApiMapper.map("AdjustMonitor", IAdjustMonitor.class);
        ExternalApiMapper.map("AuthenticateService", IAuthenticateService.class);
        ExternalApiMapper.map("YouMe", IYouMe.class);
        ExternalApiMapper.map("TencentMobileDataNexusService", ITencentMobileDataNexusService.class);
        ExternalApiMapper.map("NetworkDiagnosisService", INetworkDiagnosisService.class);
        ExternalApiMapper.map("LoginService", ILoginService.class);
        ExternalApiMapper.map("EventService", IEventService.class);
        ExternalApiMapper.map("SocialPayService", ISocialPayService.class);
        ExternalApiMapper.map("GameGatewayService", IGameGatewayService.class);
        ExternalApiMapper.map("NetService", INetService.class);
        ExternalApiMapper.map("HuaweiMonitor", IHuaweiMonitor.class);
        ExternalApiMapper.map("PushService", IPushService.class);
        // "MsaMdidService" is the same name as the provider class that GenManager$plugin_mdid_oaid
        // returns.
        ExternalApiMapper.map("MsaMdidService", IMsaMdidService.class);
        ExternalApiMapper.map("UpdateService", IUpdateService.class);
        ExternalApiMapper.map("Wwise", IWwise.class);
        ExternalApiMapper.map("AppsFlyer", IAppsFlyer.class);
        ExternalApiMapper.map("DevicePushService", IDevicePushService.class);
        ExternalApiMapper.map("AdService", IAdService.class);
        ExternalApiMapper.map("WYDataMigrateService", IWYDataMigrateService.class);
        ExternalApiMapper.map("CrashService", ICrashService.class);
        ExternalApiMapper.map("GatewayService", IGatewayService.class);
        ExternalApiMapper.map("CloudStorageService", ICloudStorageService.class);
        ExternalApiMapper.map("EngineLogService", IEngineLogService.class);
        ExternalApiMapper.map("TranslateService", ITranslateService.class);
        ExternalApiMapper.map("SensitiveWordService", ISensitiveWordService.class);
        ExternalApiMapper.map("NotifyService", INotifyService.class);
        ExternalApiMapper.map("RangersMonitor", IRangersMonitor.class);
        ExternalApiMapper.map("ProtocolService", IProtocolService.class);
        ExternalApiMapper.map("DCShareService", IDCShareService.class);
        ExternalApiMapper.map("DeepLinkService", IDeepLinkService.class);
        ExternalApiMapper.map("Firebase", IFirebase.class);
        ExternalApiMapper.map("DouYinMonitor", IDouYinMonitor.class);
        ExternalApiMapper.map("TrackingIO", ITrackingIO.class);
        ExternalApiMapper.map("DeleteAccountService", IDeleteAccountService.class);
        // "PayService" matches the pay provider class names in both the plugin_lp_uc and
        // plugin_lp_wechat managers.
        ExternalApiMapper.map("PayService", IPayService.class);
        ExternalApiMapper.map("ReviewService", IReviewService.class);
        ExternalApiMapper.map("CustomerService", ICustomerService.class);
    }

    /**
     * Builds a new HashMap on every call, so a caller that changes the returned map cannot affect
     * what the next call returns. Keys are Class objects, which implement java.lang.reflect.Type.
     * HashMap does not keep insertion order, so nothing should depend on the order of the puts
     * below.
     */
    @Override
    public Map<Type, String> getServiceDefines() {
        Map<Type, String> tmp = new HashMap<>();
        // Keys must be distinct: a second put with the same Class would replace the earlier value.
        // The three helper interfaces share the "helper/" prefix, pay, login and invoker.
        tmp.put(IPayHelper.class, "helper/pay");
        // IPluginService gets the bare "_" key instead of a slash path.
        tmp.put(IPluginService.class, "_");
        tmp.put(ILoginHelper.class, "helper/login");
        // ICompressHandler comes from the interfaces package rather than a service package, and it
        // is keyed "net".
        tmp.put(ICompressHandler.class, "net");
        tmp.put(IInvokerInterceptHelper.class, "helper/invoker");
        return tmp;
    }

    /**
     * Returns an empty array rather than null, so a caller that loops over providers gets zero of
     * them from this module without a null check.
     */
    @Override
    public IGenProvider[] getServiceProviders() {
        return new IGenProvider[]{

        };
    }
}
