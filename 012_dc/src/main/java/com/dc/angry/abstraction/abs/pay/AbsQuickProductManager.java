/*
 * Builds a new NativeProductInfo from the subclass's product map on each lookup, copying the
 * config's name, amount and currency; the remote price fields stay unset.
 */
package com.dc.angry.abstraction.abs.pay;

import com.dc.angry.api.bean.pay.NativeProductInfo;
import com.dc.angry.api.bean.pay.ProductItem;
import com.dc.angry.api.interfaces.pay.IProductManager;

import java.util.Map;

/** The products of a channel's config (product_map: id to name, amount and currency). */
public abstract class AbsQuickProductManager implements IProductManager {
    private final Map<String, ProductItem> productMap;

    protected AbsQuickProductManager(Map<String, ProductItem> productMap) {
        this.productMap = productMap;
    }

    @Override
    public NativeProductInfo getProduct(String productId) {
        // A null map behaves like an empty one: every lookup returns null, which
        // AbsOrderQuickPayDelegate turns into a PAY_UNKNOWN error.
        ProductItem item = productMap == null ? null : productMap.get(productId);
        if (item == null) return null;
        return new NativeProductInfo(productId, item.name, item.amount, item.currency);
    }
}
