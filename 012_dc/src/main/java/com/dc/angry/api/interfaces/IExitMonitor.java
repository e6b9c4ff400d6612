package com.dc.angry.api.interfaces;

/** A third party (a channel SDK) that takes over the game's exit. */
public interface IExitMonitor {
    boolean willThirdPartInvokeExit();

    boolean isProvideUI();
}
