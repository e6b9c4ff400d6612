// Stand-in for the closed UC game SDK: the older name of the game's parameters for initSdk.
package cn.tornevia.sdk.shell.open;

public class GameParamInfo extends ParamInfo {
}
