/*
 * Runs a channel's pay in three steps on the main dispatcher. It looks the product up and asks the
 * pay center behind the gateway to create an order. It then lets the subclass pay that order
 * through its SDK, asks the pay center for the order's status, and returns the subclass's result
 * only when that status is "paid". Subclasses supply the provider name, the pay dimension flag,
 * the channel data and the SDK pay, and beforeCreateOrder may throw to stop the pay before any
 * order exists. Failures reach the task's error, wrapped as PAY_UNKNOWN unless they already are a
 * DcEx.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.service.CommonCodeLikeData
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.interfaces.pay.IProductManager
import com.dc.angry.api.interfaces.pay.IQuickPayDelegate
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.api.service.internal.IUserService
import com.dc.angry.base.ex.DcEx
import com.dc.angry.base.task.ITask
import com.dc.angry.utils.common.MapUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * A channel's pay: the pay center (service "pay-center" behind the gateway) makes the order, the
 * channel's SDK pays it ([platformPay]), then the pay center says whether the order is paid;
 * an order that is not paid ends the pay with PAY_PURCHASE_ERROR.
 */
abstract class AbsOrderQuickPayDelegate(private val productManager: IProductManager) : IQuickPayDelegate {
    abstract fun getServiceProvider(): String

    abstract fun getPayDimensionFlag(): String

    /** What the channel checks before an order is made (for example that its app is installed). */
    open suspend fun beforeCreateOrder(activity: Activity, role: IPayService.Role, productInfo: NativeProductInfo, traceId: String) {
    }

    abstract fun generateChannelData(nativeProduct: NativeProductInfo, role: IPayService.Role): JSONObject

    abstract suspend fun platformPay(
        activity: Activity,
        role: IPayService.Role,
        nativeProduct: NativeProductInfo,
        payCenterResponse: OrderIdWithExtra,
        payload: String
    ): PayOrderInfo

    override fun onPrepare() {
    }

    /**
     * Each call launches its own coroutine in a new MainScope, so payOrder and the subclass hooks
     * run on the main dispatcher.
     */
    override fun pay(activity: Activity, productId: String, role: IPayService.Role, payload: String): ITask<PayOrderInfo> = ITask { await ->
        MainScope().launch {
            try {
                await.onSuccess(payOrder(activity, productId, role, payload))
            } catch (e: Throwable) {
                // Throwable is caught, not just Exception, so errors thrown by the SDK or subclass
                // also end the task instead of escaping the coroutine.
                await.onError(if (e is DcEx) e else IPayService.PayExFactory.PAY_UNKNOWN.create(e))
            }
        }
    }

    private suspend fun payOrder(activity: Activity, productId: String, role: IPayService.Role, payload: String): PayOrderInfo {
        val product = productManager.getProduct(productId)
            ?: throw IPayService.PayExFactory.PAY_UNKNOWN.create(null, null, "no product $productId in the config")
        // The same trace id goes to beforeCreateOrder and into the create request, so a check that
        // fails before ordering can be matched to the pay it stopped.
        val traceId = UUID.randomUUID().toString()
        beforeCreateOrder(activity, role, product, traceId)
        // payCenter returns an empty object when the answer has no data, so this mapping does not
        // run on a null.
        val order = payCenter("sdk/order/create", JSONObject().apply {
            put("product_id", product.productId)
            put("amount", product.configAmount)
            put("currency", product.configCurrency)
            put("role_id", role.roleId)
            put("server_id", role.serverId)
            put("provider", getServiceProvider())
            put("pay_dimension_flag", getPayDimensionFlag())
            put("channel_data", generateChannelData(product, role))
            put("payload", payload)
            put("trace_id", traceId)
        }).toJavaObject(OrderIdWithExtra::class.java)
        // The SDK's result is held back until the check below; if the check throws or the status
        // is not paid, it is dropped.
        val paid = platformPay(activity, role, product, order, payload)
        val state = payCenter("sdk/order/check", JSONObject().apply { put("order_id", order.order_id) })
        // Any status other than "paid" fails, including a missing one (getString gives null); for
        // example "pending" gives PAY_PURCHASE_ERROR with "order X is pending".
        if (state.getString("status") != "paid") {
            throw IPayService.PayExFactory.PAY_PURCHASE_ERROR.create(null, null, "order ${order.order_id} is ${state.getString("status")}")
        }
        return paid
    }

    /**
     * Adds game, app key and uid to the caller's body in place, then sends it as the body of a
     * request to service path "pay-center" at the given HTTP path.
     */
    private suspend fun payCenter(path: String, body: JSONObject): JSONObject {
        val packageService = ServiceFinderProxy.findService(IPackageService::class.java)
        body["game"] = packageService.gameId
        body["app_key"] = packageService.appKey
        body["uid"] = ServiceFinderProxy.findService(IUserService::class.java).userId
        val request = IBaseGatewayService.GatewayRequestInfo().apply {
            servicePath = "pay-center"
            httpPath = path
            setBody(body.toJSONString())
        }
        val respond = MapUtils.forTask(ServiceFinderProxy.findService(IGatewayService::class.java).distribute(request))
        val answer = JSON.parseObject(respond.body, CommonCodeLikeData::class.java)
        // A null parse (for example an empty body) or any code other than 0 fails as
        // PAY_CONNECT_PLATFORM_FAILED, carrying the server's code and info when there are any.
        if (answer == null || !answer.isSuccess) {
            throw IPayService.PayExFactory.PAY_CONNECT_PLATFORM_FAILED.create(null, answer?.code, answer?.info)
        }
        // Missing data becomes an empty object, so callers can read fields without null checks;
        // getString on it then gives null.
        return answer.data ?: JSONObject()
    }
}
