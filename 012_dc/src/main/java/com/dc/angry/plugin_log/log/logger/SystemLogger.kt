/*
 * Stores system log lines in the angry_log repository, each stamped with the current ISO 8601 time
 * and a lowercase level name. log() only puts the record and reports a failed put through the
 * error log. Unlike the event logger, it does not call send() after the put.
 */
package com.dc.angry.plugin_log.log.logger

import android.util.Log
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.api.logger.ISystemLogger
import com.dc.angry.plugin_log.log.LogUploader
import com.dc.angry.plugin_log.log.repository.LogRepository
import com.dc.angry.plugin_log.utils.TimeUtils
import com.dc.angry.utils.log.Agl
import java.util.Date

class SystemLogger(isTest: Boolean?) : BaseLogger<SystemLogger.SystemLogBean>(), ISystemLogger {
    override val tableName: String = "angry_log"
    override val repository: LogRepository<SystemLogBean> =
        LogRepository(tableName, SystemLogBean::class.java)
    override val uploader: LogUploader<SystemLogBean> = LogUploader(isTest)

    /**
     * event_time is nullable here, unlike in the event record, though log() always supplies a
     * timestamp.
     */
    data class SystemLogBean @JSONCreator constructor(
        @JSONField(name = "event_time") val event_time: String?,
        @JSONField(name = "log_level") val log_level: String,
        @JSONField(name = "log_info") val log_info: String
    )

    override fun log(logLevel: ISystemLogger.LogLevel, logInfo: String) {
        Tasker.from(
            repository
                .put(
                    SystemLogBean(
                        TimeUtils.getISO8601Timestamp(Date()),
                        logLevel.name(),
                        logInfo
                    )
                )
        )
            .await({}, {
                Agl.e { Tuple2(Log.getStackTraceString(it), emptyArray()) }
            })
    }

    /**
     * This when is an expression with no else branch, so these six cases must cover every
     * LogLevel. A new constant stops compilation until it is mapped here.
     */
    fun ISystemLogger.LogLevel.name(): String {
        return when (this) {
            ISystemLogger.LogLevel.TRACE -> "trace"
            ISystemLogger.LogLevel.DEBUG -> "debug"
            ISystemLogger.LogLevel.INFO -> "info"
            ISystemLogger.LogLevel.WARN -> "warn"
            ISystemLogger.LogLevel.ERROR -> "error"
            ISystemLogger.LogLevel.FATAL -> "fatal"
        }
    }
}
