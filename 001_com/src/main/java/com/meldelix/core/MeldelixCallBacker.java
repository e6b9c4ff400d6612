package com.meldelix.core;

/** Receives the Meldelix results, with the codes of com.utils.core.SDKCallbacker. */
public interface MeldelixCallBacker {
    void finish(int resultCode, String data);
}
