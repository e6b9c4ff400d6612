/*
 * Each requester serves one protocol: it reports that protocol and the address it uses, and sends
 * a request, returning the answer through a task.
 */
package com.dc.angry.abstraction.gateway.requester;

import com.dc.angry.abstraction.gateway.bean.ProtocolType;
import com.dc.angry.abstraction.gateway.bean.RouteWiringData;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.base.task.ITask;

/** Sends gateway requests over one protocol to one address. */
public interface IGatewayRequester {
    ITask<IBaseGatewayService.GatewayRespondInfo> request(IBaseGatewayService.GatewayRequestInfo request);

    ProtocolType protocol();

    RouteWiringData getInUseRouteWiringData();
}
