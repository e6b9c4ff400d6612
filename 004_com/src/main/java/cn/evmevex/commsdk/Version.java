/*
 * Exposes the SDK version as a compile-time string constant.
 */
package cn.evmevex.commsdk;

public class Version {
	public static final String VERSION_NAME = "3.0.424";
}
