package com.dc.angry.api.interfaces.pay;

import com.dc.angry.api.bean.pay.NativeProductInfo;

/** The products that the game sells through a pay channel. */
public interface IProductManager {
    /** The product, or null when the config has none with this id. */
    NativeProductInfo getProduct(String productId);
}
