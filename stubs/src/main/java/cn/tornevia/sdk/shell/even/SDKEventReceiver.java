// Stand-in for the closed UC game SDK: the base of the objects that receive its events.
package cn.tornevia.sdk.shell.even;

/**
 * A receiver's methods marked {@link Subscribe} are called by {@link cn.uc.gamesdk.UCGameSdk} for
 * their event.
 */
public abstract class SDKEventReceiver {
}
