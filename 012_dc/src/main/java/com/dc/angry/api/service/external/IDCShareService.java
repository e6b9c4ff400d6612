package com.dc.angry.api.service.external;

import com.dc.angry.base.task.ITask;

/** The share panel of the SDK: the player picks a share service, which then shares. */
public interface IDCShareService {
    ITask<String> share(IShareService.ShareInfo shareInfo);
}
