package com.zenratra.auth.m;

/** How an account signs in; getName is the name that the game's script uses. */
public enum SType {
    OTHERS("others"), OPPO("oppo"), VIVO("vivo"), EMAIL("email"), FACEBOOK("facebook"), GOOGLE("google"),
    WECHAT("wechat"), TWITER("twiter"), QQ("qq"), MI("mi"), HUAWEI("huawei"), ADJUST("adjust"), AMAZON("amazon"),
    IDFA("idfa"), ANDROID_DID("android_id"), OTHER_DID("otherdid"), PASSWORD("password"), PHONE("phone"),
    MOVESID("movesid"), MOVEUSER("moveuser");

    private final String name;

    SType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The type of a script name; OTHERS for an unknown one. */
    public static SType fromName(String name) {
        for (SType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return OTHERS;
    }
}
