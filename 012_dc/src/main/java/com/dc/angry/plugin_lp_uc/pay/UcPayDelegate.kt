/*
 * Turns an order already created by the pay center into a UC SDK payment and reports the order
 * back with a resolved price. The base delegate drives the flow. platformPay parses the order's
 * extra JSON into UcAttach fields, suspends on the SDK payment, then builds a PayOrderInfo. Both
 * the channel data and the payment read UcLoginService.third_uid, so a UC login must have set it
 * first.
 */
package com.dc.angry.plugin_lp_uc.pay

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.abs.pay.AbsOrderQuickPayDelegate
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.interfaces.pay.IProductManager
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.plugin_lp_uc.UcSDK
import com.dc.angry.plugin_lp_uc.login.UcLoginService
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.common.PriceUtil

class UcPayDelegate(productManager: IProductManager) : AbsOrderQuickPayDelegate(productManager) {
    override fun getPayDimensionFlag(): String {
        return "380"
    }

    override fun getServiceProvider(): String {
        return "uc"
    }

    override fun generateChannelData(
        nativeProduct: NativeProductInfo,
        role: IPayService.Role
    ): JSONObject {
        return JSONObject().also {
            // third_uid can still be null at this point, whereas platformPay asserts it is
            // non-null.
            it["third_uid"] = UcLoginService.third_uid
        }
    }

    override suspend fun platformPay(
        activity: Activity,
        role: IPayService.Role,
        nativeProduct: NativeProductInfo,
        payCenterResponse: OrderIdWithExtra,
        payload: String
    ): PayOrderInfo {
        val extraObject = JSON.parseObject(payCenterResponse.extra, UcPayService.UcAttach::class.java)
        // Throws a NullPointerException if no UC login has filled third_uid.
        val accountId = UcLoginService.third_uid!!

        // serverId is fixed at "0". The amount, sign, notify URL and callback info are taken
        // unchanged from the pay center's extra, not from nativeProduct.
        val payInfo = mapOf(
            "callbackInfo" to extraObject.cus_info,
            "serverId" to "0",
            "amount" to extraObject.amount,
            "accountId" to accountId,
            "cpOrderId" to payCenterResponse.order_id,
            "notifyUrl" to extraObject.sync_url,
            "signType" to "MD5",
            "sign" to extraObject.sign,
        )
        // Suspends until the UC SDK payment task completes
        MapUtils.forTask(UcSDK.pay(activity, payInfo))

        // The reported price comes from PriceUtil.amount over the config and remote amounts and
        // currencies. Its two items become the last two PayOrderInfo arguments.
        val tuple = PriceUtil.amount(
            nativeProduct.configAmount,
            nativeProduct.remoteAmount,
            nativeProduct.configCurrency,
            nativeProduct.remoteCurrency
        )

        return PayOrderInfo(
            payCenterResponse.order_id,
            false,
            tuple.item1,
            tuple.item2
        )
    }
}
