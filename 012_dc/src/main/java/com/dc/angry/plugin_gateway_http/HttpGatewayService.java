/*
 * Connects the gateway's requests and connectivity checks to OkHttp. Loading builds one client
 * whose call timeout comes from the config, with a fallback of 10 seconds. Starting registers for
 * network changes and subscribes the heartbeat to the consent event. Each request or heartbeat
 * first resolves a Requester from host, or from the configured routes and the saved region, so a
 * changed region or host takes effect on the next call. distribute hands that requester to the
 * base class's diagnosis, and send does the blocking POST on a worker thread.
 */
package com.dc.angry.plugin_gateway_http;

import android.text.TextUtils;

import com.dc.angry.abstraction.gateway.BaseGatewayService;
import com.dc.angry.abstraction.gateway.bean.GatewayRouteEntireData;
import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData;
import com.dc.angry.abstraction.gateway.bean.Protocol2Data;
import com.dc.angry.abstraction.gateway.bean.ProtocolType;
import com.dc.angry.abstraction.gateway.bean.RouteWiringData;
import com.dc.angry.abstraction.gateway.beeper.ISystemNetworkChangeListener;
import com.dc.angry.abstraction.gateway.beeper.SystemNetworkStatusDetector;
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester;
import com.dc.angry.abstraction.gateway.transmitter.okhttp.CompressInterceptor;
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_libs_ksc.interceptor.KSRequestTag;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The gateway over HTTP: a request goes as a JSON POST to {@code <gateway>/<service>/<path>} (on a
 * Traefik gateway to {@code <gateway>/<path>} with the service in the Api-Gateway-Path header).
 * The gateway's address is the config's route for the current region, or {@link #host} where a
 * run sets it. After the privacy consent, and whenever the device's network comes back, a
 * heartbeat checks the gateway; its answer tells the gateway monitors that it is connected.
 */
@ServiceProviders({
        @ServiceProvider(IGatewayService.class),
        @ServiceProvider(IGatewayInnerService.class)
})
public class HttpGatewayService extends BaseGatewayService implements IGatewayService, IGatewayInnerService,
        IServiceLifecycle<BaseGatewayService.Config>, ISystemNetworkChangeListener {
    /** The gateway's base URL ("http://host:port") that a run sets; it takes the place of the config's routes. */
    public static volatile String host;
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");
    private static final String REGION_KEY = "game_region_id";
    // Set only in onServiceLoad and used by distribute, heartbeat and send without a null check,
    // so load has to come before any of them.
    private OkHttpClient client;

    @Override
    public void onServiceLoad(Config config) {
        mConfig = config;
        // A zero or negative timeout falls back to 10 seconds; request_timeout 30 gives a
        // 30-second limit on the whole call, including reading the body.
        int timeout = config.request_timeout > 0 ? config.request_timeout : 10;
        client = new OkHttpClient.Builder()
                .addInterceptor(new CompressInterceptor())
                .callTimeout(timeout, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public void onServiceStart() {
        // The listener is registered before monitoring starts, so the first status change already
        // reaches this service.
        SystemNetworkStatusDetector.getInstant().registerSystemNetworkListener(this);
        SystemNetworkStatusDetector.getInstant().startMonitor();
        // Each consent event triggers one heartbeat; the emitted value is not read.
        mAndroidService.getLifeCycle().getOnAgreeProtocol().subscribe(agree -> heartbeat());
    }

    @Override
    public void onServiceUnload() {
        SystemNetworkStatusDetector.getInstant().unregisterSystemNetworkListener(this);
    }

    @Override
    public ITask<GatewayRespondInfo> distribute(GatewayRequestInfo info) {
        Requester requester = requester();
        if (requester == null) {
            // With no route, distribute fails at once without sending, and the error names the
            // region that has no route.
            return Tasker.error(GatewayExFactory.GATEWAY_UNKNOWN.create(null, null, "no gateway route for region " + currentRegion()));
        }
        return diagnosis(info, requester);
    }

    @Override
    public void cleanRegionCache() {
        // Removing the saved region makes currentRegion fall back to the first configured region.
        PreferManager.remove(REGION_KEY, "");
    }

    @Override
    public RegionInfo getCurrentRegion() {
        RegionInfo region = new RegionInfo();
        region.regionName = currentRegion();
        Requester requester = requester();
        // Holds only the host part of the route in use, or is empty when no route resolves.
        region.ip = requester == null ? "" : requester.getInUseRouteWiringData().getHost();
        return region;
    }

    @Override
    public String getCurrentTraefikToken() {
        return mConfig.authorizationToken;
    }

    /** Without an IP lookup service, the region of the IP is the current one. */
    @Override
    public RegionInfo getRegionInfoByIp() {
        return getCurrentRegion();
    }

    @Override
    public ITask<List<String>> getRegionList() {
        List<String> regions = new ArrayList<>();
        for (GatewayRouteRegionData region : routes().getRouteItemDataList()) {
            regions.add(region.getRegionName());
        }
        return Tasker.success(regions);
    }

    @Override
    public void setGameRegionId(String game_region_id) {
        PreferManager.set(REGION_KEY, game_region_id);
    }

    @Override
    public boolean setTraefikToken(String token) {
        // A null token is stored as empty, which makes isTraefikGateway false; any non-empty token
        // switches requests to the Traefik form with the Authorization header.
        mConfig.authorizationToken = token == null ? "" : token;
        PreferManager.useDefault().set("userDefinedTraefikToken", mConfig.authorizationToken);
        return true;
    }

    @Override
    public boolean isTraefikGateway() {
        return !TextUtils.isEmpty(getCurrentTraefikToken());
    }

    @Override
    public void registerGatewayMonitor(IGatewayNetworkChangeListener listener) {
        monitorOperator.add(listener);
    }

    @Override
    public void unregisterGatewayMonitor(IGatewayNetworkChangeListener listener) {
        monitorOperator.remove(listener);
    }

    @Override
    public void onSystemNetworkConnected() {
        heartbeat();
    }

    @Override
    public void onSystemNetworkDisconnect() {
        // Losing the network reports disconnected at once without asking the gateway; reconnecting
        // goes through heartbeat instead.
        monitorOperator.disConnected(new IOException("the device's network is gone"));
    }

    /** Asks the gateway whether it is there, and tells the monitors. */
    private void heartbeat() {
        Requester requester = requester();
        // With no route there is no heartbeat, and the monitors are not told anything.
        if (requester == null) return;
        // The request blocks, so it runs off the UI thread.
        UIHandler.INSTANCE.runOnSubThread(() -> {
            Request request = new Request.Builder().url(requester.base + "/heartbeat")
                    .tag(KSRequestTag.class, new KSRequestTag(true, isTraefikGateway())).build();
            try (Response response = client.newCall(request).execute()) {
                // A non-2xx answer counts as disconnected, the same as a failed connection.
                if (!response.isSuccessful()) throw new IOException("heartbeat answered " + response.code());
                monitorOperator.connected();
            } catch (IOException e) {
                Agl.w("HttpGatewayService: %s", e.getMessage());
                monitorOperator.disConnected(e);
            }
        });
    }

    private String currentRegion() {
        // The saved region wins; otherwise the first configured region is used, or an empty string
        // when the config has none. Example: nothing saved and routes [eu, us] give eu.
        String region = PreferManager.get(REGION_KEY, "");
        if (!TextUtils.isEmpty(region)) return region;
        List<GatewayRouteRegionData> regions = routes().getRouteItemDataList();
        return regions.isEmpty() ? "" : regions.get(0).getRegionName();
    }

    private GatewayRouteEntireData routes() {
        GatewayRouteEntireData entire = new GatewayRouteEntireData();
        // A config without routes yields an empty list, so currentRegion returns an empty string
        // and requester finds no address.
        if (mConfig.sDKRouteDatas == null) return entire;
        for (Protocol2Data data : mConfig.sDKRouteDatas) {
            GatewayRouteRegionData region = new GatewayRouteRegionData();
            region.setRegionName(data.getRegion());
            if (data.getSources() != null) region.setSources(data.getSources());
            entire.getRouteItemDataList().add(region);
        }
        return entire;
    }

    private Requester requester() {
        // A non-empty host skips the region lookup entirely.
        if (!TextUtils.isEmpty(host)) return new Requester(host);
        Map<String, List<RequesterInfo>> addresses = getIPByRegionName(routes(), currentRegion());
        List<RequesterInfo> https = addresses.get(ProtocolType.HTTPS.name());
        // Only HTTPS addresses count, and the first one listed is used.
        if (https == null || https.isEmpty()) return null;
        RequesterInfo address = https.get(0);
        return new Requester("https://" + address.host + ":" + address.port);
    }

    /** Sends the requests to one gateway address. */
    private class Requester implements IGatewayRequester {
        final String base;

        Requester(String base) {
            this.base = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        }

        @Override
        public ITask<GatewayRespondInfo> request(GatewayRequestInfo info) {
            // send blocks, so the chain moves to the sub handler's thread before mapping.
            return Tasker.<GatewayRequestInfo>just(info).runOnSubThread(UIHandler.sub()).map(this::send).toTask();
        }

        private GatewayRespondInfo send(GatewayRequestInfo info) {
            boolean traefik = isTraefikGateway();
            String url = traefik || TextUtils.isEmpty(info.servicePath) ? base + "/" + info.httpPath : base + "/" + info.servicePath + "/" + info.httpPath;
            Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(info.getBody(), JSON_TYPE));
            // The request's own headers go in first. Gw-Key and Authorization, set after them,
            // replace any header with the same name, because header() overwrites.
            for (Map.Entry<String, String> header : info.header.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            if (!TextUtils.isEmpty(mConfig.gw_key)) builder.header("Gw-Key", mConfig.gw_key);
            if (traefik) builder.header("Authorization", mConfig.authorizationToken);
            try (Response response = client.newCall(builder.build()).execute()) {
                // The body is read before the status check, so an error message keeps the
                // gateway's text.
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    throw GatewayExFactory.GATEWAY_RESPOND_ERROR.create(null, response.code(), getRequestInfo(this) + " " + body);
                }
                return new GatewayRespondInfo(body);
            } catch (IOException e) {
                // Connection and read failures are wrapped as GATEWAY_UNKNOWN, with the request
                // info and the cause's message.
                throw GatewayExFactory.GATEWAY_UNKNOWN.create(e, null, getRequestInfo(this) + " " + e.getMessage());
            }
        }

        @Override
        public ProtocolType protocol() {
            return ProtocolType.HTTPS;
        }

        @Override
        public RouteWiringData getInUseRouteWiringData() {
            String address = base.replaceFirst("^https?://", "");
            int colon = address.lastIndexOf(':');
            return colon < 0 ? new RouteWiringData(address, "") : new RouteWiringData(address.substring(0, colon), address.substring(colon + 1));
        }
    }
}
