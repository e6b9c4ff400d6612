/*
 * Provides an asynchronous OAID lookup as an ITask of String, with related constants.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.task.ITask;

public interface IMsaMdidService {
    int GET_OAID_START = 17;
    int GET_OAID_RESULT = 18;
    String OAID_KEY = "oaid_key";
    ITask<String> getMdidOaid();

}
