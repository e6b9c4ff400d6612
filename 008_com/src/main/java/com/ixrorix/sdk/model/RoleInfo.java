/*
 * A plain holder for one game character and the server it is on, with a toString for readable
 * output. The five-argument constructor delegates to the six-argument one with shiftLevel 0.
 * Unlike OrderInfo, it does not implement Serializable.
 */
package com.ixrorix.sdk.model;

/**
 * 游戏角色model
 */
public class RoleInfo {
    public String roleId;       //角色ID
    public String roleName;     //角色名
    public int roleLevel;       //角色等级
    public String zoneId;       //服务器ID
    public String zoneName;     //服务器名
    public int shiftLevel;      // 角色变身等级

    public RoleInfo(String roleId, String roleName, int roleLevel, String zoneId, String zoneName) {
        this(roleId, roleName, roleLevel, zoneId, zoneName, 0);
    }

    public RoleInfo(String roleId, String roleName, int roleLevel, String zoneId, String zoneName, int shiftLevel) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.zoneId = zoneId;
        this.zoneName = zoneName;
        this.shiftLevel = shiftLevel;
    }

    @Override
    public String toString() {
        // shiftLevel is printed inside quotes although it is an int, so a value of 3 appears as
        // shiftLevel='3'.
        return "RoleInfo{" +
                "roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", zoneId='" + zoneId + '\'' +
                ", zoneName='" + zoneName + '\'' +
                ", shiftLevel='" + shiftLevel + '\'' +
                '}';
    }
}
