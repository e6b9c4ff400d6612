/*
 * Forwards the game's purchase requests to the ZeusPay SDK and sends each answer back through
 * Common.response, keyed by the caller's sessionId. pay builds PayParams from the request JSON. On
 * an SDK success it fills a feedback object and, except in one dev case, schedules
 * attemptOrderCheck on the main looper. That method calls an order-check service and verifies an
 * Ed25519 signature, making up to three attempts 500 ms apart. query reports the pending orders
 * the SDK returns, and consume reports an order complete and answers "true" straight away.
 */
package qx.playcity.dordevo;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenratra.gameutils.GameUtilsAgent;
import com.zenratra.gameutils.d.callback.DordeVoOrderCheckCallBack;
import com.zenratra.gameutils.d.utils.Ed25519Verifier;
import com.zenratra.gameutils.p.GameUtils;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.ZeusPay;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

import qx.playcity.common.Common;
import qx.playcity.common.JSONUtils;
import qx.playcity.common.Logger;
import qx.playcity.system.ChannelBridge;

public class DordevoIapBridge {

    private static final String TAG = "DordevoIapBridge";
    /**
     * Collects one "fail_<code>_<millis>," entry for each check call that errors, such as
     * "fail_5_1000," for code 5 at millis 1000. It is static, so it is shared by the whole process
     * and is only emptied when pay starts.
     */
    private static String failMsg = "";

    public DordevoIapBridge() {

    }

    public static void init() {

    }

    /**
     * Attempts count from 1, so with maxRetries 3 the checks run as attempts 1, 2 and 3, and a
     * fourth call only sends the failure. The same feedback object is changed by every attempt. A
     * response is sent in just two places: when verification passes, or when the attempts run out.
     */
    private static void attemptOrderCheck(int currentAttempt,final int maxRetries,final String zeusOrderId,final Handler handler,JSONObject feedback,int handler_ID) {
        if (currentAttempt > maxRetries) {
            Logger.e(TAG, "已达最大重试次数 " + maxRetries + "，校验失败");
            // This overwrites the result of true that pay set. Any verifyResult and
            // verifyErrorCode left by an earlier onError stay in the failure response.
            feedback.put("result", false);

            feedback.put("code", 2);
            feedback.put("msg", "校验失败");

            String json_string = JSONUtils.toObjectJSONString(feedback);
            Common.response(handler_ID, json_string);

            return;
        }

        Logger.i(TAG, "订单校验 第 " + currentAttempt + " 次尝试");


        // The order is identified by the app id read from metadata together with the Zeus order id
        // taken from the pay result.
        GameUtilsAgent.dordevoOrderCheck(Common.getMetadata("DORDEVO_APP_ID"), zeusOrderId ,new DordeVoOrderCheckCallBack() {
            @Override
            public void onSuccess(GameUtils.DordevoOrderData dordevoOrderData, String context, String signature) {
                boolean checkResult = Ed25519Verifier.verifyString(context, signature);
                Logger.i(TAG, "验签结果: " + checkResult);
                if (checkResult) {
                    // 验证通过
                    feedback.put("verifyResult",  "success");
                    // The success response keeps result true from pay and adds the verification
                    // fields. If an earlier attempt had failed, these fields replace that
                    // attempt's error text.
                    feedback.put("verifyErrorCode", 0);

                    String json_string = JSONUtils.toObjectJSONString(feedback);
                    Common.response(handler_ID, json_string);

                } else {
                    // 验签不通过
                    handler.postDelayed(() -> attemptOrderCheck(currentAttempt + 1, maxRetries, zeusOrderId, handler,feedback,handler_ID), 500);
                }
            }

            @Override
            public void onError(int i, String s) {
                long time = System.currentTimeMillis();
                Logger.e(TAG, "校验接口错误, code=" + i + ", msg=" + s);

                failMsg = failMsg + "fail_" + i + "_" + time + ",";

                // verifyResult holds the full failMsg history, so it lists every failure that has
                // happened since pay last reset it.
                feedback.put("verifyResult", failMsg);
                feedback.put("verifyErrorCode", i);

                handler.postDelayed(() -> attemptOrderCheck(currentAttempt + 1, maxRetries, zeusOrderId, handler,feedback,handler_ID), 500);
               
            }
        });
    }

