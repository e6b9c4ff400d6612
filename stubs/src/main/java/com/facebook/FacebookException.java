// Stand-in for the closed Facebook SDK: a failed Facebook request.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
