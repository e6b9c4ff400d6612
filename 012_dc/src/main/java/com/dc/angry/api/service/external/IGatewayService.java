/*
 * Extends IBaseGatewayService with request routing and region handling. distribute sends one
 * request and returns its response as an ITask. The other methods read or set the current region,
 * the region found by IP and the game region id, fetch the region list, and read or set the access
 * token.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.api.aop.ano.Aops;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.base.task.ITask;

import java.util.List;

public interface IGatewayService extends IBaseGatewayService {
    void cleanRegionCache();

    /**
     * Both aspects target distribute and name their handler classes as fully qualified strings, so
     * renaming or moving those classes requires updating these strings.
     */
    @Aops({@Aop(extra = "distribute", useString = "com.dc.angry.inner.aop.handler.LogAsyncHandler"),
            @Aop(extra = "distribute", useString = "com.dc.angry.log.view.aop.DebugNetController")})
    ITask<GatewayRespondInfo> distribute(GatewayRequestInfo info);

    /**
     * 获取当前正在使用的中枢接口分区信息。
     */
    RegionInfo getCurrentRegion();

    /**
     * 获取当前中枢接口所使用的token。
     */
    String getCurrentTraefikToken();

    /**
     * 访问IP可获取的分区信息
     */
    RegionInfo getRegionInfoByIp();

    /**
     * Unlike the other region getters, this one returns its result through an ITask.
     */
    ITask<List<String>> getRegionList();

    /**
     * 保存角色登录的分区信息。
     *
     * @param game_region_id 分区信息。
     */
    void setGameRegionId(String game_region_id);

    /**
     * 设置用于连接中枢接口的token。
     *
     * @param token token。
     */
    boolean setTraefikToken(String token);
}
