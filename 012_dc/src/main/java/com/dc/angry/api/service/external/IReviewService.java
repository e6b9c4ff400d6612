/*
 * Declares a single asynchronous check whose ITask yields a Boolean result.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.task.ITask;

/**
 * 审核模块
 */
public interface IReviewService {
    ITask<Boolean> review();
}
