/*
 * Runs log work off the main thread through a bounded three-thread common pool and a two-thread
 * database pool, and posts to the main thread through a Handler. Threads from both pools report
 * failures to onUncaughtException, which keeps the latest message and forwards the first three
 * throwables to the inner log service. Common-pool rejections forward only the first one to that
 * service before throwing.
 */
package com.dc.angry.plugin_log.helper

import android.os.Handler
import android.os.Looper
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.internal.ILogInnerService
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.task.api.ITaskThreadHandler
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.log.Agl
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

internal object ThreadHelper : ITaskThreadHandler {

    private val mainHandler = Handler(Looper.getMainLooper())

    private val commonThreadCount = AtomicInteger(0)
    private val databaseThreadCount = AtomicInteger(0)

    /**
     * Holds the last uncaught failure, overwritten each time and read through getUncaughtMessage.
     */
    private val uncaughtMessage = AtomicReference<String?>(null)
    private val uncaughtCount = AtomicInteger()
    private val rejectedCount = AtomicInteger()

    private var logInnerService: ILogInnerService? = null//内部log服务实例

    /**
     * Three fixed threads with a queue of 1000, so a task is rejected only when all three are busy
     * and the queue is full.
     */
    private val commonExecutor = ThreadPoolExecutor(
        3,
        3,
        30L,
        TimeUnit.SECONDS,
        LinkedBlockingDeque(1000),
        { r -> newCommonThread(r) },
        { r, e -> onTaskRejected(r, e) },
    ).apply {
        // Lets idle core threads exit after 30 seconds, so the pool can shrink to zero between
        // bursts.
        allowCoreThreadTimeOut(true)
    }


    /**
     * The unbounded queue makes tasks wait instead of being rejected for capacity, and its two
     * threads never time out.
     */
    val databaseExecutor = ThreadPoolExecutor(
        2,
        2,
        0L,
        TimeUnit.MILLISECONDS,
        LinkedBlockingDeque(),
        { r -> newDatabaseThread(r) },
    )

    private fun newCommonThread(r: Runnable): Thread {
        val thread = Thread(
            r,
            "log_thread_common_${commonThreadCount.getAndIncrement()}-${DeviceUtil.getStackThreadId()}"
        )
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler(::onUncaughtException)
        return thread
    }

    private fun newDatabaseThread(r: Runnable): Thread {
        val thread = Thread(
            r,
            "log_thread_database_${databaseThreadCount.getAndIncrement()}-${DeviceUtil.getStackThreadId()}"
        )
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler(::onUncaughtException)
        return thread
    }

    fun onUncaughtException(t: Thread, e: Throwable) {
        uncaughtMessage.set("Aborted due to previously uncaught exception in the '${t.name}' thread: ${e.toString().take(1000)}")
        // andIncrement returns the old value, so calls 0, 1 and 2 report and the fourth call
        // onward only logs.
        if (uncaughtCount.andIncrement < 3) {
            getLogInnerService()?.internal(e)
        }
        Agl.e(
            "ThreadHelper.uncaughtExceptionHandler: uncaughtCount = ${uncaughtCount.get()}, thread = ${t.name}, throwable = $e"
        )
    }

    fun onTaskRejected(task: Runnable, exceptor: ThreadPoolExecutor) {
        val message = "Task $task rejected from $exceptor"
        // Only the very first rejection reaches the inner service, and later ones are just logged.
        if (rejectedCount.andIncrement < 1) {
            getLogInnerService()?.internal(RejectedExecutionException(message))
        }
        Agl.e(
            "ThreadHelper.rejectedExecutionExceptionHandler: rejectedCount = ${rejectedCount.get()}, message = $message"
        )
        // Rethrown so the caller of execute, such as handleInSubThread, sees the rejection.
        throw RejectedExecutionException(message)
    }

    fun getUncaughtMessage(): String? = uncaughtMessage.get()

    override fun handleInMainThread(runnable: Action0?) {
        mainHandler.post { runOnMainThread(runnable) }
    }

    override fun handleInSubThread(runnable: Action0?) {
        commonExecutor.execute { runOnSubThread(runnable) }
    }

    private fun runOnSubThread(runnable: Action0?) {
        runnable?.call()
    }

    private fun runOnMainThread(runnable: Action0?) {
        runnable?.call()
    }

    fun runDelayed(delayInMillis: Long, runnable: Runnable) {
        mainHandler.postDelayed(runnable, delayInMillis)
    }

    /**
     * Retries the lookup on every call until a service is found, then returns the cached one.
     */
    fun getLogInnerService(): ILogInnerService? {
        if (logInnerService == null) {
            logInnerService = ServiceFinderProxy.findService(ILogInnerService::class.java)
        }
        return logInnerService
    }
}
