package com.zenratra.email;

public final class R {
    private R() {
    }
}