    /**
     * Returns false only when no activity is available. Otherwise it returns true as soon as the
     * SDK call is made, and the real outcome arrives later through the listener.
     */
    public static boolean pay(String jsonParam) {
        Cocos2dxActivity activity = Common.getActivity();
        if (activity == null) return false;

        // This clears the error history from the previous purchase before a new flow starts.
        failMsg = "";

        //parse json
        JSONObject jsonObject = JSONUtils.toObject(jsonParam);
        // This sessionId is the handler id for every response in this purchase flow, including
        // responses sent later from retries.
        int handlerId = JSONUtils.getInt(jsonObject, "sessionId");

        JSONObject object = jsonObject.getJSONObject("object"); 
        String productId = JSONUtils.getString(object,"productId");
        String productName = JSONUtils.getString(object, "productName");
        String productDesc = JSONUtils.getString(object, "productDesc");
        int price = JSONUtils.getInt(object, "price");
        boolean isDev = JSONUtils.getBool(object, "isDev");
        // A unit of 0 selects yuan and any other value selects fen. The price is passed on
        // unchanged in that unit.
        PayParams.UNIT unit = JSONUtils.getInt(object, "unit") == 0 ? PayParams.UNIT.RMB_YUAN : PayParams.UNIT.RMB_FEN;

        PayParams payParams = new PayParams();
        payParams.setProductId(productId);
        payParams.setProductName(productName);
        payParams.setProductDesc(productDesc);
        payParams.setPrice(price);
        payParams.setUnit(unit);

        OnPayListener onPayListener = new OnPayListener() {
            @Override
            public void onPaySuccess(PayOrderInfo orderInfo) {

                boolean ok;
                // On this channel, an empty Zeus or channel order id makes the purchase count as
                // failed. On other channels, any order info is accepted.
                if  (ChannelBridge.getChannel().equals("huawei") && (orderInfo.getZeusOrderId().isEmpty() || orderInfo.getChannelOrderId().isEmpty())){
				    ok = false;
			    }else {
                    ok = true;
                }

		
                JSONObject feedback = new JSONObject();
                feedback.put("result", ok);

                if (ok) {
                    Logger.i(TAG, "支付成功: " + orderInfo.toString());
                    JSONObject order = new JSONObject();
                    order.put("productId", orderInfo.getProductId());
                    order.put("productName", orderInfo.getProductName());
                    order.put("orderId", orderInfo.getZeusOrderId());

                    long timestamp = orderInfo.getTimestamp();
                    // A timestamp with fewer than 13 digits is taken as seconds and scaled to
                    // milliseconds. For example, 1234567890 (10 digits) becomes 1234567890000.
                    long timeValue = String.valueOf(timestamp).length() < 13 ? timestamp * 1000 : timestamp;

                    feedback.put("time", timeValue);
                    feedback.put("order", order);
                } else {
                    Logger.e(TAG, "支付成功回调，没有订单信息，算作失败: " + orderInfo.toString());
                    feedback.put("code", 2);
                    feedback.put("msg", "无法获取订单 ID");
                    // Falls back to the product id from the request when the SDK reports none.
                    String orderProductId = orderInfo.getProductId();
                    if(orderProductId == null || orderProductId.isEmpty()){
                        orderProductId = productId;
                    }
                    feedback.put("productId", orderProductId);
                }

                // 验签逻辑
                if (ok) {
                    // In dev mode on this channel, the order check is skipped and success is
                    // answered at once.
                    if (ChannelBridge.getChannel().equals("huawei") && isDev){
                        feedback.put("verifyResult", "NoVerify_Huawei");
                        feedback.put("verifyErrorCode", 0);
                        String json_string = JSONUtils.toObjectJSONString(feedback);
                        Common.response(handlerId, json_string);
                        return;   
                    }

                    // This is the delay before the first check: 100 ms normally and 2000 ms on
                    // this channel.
                    int time = 100;
                    if(ChannelBridge.getChannel().equals("huawei")){
                        time = 2000;
                    }

                    // 交给校验函数处理
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> attemptOrderCheck(1, 3, orderInfo.getZeusOrderId(), handler,feedback,handlerId), time);
                    
                } else {
                    // A purchase judged failed above is answered immediately, with no order check.
                    String json_string = JSONUtils.toObjectJSONString(feedback);
                    Common.response(handlerId, json_string);
                }
            }

            @Override
            public void onPayFailed(int errorCode, String errorMsg) {
                Logger.e(TAG, "支付失败, code: " + errorCode + ", msg: " + errorMsg);

                JSONObject feedback = new JSONObject();
                feedback.put("result", false);

                feedback.put("code", errorCode);
                feedback.put("msg",errorMsg);
                // productId comes from the request, because the listener captures it from pay.
                feedback.put("productId",productId);

                String json_string = JSONUtils.toObjectJSONString(feedback);
                Common.response(handlerId, json_string);
            }

            @Override
            public void onPayCancel() {
                Logger.i(TAG, "支付取消: " + productId);

                JSONObject feedback = new JSONObject();
                // A cancel response carries only result and productId, with no code or msg.
                feedback.put("result", false);
                feedback.put("productId",productId);

                String json_string = JSONUtils.toObjectJSONString(feedback);
                Common.response(handlerId, json_string);
            }
        };

