// Stand-in for the closed UC game SDK: the screen orientation of the SDK's own screens.
package cn.tornevia.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT, LANDSCAPE
}
