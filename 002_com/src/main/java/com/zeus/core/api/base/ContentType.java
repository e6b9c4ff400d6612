package com.zeus.core.api.base;

/** What a text to check is. */
public enum ContentType {
    CHAT
}
