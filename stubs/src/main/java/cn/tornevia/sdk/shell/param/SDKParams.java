// Stand-in for the closed UC game SDK: the named parameters of a call.
package cn.tornevia.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
