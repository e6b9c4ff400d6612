/*
 * Holds the fixed settings for sending client events: the event name appended to every endpoint, a
 * preference key for a gateway URL, timing and retry limits, and endpoint lists grouped by region,
 * CDN and test environment.
 */
package com.dc.angry.plugin_log.log

internal object LogEndpoints {
    const val eventName = "client_event_multiple"
    const val gatewayUrlSpKey = "GATEWAY_URL_SP_KEY"
    /**
     * Sixty seconds, written as 60 * 1000 ms, while timeoutMillis below is five seconds.
     */
    const val intervalMillis = 60 * 1000L
    const val timeoutMillis = 5 * 1000L
    const val maxRetryCount = 2

    /**
     * Each entry ends with eventName, so renaming it changes every path in these lists.
     */
    val globalUrls = listOf(
        "https://api-log-hk-1.global.example/adtrace.v2/$eventName",
        "https://api-log-hk-2.global.example:18085/adtrace.v2/$eventName",
        "https://api-log-hk-3.global.example:18085/adtrace.v2/$eventName",
        "https://api-log-us-1.global.example/adtrace.v2/$eventName",
        "https://api-log-us-2.global.example:18085/adtrace.v2/$eventName",
        "https://api-log-us-3.global.example:18085/adtrace.v2/$eventName",
        "https://api-log-eu-1.global.example/adtrace.v2/$eventName",
        "https://api-log-eu-2.global.example:18085/adtrace.v2/$eventName",
        "https://api-log-eu-3.global.example:18085/adtrace.v2/$eventName",
    )
    val hkCdnUrls = listOf(
        "https://api-log-hk-cdn.global.example/adtrace.v2/$eventName",
    )
    val cnUrls = listOf(
        "https://api-log-cn-1.cn.example:18085/adtrace.v2/$eventName",
        "https://api-log-cn-2.cn.example:18085/adtrace.v2/$eventName",
    )
    val cnCdnUrls = listOf(
        "https://api-log-cn-cdn.cn.example/adtrace.v2/$eventName",
    )
    val uatUrls = listOf(
        "https://uat-api-log.cn.example:8110/adtrace.v2/$eventName",
    )
}
