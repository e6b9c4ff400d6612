/*
 * Fetches a remote config through the gateway and keeps the parsed DCRemoteBean in memory. The
 * config holds OAID signs keyed by package name, an enbenc flag, a regex URL and a list of signs.
 * Most getters return the cached value as an already-completed task, or start a new request and
 * map its result when nothing is cached; getOaidSigns always sends a new request. After the
 * agree-protocol event, the first gateway TCP connection triggers one prefetch. A successful fetch
 * also passes the enbenc flag to RemoteCompatUtil.
 */
package com.dc.angry.inner.service.internal;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.compat.RemoteCompatUtil;
import com.dc.angry.api.bean.service.CommonCodeLikeData;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDCRemoteService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_libs_ksc.KSNetPlatform;
import com.dc.angry.utils.log.Agl;

import java.util.List;
import java.util.Map;

@ServiceProvider(IDCRemoteService.class)
public class DCRemoteService implements IDCRemoteService, IServiceLifecycle<Object> {
    /**
     * Null until a fetch parses a config. Each response that reaches the parse step overwrites it,
     * so configs that parse to null reset it to null.
     */
    private DCRemoteBean mDCRemoteBean;
    IGatewayService mGatewayService;
    IGatewayInnerService mGatewayInnerService;
    IAndroidService mAndroidService;

    IPackageInnerService mPackageInnerService;

    IPackageService mPackageService;

    /**
     * Key, inside the response's data object, of the JSON string that holds the config.
     */
    public static final String CONFIGS = "configs";

    @Override
    public ITask<String> getCurrentAppOaidSign() {
        Agl.i("OaidHelp getPackageName:%s",mAndroidService.getApplication().getPackageName());
        if (mDCRemoteBean != null) {
            // The lookup uses the app's own package name, so the task succeeds with null when the
            // map has no entry for it.
            return Tasker.success(mDCRemoteBean.getOaidSigns().get(mAndroidService.getApplication().getPackageName()));
        }
        return Tasker.from(
                getRemoteInfo()
        ).map(dcRemoteBean -> dcRemoteBean.getOaidSigns().get(mAndroidService.getApplication().getPackageName())).toTask();
    }

    @Override
    public ITask<Map<String, String>> getOaidSigns() {
        return Tasker.from(
                getRemoteInfo()
        ).map(DCRemoteBean::getOaidSigns).toTask();
    }

    @Override
    public void onServiceStart() {
        mAndroidService.getLifeCycle().getOnAgreeProtocol().subscribe(agreeProtocolEvent ->
                mGatewayInnerService.registerGatewayMonitor(new IGatewayNetworkChangeListener.DefaultGatewayTcpMonitor() {
                    @Override
                    public void onConnected() {
                        // The StubAwait drops the result; the request is made only so that its
                        // success fills the cache. The monitor is unregistered right after the
                        // request starts, so later reconnects trigger no further prefetch.
                        getRemoteInfo()
                                .await(new Tasker.StubAwait<>());
                        mGatewayInnerService.unregisterGatewayMonitor(this);
                    }
                })
        );
    }

    @Override
    public void onServiceUnload() {

    }

    @Override
    public void onServiceLoad(Object data) {

    }

    @Override
    public ITask<Boolean> getEnbenc() {
        if (mDCRemoteBean != null) {
            return Tasker.success(mDCRemoteBean.getEnbenc());
        }
        return Tasker.from(
                getRemoteInfo()
        ).map(DCRemoteBean::getEnbenc).toTask();
    }

    @Override
    public ITask<String> getRegexUrl() {
        if (mDCRemoteBean != null) {
            return Tasker.success(mDCRemoteBean.getRegexUrl());
        }
        return Tasker.from(
                getRemoteInfo()
        ).map(DCRemoteBean::getRegexUrl).toTask();
    }

