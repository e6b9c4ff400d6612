package com.dc.angry.api.gateway;

import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;

import java.util.HashMap;
import java.util.Map;

/** The types of a gateway call: a request to a service path and HTTP path, and its answer. */
public interface IBaseGatewayService {
    class GatewayRequestInfo {
        /** The backend service behind the gateway (for example "remote-config"). */
        public String servicePath = "";
        /** The path at that service (for example "sdk/remote/getConfig"). */
        public String httpPath = "";
        public final Map<String, String> header = new HashMap<>();
        private String body = "";

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }
    }

    class GatewayRespondInfo {
        public final String body;

        public GatewayRespondInfo(String body) {
            this.body = body;
        }
    }

    /** A gateway address. */
    class RequesterInfo {
        public final String host;
        public final String port;

        public RequesterInfo(String host, String port) {
            this.host = host;
            this.port = port;
        }
    }

    /** The region that the gateway serves the player from. */
    class RegionInfo {
        public String regionName;
        public String ip;
    }

    enum GatewayExFactory implements IExFactory<GatewayEx> {
        GATEWAY_RESPOND_ERROR(907001, "网关返回了失败的结果"),
        GATEWAY_UNKNOWN(907999, "网关发生了未知异常");

        private final int code;
        private final String message;

        GatewayExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public GatewayEx create(Throwable tr, Integer errorCode, String errorMessage) {
            return new GatewayEx(message, code, tr, errorCode, errorMessage);
        }

        @Override
        public GatewayEx create(Throwable tr) {
            return create(tr, null, DcEx.extractSubMessage(tr));
        }

        @Override
        public GatewayEx create() {
            return create((Throwable) null);
        }
    }

    class GatewayEx extends DcEx {
        private GatewayEx(String message, int code, Throwable throwable, Integer errorCode, String errorMessage) {
            super(message, code, throwable, errorCode, errorMessage);
        }
    }
}
