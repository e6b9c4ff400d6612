package com.dc.angry.base.arch;

/** The value of a task that completes without a result. */
public final class AngryVoid {
    public static final AngryVoid INSTANCE = new AngryVoid();

    private AngryVoid() {
    }
}
