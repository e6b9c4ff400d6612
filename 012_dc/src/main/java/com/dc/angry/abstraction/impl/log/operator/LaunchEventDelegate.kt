package com.dc.angry.abstraction.impl.log.operator

import android.app.Application

/** What the launch events need to know of the process. */
object LaunchEventDelegate {
    /** Whether this is the app's main process (not a service's own process). */
    @JvmStatic
    fun isMainProcess(application: Application): Boolean = Application.getProcessName() == application.packageName
}
