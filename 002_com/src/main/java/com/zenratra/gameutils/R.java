package com.zenratra.gameutils;

/**
 * SDK自身的资源
 */

public final class R {
    private R() {
    }
}
