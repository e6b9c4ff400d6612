package com.zeus.ads.api.plugin;

/** An ad network; getValue is its name as the game hears it. */
public enum AdPlatform {
    UC_AD("uc"), GDT_AD("gdt"), XIAOMI_AD("xiaomi"), TT_AD("tt"), HUAWEI_AD("huawei"), TEST("test");

    private final String value;

    AdPlatform(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
