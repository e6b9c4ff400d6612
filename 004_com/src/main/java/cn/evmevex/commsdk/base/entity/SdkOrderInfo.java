package cn.evmevex.commsdk.base.entity;

/** An order that the SDK server created for a charge. */
public class SdkOrderInfo {
    private final SdkChargeInfo sdkChargeInfo;
    private final String order_id;
    private final String order_ext;
    private final String pay_web_url;
    private final String query_params;

    public SdkOrderInfo(SdkChargeInfo sdkChargeInfo, String order_id, String order_ext, String pay_web_url, String query_params) {
        this.sdkChargeInfo = sdkChargeInfo;
        this.order_id = order_id;
        this.order_ext = order_ext;
        this.pay_web_url = pay_web_url;
        this.query_params = query_params;
    }

    public SdkChargeInfo getSdkChargeInfo() {
        return sdkChargeInfo;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_ext() {
        return order_ext;
    }

    public String getPay_web_url() {
        return pay_web_url;
    }

    /** What the server needs back to answer an order query. */
    public String getQuery_params() {
        return query_params;
    }
}
