// Stand-in for the closed Qiyu customer-service SDK: the SDK is about to ask for permissions, for a
// scene (1 video, 4-6 media, 7 camera, 8 voice, 10 notifications).
package com.qiyukf.unicorn.api.event.entry;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissionEventEntry {
    private final int scenesType;
    private final List<String> permissionList;

    public RequestPermissionEventEntry(int scenesType, List<String> permissionList) {
        this.scenesType = scenesType;
        this.permissionList = new ArrayList<>(permissionList);
    }

    public int getScenesType() {
        return scenesType;
    }

    public List<String> getPermissionList() {
        return permissionList;
    }
}
