package com.zeus.core.impl;

/** Which of the SDK's keys hides a value. */
public enum KeyType {
    TYPE_B, TYPE_C
}
