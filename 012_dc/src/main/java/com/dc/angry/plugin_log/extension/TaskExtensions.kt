/*
 * Moves delivery of each Tasker value onto the handler's sub thread, turning any throw from
 * onSuccess into onError.
 */
package com.dc.angry.plugin_log.extension

import com.dc.angry.base.task.Tasker
import com.dc.angry.base.task.api.ITaskThreadHandler

fun <T> Tasker<T>.hookThreadHandler(threadHandler: ITaskThreadHandler): Tasker<T> {
    return hookMap { o, await ->
        threadHandler.handleInSubThread {
            await.runCatching { onSuccess(o) }
                .onFailure { e -> await.onError(e) }
        }
    }
}