    @Override
    public ITask<List<String>> getSigns() {
        if (mDCRemoteBean != null) {
            return Tasker.success(mDCRemoteBean.getSigns());
        }
        return Tasker.from(
                getRemoteInfo()
        ).map(DCRemoteBean::getSigns).toTask();
    }

    private ITask<DCRemoteBean> getRemoteInfo() {
        // Without the gateway services, the task fails at once with a GATEWAY_UNKNOWN error and no
        // request is built.
        if (mGatewayService == null || mGatewayInnerService == null) {
            return Tasker.error(IBaseGatewayService.GatewayExFactory.GATEWAY_UNKNOWN.create(null, null, "get gatewayService error"));
        }
        IBaseGatewayService.GatewayRequestInfo info = new IBaseGatewayService.GatewayRequestInfo();

        String appKey = mPackageService.getAppKey();
        String game = mPackageService.getGameId();

        // Both gateway modes use the same HTTP path. One routes by the Api-Gateway-Path header
        // with an empty service path; the other puts "remote-config" in servicePath.
        if (mGatewayInnerService.isTraefikGateway()) {
            info.servicePath = "";
            info.httpPath = "sdk/remote/getConfig";
            info.header.put("Api-Gateway-Path", "remote-config");
        } else {
            info.servicePath = "remote-config";
            info.httpPath = "sdk/remote/getConfig";
        }

        // The request body identifies the caller by platform, game id and app key from the package
        // service.
        JSONObject object = new JSONObject();
        object.put("platform", KSNetPlatform.ANDROID);
        object.put("game", game);
        object.put("app_key", appKey);
        info.setBody(object.toJSONString());

        // Four outcomes fail with GATEWAY_RESPOND_ERROR: an empty body, a body that parses to
        // null, a non-success code, and configs that parse to null. Only the last branch caches
        // the bean and completes the task with it.
        return Tasker.from(mGatewayService.distribute(info)).<DCRemoteBean>hookMap((gatewayRespondInfo, await) -> {
            if (!TextUtils.isEmpty(gatewayRespondInfo.body)) {
                CommonCodeLikeData res = JSON.parseObject(gatewayRespondInfo.body, CommonCodeLikeData.class);
                if (res == null) {
                    Agl.e("DCRemoteService: %s", "get remote config info failed, cause:parse body failed response == null. ");
                    await.onError(IBaseGatewayService.GatewayExFactory.GATEWAY_RESPOND_ERROR.create(null, null, "get remote config info failed, cause:parse body failed response == null. "));
                }else if (!res.isSuccess()) {
                    String errMsg = "get remote config info failed, cause: " + res.getInfo();
                    Agl.e("DCRemoteService: %s", errMsg);
                    await.onError(IBaseGatewayService.GatewayExFactory.GATEWAY_RESPOND_ERROR.create(null, null, errMsg));
                }else {
                    mDCRemoteBean = JSONObject.parseObject(res.getData().getString(CONFIGS), DCRemoteBean.class);
                    if (this.mDCRemoteBean != null) {
                        // The flag is passed on before the waiting task is completed, so code
                        // resumed by onSuccess already sees the new setting.
                        RemoteCompatUtil.setProtectNetwork(this.mDCRemoteBean.getEnbenc());
                        await.onSuccess(this.mDCRemoteBean);
                        Agl.i("DCRemoteService: get remote config info success");
                    }else {
                        String errMsg = "get remote config info failed, cause: " + res.getInfo();
                        Agl.e("DCRemoteService: %s", errMsg);
                        await.onError(IBaseGatewayService.GatewayExFactory.GATEWAY_RESPOND_ERROR.create(null, null, errMsg));
                    }
                }
            } else {
                Agl.e("DCRemoteService: %s", "get remote config info failed, cause:parse body failed gatewayRespondInfo.body.isEmpty");
                await.onError(IBaseGatewayService.GatewayExFactory.GATEWAY_RESPOND_ERROR.create(null, null, "get remote config info failed, cause:parse body failed gatewayRespondInfo.body.isEmpty"));
            }
        }).toTask();
    }
}
