/*
 * Declares the account service type and its error, which carries an SDK code plus the backend's
 * own code and message.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.ex.DcEx;

/** The user's account at the user center. */
public interface IAccountService {
    class AccountEx extends DcEx {
        public AccountEx(String message, int code, Throwable throwable, Integer errorCode, String errorMessage) {
            super(message, code, throwable, errorCode, errorMessage);
        }
    }
}
