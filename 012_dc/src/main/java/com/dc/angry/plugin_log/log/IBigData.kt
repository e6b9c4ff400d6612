/*
 * Describes the upload contract for batched log records and monitor data, with the JSON shapes
 * sent and received.
 */
package com.dc.angry.plugin_log.log

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.base.task.ITask

internal interface IBigData<T> {
    fun upload(data: LogInfo<T>, isRealTime: Boolean): ITask<LogRespBean>

    fun upload(data: MonitorInfo, isRealTime: Boolean): ITask<LogRespBean>

    /**
     * Snake-case property names carry a tag, the sending client's details and the batch of
     * records.
     */
    data class LogInfo<T>(val msg_tag: String, val client_info: ClientInfo, val data_array: List<T>) {
        data class ClientInfo(
            val device_id: String,
            val app_key: String,
            val game_id: String,
            val log_env: String,
            val sdk_version: String,
            val app_version_code: Int,
            val app_version_name: String
        )
    }

    data class MonitorInfo(val http_path: String, val data: Any)

    data class LogRespBean @JSONCreator constructor(
        @JSONField(name = "status") val status: Int,
        @JSONField(name = "info") val info: String
    )
}
