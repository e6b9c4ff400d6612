/*
 * Records analytics events and internal errors. An ordinary event is put into the angry_event
 * database repository, and send() is called only after that put succeeds. A failed put is only
 * written to the error log. An internal error skips the repository: it is turned into a record
 * carrying the throwable and memory figures on a task bound to a UI-side handler, written to the
 * error log, and uploaded at once as a one-item list.
 */
package com.dc.angry.plugin_log.log.logger

import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.api.logger.IEventLogger
import com.dc.angry.plugin_log.extension.hookThreadHandler
import com.dc.angry.plugin_log.log.LogUploader
import com.dc.angry.plugin_log.log.repository.DatabaseRepository
import com.dc.angry.plugin_log.utils.TimeUtils
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.log.Agl
import java.util.Date

class EventLogger(private val context: Context, isTest: Boolean?) : BaseLogger<EventLogger.EventLogBean>(), IEventLogger {
    override val tableName: String = "angry_event"
    override val repository: DatabaseRepository<EventLogBean> =
        DatabaseRepository(tableName, context, EventLogBean::class.java)
    override val uploader: LogUploader<EventLogBean> = LogUploader(isTest)

    /**
     * JSONField pins each serialised key to the snake_case name, and JSONCreator lets fastjson
     * rebuild stored records through this constructor.
     */
    data class EventLogBean @JSONCreator constructor(
        @JSONField(name = "event_time") val event_time: String,
        @JSONField(name = "event_type") val event_type: String,
        @JSONField(name = "event_id") val event_id: String,
        @JSONField(name = "extra") val extra: Any,
        @JSONField(name = "extra_data") val extra_data: Any
    )

    override fun internal(throwable: Throwable) {
        Tasker.empty()
            .hookThreadHandler(UIHandler.sub())
            .map {
                // Each runtime or system read is wrapped so that a failure becomes -1 instead of
                // aborting the report, and any value derived from a -1 input stays -1. For
                // example, a max of 512 MiB and 200 MiB used give 312 MiB free in bytes, reported
                // as 312.0 in the MiB field.
                val runtime = Runtime.getRuntime()
                val max = runCatching { runtime.maxMemory() }.getOrDefault(-1L)
                val usedPre = runCatching { runtime.totalMemory() - runtime.freeMemory() }.getOrDefault(-1L)
                val available = if (max != -1L && usedPre != -1L) max - usedPre else -1L
                val manager = runCatching { context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager }.getOrNull()
                val limitMemory = runCatching { manager?.memoryClass ?: -1 }.getOrDefault(-1)
                val largeMemory = runCatching { manager?.largeMemoryClass ?: -1 }.getOrDefault(-1)
                val timestamp = TimeUtils.getISO8601Timestamp(Date())
                // These fixed strings fill the event_type and event_id slots, and extra_data is
                // left as an empty map.
                val level = "android_service"
                val type = "log_service"
                val extra = mapOf(
                    "type" to "error",
                    "name" to throwable::class.java.name,
                    "message" to throwable.message,
                    "stackTrace" to Log.getStackTraceString(throwable),
                    "maxMemoryBytes" to max,
                    "usedMemoryBytes" to usedPre,
                    "freeMemoryBytes" to available,
                    "limitMemoryMiB" to limitMemory,
                    "largeMemoryMiB" to largeMemory,
                    "maxMemoryMiB" to (if (max != -1L) max.toFloat() / 1024 / 1024 else -1F),
                    "usedMemoryMiB" to (if (usedPre != -1L) usedPre.toFloat() / 1024 / 1024 else -1F),
                    "freeMemoryMiB" to (if (available != -1L) available.toFloat() / 1024 / 1024 else -1F)
                )
                EventLogBean(timestamp, level, type, extra, emptyMap<String, Any>())
            }
            .taskMap {

                Agl.e {
                    Tuple2(
                        "log_service_error: ${JSON.toJSONString(it, true)}",
                        emptyArray()
                    )
                }

                // The record goes straight to the uploader, not through the repository that log()
                // uses.
                uploader.upload(tableName, listOf(it), true)
            }
            .retryWhen { throwable, integer ->
                if (integer!! > 0) {
                    Tasker.error(throwable)
                } else {
                    Tasker.success(Unit)
                }
            }
            .await({}, {
                it.printStackTrace()
            })
    }

    override fun log(eventType: String, eventId: String, extra: Any?, eventTime: String?) {
        // A null or empty eventTime falls back to the current ISO 8601 time, so the !! runs only
        // on a non-empty value.
        val targetDate = if (TextUtils.isEmpty(eventTime)) {
            TimeUtils.getISO8601Timestamp(Date())
        } else {
            eventTime!!
        }

        // extra is stored twice. It is nested under type and id, so click with buy gives {click:
        // {buy: extra}}. It is also stored as-is in extra_data, where null becomes an empty map.
        val eventLogBean = EventLogBean(
            targetDate,
            eventType,
            eventId,
            mapOf(eventType to mapOf(eventId to extra)),
            extra ?: emptyMap<String, Any>(),
        )

        Tasker.from(repository.put(eventLogBean))
            .await({ send() }, { Agl.e { Tuple2(Log.getStackTraceString(it), emptyArray()) } })
    }
}
