package com.dc.angry.inner.service.helper;

import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.base.apt.ano.ServiceProvider;

/** The data-migration helper; nothing calls its members yet. */
@ServiceProvider(IMigrateDataHelper.class)
public class MigrateDataHelper implements IMigrateDataHelper {
}
