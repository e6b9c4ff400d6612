package com.dc.angry.abstraction.impl.log.operator

import com.dc.angry.abstraction.impl.log.AKLogger

/** The pay steps that go to the log as "android_pay" events. */
object PayEventDelegate {
    @JvmStatic
    fun logClientNotInstall(serviceProvider: String, traceId: String) {
        AKLogger.event("android_pay", "client_not_install", mapOf("provider" to serviceProvider, "trace_id" to traceId))
    }
}
