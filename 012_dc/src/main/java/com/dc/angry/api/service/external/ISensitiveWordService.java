/*
 * Text-screening contract: init takes an access id and a secret, checkWords returns a code and
 * message for a role's content, and checkNickname gives a boolean.
 */
package com.dc.angry.api.service.external;

public interface ISensitiveWordService {

    class SensitiveWordResult {
        public int code;
        public String message;

        public SensitiveWordResult(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    void init(String accessId, String secret);

    SensitiveWordResult checkWords(String roleId, String rolename, String content);

    boolean checkNickname(String name);
}
