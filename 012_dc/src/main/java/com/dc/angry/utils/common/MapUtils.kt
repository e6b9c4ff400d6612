package com.dc.angry.utils.common

import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/** Conversions between the user center's ids and the older SDK's names, and between tasks and coroutines. */
object MapUtils {
    /** The old login type name of a numeric login type id, or the id where there is none. */
    private val oldLoginTypes = mapOf("152" to "qq", "161" to "weixin", "517" to "uc")

    fun newLoginTypeIdConvertToOld(loginType: String?): String? = oldLoginTypes[loginType] ?: loginType

    /** Waits for a task: its value, or its error thrown. */
    suspend fun <T> forTask(task: ITask<T>): T = suspendCoroutine { continuation ->
        task.await(object : Tasker.StubAwait<T>() {
            override fun onSuccess(value: T) = continuation.resume(value)
            override fun onError(error: Throwable) = continuation.resumeWithException(error)
        })
    }

    /** Runs [block] on [context] and waits until it resumes the continuation; what it throws ends the wait. */
    suspend fun <T> suspendWithTryCatch(context: CoroutineContext, block: (Continuation<T>) -> Unit): T = withContext(context) {
        suspendCoroutine { continuation ->
            try {
                block(continuation)
            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }
        }
    }
}
