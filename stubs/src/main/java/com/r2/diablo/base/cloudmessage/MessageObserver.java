// Stand-in for the closed Diablo push (cloud message) module: receives the messages of its types.
package com.r2.diablo.base.cloudmessage;

public interface MessageObserver {
    void onMessage(String type, String body);
}
