// Stand-in for the closed UC game SDK: the named parameters of a call.
package cn.tornevia.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
    public SDKParams() {
    }

    /** Parameters that start with one entry (for example "gameParams" and the game's ParamInfo). */
    public SDKParams(String key, Object value) {
        put(key, value);
    }
}
