package com.dc.angry.base.global;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The services' configuration: one section per module (for example "plugin_lp_uc"). A service
 * reads its section when it loads.
 */
public class ServiceConfigManager {
    private final JSONObject sections;

    public ServiceConfigManager(JSONObject sections) {
        this.sections = sections == null ? new JSONObject() : sections;
    }

    /** The section {@code key} as {@code type}; a missing section reads as an empty one. */
    public <T> T read(String key, Class<T> type) {
        JSONObject section = sections.getJSONObject(key);
        if (section == null) section = new JSONObject();
        if (type.isInstance(section)) return type.cast(section);
        return JSON.parseObject(section.toJSONString(), type);
    }
}
