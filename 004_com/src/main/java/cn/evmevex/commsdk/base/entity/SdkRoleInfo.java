/*
 * Holds the player's role as string fields in an insertion-ordered map under camelCase keys. The
 * game fills it with setters and passes it to uploadRoleInfo. Some fields can only be set, never
 * read back by name, and are reachable only through getFields. A repeated setter overwrites the
 * earlier value, and an unset field reads as null.
 */
package cn.evmevex.commsdk.base.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/** The player's role as the game reports it. */
public class SdkRoleInfo {
    /**
     * getFields returns this map itself rather than a copy.
     */
    private final Map<String, String> fields = new LinkedHashMap<>();

    public Map<String, String> getFields() {
        return fields;
    }

    public String getRoleId() { return fields.get("roleId"); }
    public String getRoleName() { return fields.get("roleName"); }
    public String getRoleLevel() { return fields.get("roleLevel"); }
    public String getServerId() { return fields.get("serverId"); }
    public String getServerName() { return fields.get("serverName"); }
    public String getRoleCreateTime() { return fields.get("roleCreateTime"); }

    public void setRoleId(String value) { fields.put("roleId", value); }
    public void setRoleName(String value) { fields.put("roleName", value); }
    public void setRoleLevel(String value) { fields.put("roleLevel", value); }
    public void setServerId(String value) { fields.put("serverId", value); }
    public void setServerName(String value) { fields.put("serverName", value); }
    public void setRoleCreateTime(String value) { fields.put("roleCreateTime", value); }
    /**
     * From here on the fields have setters but no matching getter.
     */
    public void setGender(String value) { fields.put("gender", value); }
    public void setHasGold(String value) { fields.put("hasGold", value); }
    public void setVipLevel(String value) { fields.put("vipLevel", value); }
    public void setRolePower(String value) { fields.put("rolePower", value); }
    public void setProfession(String value) { fields.put("profession", value); }
    public void setPartyId(String value) { fields.put("partyId", value); }
    public void setPartyName(String value) { fields.put("partyName", value); }
    public void setReincarnationCount(String value) { fields.put("reincarnationCount", value); }
    public void setCharge(String value) { fields.put("charge", value); }
    public void setRoleExt(String value) { fields.put("roleExt", value); }
}
