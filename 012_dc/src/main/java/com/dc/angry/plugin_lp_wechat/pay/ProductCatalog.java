package com.dc.angry.plugin_lp_wechat.pay;

import com.dc.angry.abstraction.abs.pay.AbsQuickProductManager;
import com.dc.angry.api.bean.pay.ProductItem;

import java.util.Map;

/** The products that the game sells through WeChat pay (the config's product_map). */
public class ProductCatalog extends AbsQuickProductManager {
    public ProductCatalog(Map<String, ProductItem> productMap) {
        super(productMap);
    }
}
