package com.pelrelix.emptychannel;

/**
 * Empty R
 */
public final class R {

    private R() {
    }
}