        Logger.i(TAG, "发起支付: " + jsonParam);
        ZeusPay.getInstance().pay(activity, payParams, onPayListener);
        return true;
    }

    public static boolean query(int handlerId) {

        OnQueryPayOrderListener listener = new OnQueryPayOrderListener() {
            @Override
            public void onQuerySuccess(List<PayOrderInfo> orderInfoList) {
                Logger.i(TAG, "查询掉单成功, 获取到掉单数量为: " + orderInfoList.size());
                
                // Each order is converted with the same fields and time normalization as a
                // successful pay. This lets the game pass an entry straight to consume.
                JSONArray order_array = new JSONArray();
                for(PayOrderInfo orderInfo : orderInfoList){
                    JSONObject order_json = new JSONObject(); 
                    order_json.put("productId",orderInfo.getProductId());
                    order_json.put("productName",orderInfo.getProductName());
                    order_json.put("orderId",orderInfo.getZeusOrderId());

                    long timestamp = orderInfo.getTimestamp();
                    long timeValue = String.valueOf(timestamp).length() < 13 ? timestamp * 1000 : timestamp;
                    order_json.put("time",timeValue);

                    order_array.add(order_json);
                }

                JSONObject feedback = new JSONObject();
                feedback.put("result", true);
                feedback.put("orders",order_array);

                String json_string = JSONUtils.toObjectJSONString(feedback);
                Common.response(handlerId, json_string);
            }

            @Override
            public void onQueryFailed(int errorCode, String errorMsg) {
                Logger.e(TAG, "查询掉单失败, code: " + errorCode + ", msg: " + errorMsg);

                // Failure formatting is handled by JSONUtils, unlike the hand-built responses used
                // elsewhere.
                String json_string =  JSONUtils.getFailedJSONString(errorCode, errorMsg);
                Common.response(handlerId, json_string);
            }
        };

        Logger.i(TAG, "查询支付掉单");
        ZeusPay.getInstance().queryPayOrderInfo(listener);
        return true;
    }

    /**
     * Does not wait for the SDK. It answers "true" as soon as reportOrderComplete returns, and
     * isReOrder is passed through unchanged.
     */
    public static boolean consume(String jsonParam) {
        //parse json
        JSONObject jsonObject = JSONUtils.toObject(jsonParam);
        int handlerId = JSONUtils.getInt(jsonObject, "sessionId");

        JSONObject object = jsonObject.getJSONObject("object"); 

        boolean isReOrder = JSONUtils.getBool(object, "isReOrder");
        JSONObject orderInfo = object.getJSONObject("order"); 

        String productId = JSONUtils.getString(orderInfo, "productId");
        String productName = JSONUtils.getString(orderInfo, "productName");
        String zeusOrderId = JSONUtils.getString(orderInfo, "orderId");

        // Only three fields are rebuilt from the game's order JSON. Its "orderId" key maps back to
        // the Zeus order id that pay and query put there.
        PayOrderInfo orderInfoBean = new PayOrderInfo();
        orderInfoBean.setProductId(productId);
        orderInfoBean.setProductName(productName);
        orderInfoBean.setZeusOrderId(zeusOrderId);

        Logger.i(TAG, "核销订单: " + jsonParam);
        // 核销逻辑
        ZeusPay.getInstance().reportOrderComplete(orderInfoBean, isReOrder);

        Common.response(handlerId, "true");
        return true;
    }

}
