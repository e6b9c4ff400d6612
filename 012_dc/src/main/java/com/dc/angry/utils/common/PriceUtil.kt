package com.dc.angry.utils.common

import android.text.TextUtils
import com.dc.angry.base.arch.tuple.Tuple2

/** The price that a pay reports. */
object PriceUtil {
    /** The store's amount and currency where it gave them, else the config's. */
    @JvmStatic
    fun amount(configAmount: String?, remoteAmount: String?, configCurrency: String?, remoteCurrency: String?): Tuple2<String?, String?> =
        if (TextUtils.isEmpty(remoteAmount)) Tuple2(configAmount, configCurrency) else Tuple2(remoteAmount, remoteCurrency)
}
