package com.dc.angry.utils.common

import android.os.Handler
import android.os.Looper
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.task.api.ITaskThreadHandler
import java.util.concurrent.Executors

/** The SDK's threads: the main thread and a pool of worker threads. */
object UIHandler {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val workers = Executors.newCachedThreadPool { runnable ->
        Thread(runnable, "dc-angry-worker").apply { isDaemon = true }
    }

    private val subHandler = object : ITaskThreadHandler {
        override fun handleInMainThread(runnable: Action0) = runOnUiThread(runnable)
        override fun handleInSubThread(runnable: Action0) = runOnSubThread(runnable)
    }

    private val mainThreadHandler = object : ITaskThreadHandler {
        override fun handleInMainThread(runnable: Action0) = runOnUiThread(runnable)
        override fun handleInSubThread(runnable: Action0) = runOnUiThread(runnable)
    }

    fun runOnSubThread(action: Action0) {
        workers.execute { action.call() }
    }

    /** Runs at once on the main thread, or posts to it from another thread. */
    fun runOnUiThread(action: Action0) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.call() else mainHandler.post { action.call() }
    }

    /** Runs on the main thread after the delay. */
    fun postDelay(action: Action0, delayMillis: Long) {
        mainHandler.postDelayed({ action.call() }, delayMillis)
    }

    fun sleep(millis: Long) {
        try {
            Thread.sleep(millis)
        } catch (ignored: InterruptedException) {
        }
    }

    /** Task steps on worker threads. */
    @JvmStatic
    fun sub(): ITaskThreadHandler = subHandler

    /** Task steps on the main thread. */
    @JvmStatic
    fun main(): ITaskThreadHandler = mainThreadHandler
}
