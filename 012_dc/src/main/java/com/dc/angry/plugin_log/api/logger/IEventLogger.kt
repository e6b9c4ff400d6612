/*
 * Contract for logging typed, timed events and reporting internal throwables.
 */
package com.dc.angry.plugin_log.api.logger

interface IEventLogger {

    fun log(eventType: String, eventId: String, extra: Any?, eventTime: String)

    fun internal(throwable: Throwable)
}
