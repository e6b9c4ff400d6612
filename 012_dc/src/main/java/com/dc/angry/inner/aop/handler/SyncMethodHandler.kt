/*
 * Keeps a method from being entered again on the same receiver while an earlier call is still in
 * progress. handleBefore records the receiver's hash code in a per-method set held in the shared
 * companion map, or marks the context with syncErr if that hash code is already there. handleAfter
 * then either turns that mark into a SyncMethodException, or releases the hash code. The release
 * happens at once for plain returns; for ITask results it is handed to SyncAwaitCallback.
 */
package com.dc.angry.inner.aop.handler

import com.dc.angry.api.aop.ano.Aop
import com.dc.angry.api.aop.interfaces.IInvokeHandler
import com.dc.angry.base.task.ITask
import java.lang.reflect.Method

class SyncMethodHandler : IInvokeHandler {

    companion object {
        // Hash codes of the receivers that currently have a call in progress, per method
        @JvmField
        val identitiesByMethod = HashMap<Method, HashSet<Int>>()
    }

    /**
     * Does nothing when the method has no set or the identity is absent; an emptied set stays in
     * the map.
     */
    internal fun removeIdentity(method: Method, identity: Int) {
        identitiesByMethod[method]?.apply {
            if (contains(identity)) {
                remove(identity)
            }
        }
    }

    @Synchronized
    override fun handleAfter(aop: Aop, context: IInvokeHandler.InvokeContext) {
        if (context.syncErr) {
            context.exception = IInvokeHandler.SyncMethodException(
                899001,
                "上次的支付事件未消耗"
            )
        } else {
            // For ITask results the identity is not released yet: the task is wrapped so that
            // awaiting it passes the caller's callback, this handler and the context to
            // SyncAwaitCallback.
            if (context.`val`.method.returnType == ITask::class.java) {
                val task = context.returnValue as ITask<Any?>
                context.returnValue = ITask<Any?> {
                    task.await(
                        SyncAwaitCallback(
                            it,
                            this@SyncMethodHandler,
                            context
                        )
                    )
                }
            } else {
                removeIdentity(context.`val`.method, context.`object`.hashCode())
            }
        }
    }

    @Synchronized
    override fun handleBefore(aop: Aop, context: IInvokeHandler.InvokeContext): Boolean {
        val identities = identitiesByMethod[context.`val`.method]
        // A repeat call on the same receiver hash returns true and sets syncErr, which handleAfter
        // turns into an exception.
        return if (identities?.contains(context.`object`.hashCode()) == true) {
            context.syncErr = true
            true
        } else {
            identitiesByMethod[context.`val`.method] =
                (identities ?: HashSet()).apply {
                    add(context.`object`.hashCode())
                }
            false
        }
    }
}
