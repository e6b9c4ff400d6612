package com.dc.angry.api.service.external;

/** The share panel of the SDK. */
public interface IDCShareService {
}
