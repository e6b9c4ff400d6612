package com.r2.diablo.arch.mpass.settings.model;

import com.r2.diablo.arch.mpass.settings.host.NGEnv;
import com.r2.diablo.arch.mpass.settings.host.NGHost;

import java.util.ArrayList;
import java.util.List;

/** A row of the developer settings: a host and its environments. */
public class SettingItem {
    public final String name;
    public NGHost target;
    public final List<Option<NGEnv>> options = new ArrayList<>();

    public SettingItem(String name) {
        this.name = name;
    }
}
