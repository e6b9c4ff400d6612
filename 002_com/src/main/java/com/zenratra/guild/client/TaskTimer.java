/*
 * Holds at most one java.util.Timer at a time: schedule replaces any running timer, and cancel
 * stops it and drops it so the next schedule starts fresh.
 */
package com.zenratra.guild.client;

import java.util.Timer;
import java.util.TimerTask;

/** Calls its listener every period (ms) after a delay (ms) on a timer thread, until cancelled. */
public class TaskTimer {
    public interface TimerListener {
        void onTick();
    }

    private TimerListener listener;
    private Timer timer;

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public synchronized void schedule(int delay, int period) {
        // Cancelling first keeps a single timer per TaskTimer, because schedule and cancel are the
        // only places that write the field and both are synchronized.
        cancel();
        // The thread is a daemon, so a timer left running does not by itself keep the JVM from
        // exiting.
        timer = new Timer("guild-timer", true);
        // Because the rate is fixed, ticks that follow a late tick come sooner, which keeps the
        // average period.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTick();
                }
            }
        }, delay, period);
    }

    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
