package com.dc.angry.utils.common

/** Conversions between the user center's ids and the older SDK's names. */
object MapUtils {
    /** The old login type name of a numeric login type id, or the id where there is none. */
    private val oldLoginTypes = mapOf("152" to "qq", "161" to "weixin", "517" to "uc")

    fun newLoginTypeIdConvertToOld(loginType: String?): String? = oldLoginTypes[loginType] ?: loginType
}
