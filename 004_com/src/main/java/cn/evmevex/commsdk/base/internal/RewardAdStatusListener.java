package cn.evmevex.commsdk.base.internal;

/** Hears how a reward ad went; no channel shows reward ads yet. */
public interface RewardAdStatusListener {
}
