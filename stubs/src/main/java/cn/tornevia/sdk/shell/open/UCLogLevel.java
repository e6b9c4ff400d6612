// Stand-in for the closed UC game SDK: how much the SDK logs ("logLevel" of initSdk).
package cn.tornevia.sdk.shell.open;

public enum UCLogLevel {
    DEBUG
}
