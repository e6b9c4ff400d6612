package com.zenratra.guildfriend;

public final class R {

    private R() {

    }
}
