package com.dc.angry.inner.aop.handler

import com.dc.angry.api.aop.interfaces.IInvokeHandler
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.api.IDisposable

/** Passes a task's end on, and first lets the same call on the same service run again. */
class SyncAwaitCallback(
    private val await: IAwait<Any?>,
    private val handler: SyncMethodHandler,
    private val context: IInvokeHandler.InvokeContext
) : IAwait<Any?> {
    override fun onSubscribe(disposable: IDisposable) = await.onSubscribe(disposable)

    override fun onSuccess(value: Any?) {
        release()
        await.onSuccess(value)
    }

    override fun onError(error: Throwable) {
        release()
        await.onError(error)
    }

    private fun release() = synchronized(handler) {
        handler.removeIdentity(context.`val`.method, context.`object`.hashCode())
    }
}
