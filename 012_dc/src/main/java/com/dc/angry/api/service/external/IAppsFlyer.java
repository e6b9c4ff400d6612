/*
 * Gives the pre-install value as a task and the id synchronously.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.task.ITask;

/** AppsFlyer attribution ids. */
public interface IAppsFlyer {
    ITask<String> getAfPreInstalled();

    String getAfId();
}
