/*
 * Reuses the base quick product manager over the configured UC product map, unchanged.
 */
package com.dc.angry.plugin_lp_uc.pay

import com.dc.angry.abstraction.abs.pay.AbsQuickProductManager
import com.dc.angry.api.bean.pay.ProductItem

class UcProductManager(productMap: Map<String, ProductItem>) :
    AbsQuickProductManager(productMap)
