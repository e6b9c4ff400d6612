/*
 * Runs a WeChat in-app payment inside the order-based quick-pay flow of AbsOrderQuickPayDelegate.
 * beforeCreateOrder stops the payment when the WeChat app is missing. generateChannelData adds the
 * goods name, and a sandbox flag when enabled. platformPay turns the pay center's order response
 * into a PayReq, then suspends until the PayListener registered on WechatThirdApi reports success,
 * cancel or failure.
 */
package com.dc.angry.plugin_lp_wechat

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.abs.pay.AbsOrderQuickPayDelegate
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.interfaces.pay.IProductManager
import com.dc.angry.api.service.external.IPayService.PayExFactory
import com.dc.angry.api.service.external.IPayService.Role
import com.dc.angry.plugin_lp_wechat.core.PayListener
import com.dc.angry.plugin_lp_wechat.core.WechatThirdApi
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.log.Agl
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 说明: 微信支付实现
 */
class WechatPayDelegate(
        productMgr: IProductManager,
        private val thirdApi: WechatThirdApi,
        private val enableSandBox: Boolean
) : AbsOrderQuickPayDelegate(productMgr) {

    /**
     * Logs the missing client under this delegate's service provider and trace id, then throws a
     * connect-platform failure, so no payment goes on without the WeChat app.
     */
    override suspend fun beforeCreateOrder(activity: Activity, role: Role, productInfo: NativeProductInfo, traceId: String) {
        if (!thirdApi.getWXApi().isWXAppInstalled) {
            PayEventDelegate.logClientNotInstall(getServiceProvider(), traceId)
            throw PayExFactory.PAY_CONNECT_PLATFORM_FAILED.create(null, 809005, "Wechat is not installed！")
        }
    }

    /**
     * The debug entry is set to "1" only when the delegate was built with enableSandBox; otherwise
     * the object carries goods_name alone.
     */
    override fun generateChannelData(nativeProduct: NativeProductInfo, role: Role): JSONObject {
        return JSONObject().apply {
            put("goods_name", nativeProduct.productName)
            if (enableSandBox) {
                Agl.d("微信启用沙箱模式")
                put("debug", "1")
            }
        }
    }

    override suspend fun platformPay(activity: Activity, role: Role, nativeProduct: NativeProductInfo, payCenterResponse: OrderIdWithExtra, payload: String): PayOrderInfo {
        return MapUtils.suspendWithTryCatch(Dispatchers.Main) { susCoroutine ->
            val orderId = payCenterResponse.order_id
            //解析出子商户号
            val spMchId = JSONObject.parseObject(payCenterResponse.extra)["sp_mch_id"] as String
            val extra = JSON.parseObject(payCenterResponse.extra, PayExtra::class.java)
            // The listener is registered before sendReq so that a callback is in place when the
            // WeChat app answers; each callback resumes the suspended coroutine, and success
            // carries the product's configured amount and currency.
            thirdApi.registerPayListener(object : PayListener {
                override fun onSuccess() {
                    susCoroutine.resume(PayOrderInfo(orderId, false).apply {
                        payAmount = nativeProduct.configAmount
                        payCurrency = nativeProduct.configCurrency
                    })
                }

                override fun onCancel(code: Int) {
                    susCoroutine.resumeWithException(PayExFactory.PAY_PURCHASE_CANCELED.create(code))
                }

                override fun onFail(code: Int, msg: String) {
                    susCoroutine.resumeWithException(PayExFactory.PAY_PURCHASE_ERROR.create(null, code, msg))
                }
            })

            thirdApi.getWXApi().apply {
                val request = PayReq().apply {
                    appId = thirdApi.getAppId()
                    partnerId = spMchId
                    prepayId = extra.prepayId
                    nonceStr = extra.nonce
                    timeStamp = extra.timestamp
                    packageValue = "Sign=WXPay"
                    sign = extra.sign
                }
                sendReq(request)
            }
        }
    }

    override fun getServiceProvider() = "weixin"

    override fun getPayDimensionFlag() = "2"

    /**
     * fastjson fills these by matching property names to keys of the extra JSON; absent keys stay
     * null and are passed to PayReq as null.
     */
    class PayExtra {
        var prepayId: String? = null
        var nonce: String? = null
        var timestamp: String? = null
        var sign: String? = null
    }
}
