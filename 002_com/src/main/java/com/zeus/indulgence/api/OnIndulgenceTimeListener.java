package com.zeus.indulgence.api;

/** The anti-addiction clock: the play time left for the player now, in milliseconds. */
public interface OnIndulgenceTimeListener {
    void onTick(long leftTime);
}
