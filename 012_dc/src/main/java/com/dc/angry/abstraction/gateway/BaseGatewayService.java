/*
 * Base for gateway services. It holds the injected Android, device and internal service
 * references, a listener registry for connection changes, and the JSON-built Config. Its helpers
 * run a diagnosis request through a requester as a task, expand route data for one region into
 * per-protocol address lists, and format a requester's protocol and in-use host for logging.
 */
package com.dc.angry.abstraction.gateway;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData;
import com.dc.angry.abstraction.gateway.bean.GatewayRouteEntireData;
import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData;
import com.dc.angry.abstraction.gateway.bean.Protocol2Data;
import com.dc.angry.abstraction.gateway.bean.ProtocolType;
import com.dc.angry.abstraction.gateway.bean.RouteWiringData;
import com.dc.angry.abstraction.gateway.beeper.GatewayMonitorOperator;
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.INetworkDiagnosisService;
import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDCEventManagerService;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IPushInnerService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_libs_ksc.KSecureValidation;
import com.dc.angry.utils.sp.PreferManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BaseGatewayService {
    /**
     * Android and external services.
     */
    public IAndroidService mAndroidService;
    public IDeviceService mDeviceService;
    public INetworkDiagnosisService mNetworkDiagnosisService;
    /*
     * Internal service
     */
    public IDCEventManagerService dcEventManagerService;
    public IPushInnerService mIPushInnerService;
    public IPackageInnerService mPackageInnerService;
    public IGameGatewayInnerService mGameGatewayInnerService;
    /**
     * Helper service
     */
    public IMigrateDataHelper mMigrateDataHelper;
    protected Config mConfig;
    /**
     * Shared registry of gateway connection listeners; subclasses report connect and disconnect
     * through it.
     */
    protected final GatewayMonitorOperator monitorOperator = new GatewayMonitorOperator();
    /**
     * A per-instance monitor object that is protected, so subclasses can synchronize on the same
     * lock.
     */
    protected final Object gatewayConnectionLock = new Object();

    public BaseGatewayService() {
        KSecureValidation.GET().log(new byte[]{50});
    }

    public ITask<IBaseGatewayService.GatewayRespondInfo> diagnosis(final IBaseGatewayService.GatewayRequestInfo request, final IGatewayRequester gatewayRequester) {
        // A null requester fails fast with an error task instead of building the pipeline.
        if (gatewayRequester == null)
            return Tasker.error(new IllegalArgumentException("requester is null"));
        // The request runs inside Tasker.from; its result passes through an identity map and is
        // wrapped again by Tasker::success.
        return Tasker.from(() -> gatewayRequester.request(request)).map(info -> info)
                .doOnError(Tasker::error)
                .taskMap(Tasker::success)
                .toTask();
    }

    /**
     * Get the IP address information by region name
     *
     * @return Missing protocol will be filled with nulls
     */
    public Map<String, List<IBaseGatewayService.RequesterInfo>> getIPByRegionName(GatewayRouteEntireData entireData, String regionName) {
        Map<String, List<IBaseGatewayService.RequesterInfo>> protocolByRegionName = new LinkedHashMap<>();
        // A null entireData returns an empty map, without even the four default protocol keys
        // added below.
        if (entireData == null) return protocolByRegionName;
        // Set the default protocols, initialized with null
        protocolByRegionName.put(ProtocolType.DCRPC.name(), null);
        protocolByRegionName.put(ProtocolType.HTTPS.name(), null);
        protocolByRegionName.put(ProtocolType.WEBSOCKET.name(), null);
        protocolByRegionName.put(ProtocolType.DCDN.name(), null);
        GatewayRouteRegionData gatewayRouteItemData = null;
        // The first region whose name matches wins. If none matches, the caller still gets the
        // four keys with null values.
        for (GatewayRouteRegionData regionData : entireData.getRouteItemDataList()) {
            if (regionData.getRegionName().equals(regionName)) {
                gatewayRouteItemData = regionData;
                break;
            }
        }
        if (gatewayRouteItemData == null) return protocolByRegionName;
        for (GatewayProtocolWiringData wiringData : gatewayRouteItemData.getSources()) {
            String protocol = wiringData.getProtocol();
            // Set the host and port
            if (wiringData.getHosts() != null) {
                List<IBaseGatewayService.RequesterInfo> addresses = new ArrayList<>();
                for (String host : wiringData.getHosts()) {
                    String[] ipAndPort = host.split(":");   //ipAndPort candidate
                    if (ipAndPort == null || ipAndPort.length != 2) {
                        addresses.add(new IBaseGatewayService.RequesterInfo(host, wiringData.getPort()));
                    } else {
                        addresses.add(new IBaseGatewayService.RequesterInfo(ipAndPort[0], ipAndPort[1]));
                    }
                }
                protocolByRegionName.put(protocol, addresses);
            }
        }
        return protocolByRegionName;
    }

    public String getRequestInfo(IGatewayRequester requester) {
        if (requester == null) return "";
        ProtocolType protocolType = requester.protocol();
        StringBuilder builder = new StringBuilder("线程信息：");
        builder.append(protocolType.name());
        builder.append("\t");
        RouteWiringData data = requester.getInUseRouteWiringData();
        if (data != null) {
            builder.append(data.getHost());
            builder.append(":");
            builder.append(data.getPort());
        }
        return builder.toString();
    }

    public static class Config {
        public final boolean ip_priority;
        public final List<Protocol2Data> sDKRouteDatas;
        public final String gw_key;
        public final String gw_secret;
        public final int request_timeout;
        public final boolean enable_game_retry;
        /**
         * Left non-final, unlike the other fields, so the token can be replaced after
         * construction.
         */
        public String authorizationToken;

        @JSONCreator
        public Config(@JSONField(name = "gw_key") String gw_key, @JSONField(name = "ip_priority") boolean ip_priority,
                      @JSONField(name = "enable_game_retry") boolean enable_game_retry,
                      @JSONField(name = "request_timeout") int request_timeout,
                      @JSONField(name = "SDKRouteDatas") List<Protocol2Data> sDKRouteDatas,
                      @JSONField(name = "authorization") String authorizationToken,
                      @JSONField(name = "gw_secret") String gw_secret) {
            this.gw_key = gw_key;
            this.ip_priority = ip_priority;
            this.gw_secret = gw_secret;
            this.request_timeout = request_timeout;
            this.sDKRouteDatas = sDKRouteDatas;
            this.enable_game_retry = enable_game_retry;
            // A value stored in default preferences under "userDefinedTraefikToken" takes
            // precedence. The JSON "authorization" value is only the fallback, and a missing one
            // becomes an empty string.
            this.authorizationToken = (String) PreferManager.useDefault().get("userDefinedTraefikToken", Objects.requireNonNullElse(authorizationToken, ""));
        }

    }
}
