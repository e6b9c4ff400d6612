// Stand-in for the closed UC game SDK: the order that a pay event carries.
package cn.tornevia.sdk.shell.open;

public class OrderInfo {
    private final String orderId;

    public OrderInfo(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
