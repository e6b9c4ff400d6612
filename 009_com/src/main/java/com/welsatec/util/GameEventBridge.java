package com.welsatec.util;

/** The C++ game's events from Java; the game's native library implements them. */
public class GameEventBridge {

    public static native void OnRotate(int orientation, int rotation);

    public static native void OnInputText(String text, int length);
}
