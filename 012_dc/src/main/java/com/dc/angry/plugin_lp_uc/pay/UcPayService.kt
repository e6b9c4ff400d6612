/*
 * Registers the UC pay service and builds its pay delegate from the loaded config. onServiceLoad
 * must run before onServiceStart, which reads the lateinit config, wraps its product map in a
 * UcProductManager, creates a UcPayDelegate and calls onPrepare on it. Calling getPayDelegate
 * before start throws UninitializedPropertyAccessException. UcAttach is the shape of the pay
 * center's extra JSON that the delegate parses.
 */
package com.dc.angry.plugin_lp_uc.pay

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.abstraction.abs.pay.AbsQuickPayService
import com.dc.angry.api.bean.pay.ProductItem
import com.dc.angry.api.interfaces.pay.IPayDelegate
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.apt.ano.ServiceProvider

@ServiceProvider(value = [IPayService::class], extra = "uc")
class UcPayService : AbsQuickPayService(), IServiceLifecycle<UcPayService.UcConfig> {
    data class UcConfig @JSONCreator constructor(
        @JSONField(name = "product_map")
        val productMap: Map<String, ProductItem>
    )

    private lateinit var config: UcConfig
    private lateinit var mPayDelegate: IPayDelegate

    override fun onServiceLoad(config: UcConfig) {
        this.config = config
    }

    override fun onServiceStart() {
        val productMap = config.productMap
        val nativeProductManager = UcProductManager(productMap)
        mPayDelegate = UcPayDelegate(nativeProductManager)
        mPayDelegate.onPrepare()
    }

    override fun onServiceUnload() {
    }

    override fun getPayDelegate(): IPayDelegate {
        return mPayDelegate
    }

    /**
     * All four fields are non-null Strings bound by their JSON names. The delegate copies them
     * into the SDK pay map.
     */
    data class UcAttach @JSONCreator constructor(
        @JSONField(name = "sign")
        val sign: String,
        @JSONField(name = "sync_url")
        val sync_url: String,
        @JSONField(name = "amount")
        val amount: String,
        @JSONField(name = "cus_info")
        val cus_info: String
    )
}
