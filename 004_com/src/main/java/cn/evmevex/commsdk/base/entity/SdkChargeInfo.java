/*
 * Collects what the game charges for as string fields in an insertion-ordered map under snake_case
 * keys. YYXXCommSdk.charge copies every entry of getFields into the order request, so the keys
 * written here are the keys the SDK server receives. Setting a field again overwrites it; a field
 * never set is absent from the request, and its getter returns null.
 */
package cn.evmevex.commsdk.base.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/** What the game charges for, sent to the SDK server as the order's fields. */
public class SdkChargeInfo {
    /**
     * getFields hands out this map itself, so entries added through it also reach the order.
     */
    private final Map<String, String> fields = new LinkedHashMap<>();

    public Map<String, String> getFields() {
        return fields;
    }

    /**
     * Reads back the stored string; it is null until setPay_money runs.
     */
    public String getPay_money() {
        return fields.get("pay_money");
    }

    public String getProduct_name() {
        return fields.get("product_name");
    }

    public void setServer_id(String value) { fields.put("server_id", value); }
    public void setServer_name(String value) { fields.put("server_name", value); }
    public void setRole_id(String value) { fields.put("role_id", value); }
    public void setRole_name(String value) { fields.put("role_name", value); }
    public void setRole_level(String value) { fields.put("role_level", value); }
    public void setHasGold(String value) { fields.put("has_gold", value); }
    public void setVip_level(String value) { fields.put("vip_level", value); }
    public void setGame_no(String value) { fields.put("game_no", value); }
    public void setProduct_name(String value) { fields.put("product_name", value); }
    /** In fen. */
    public void setPay_money(String value) { fields.put("pay_money", value); }
    public void setProduct_id(String value) { fields.put("product_id", value); }
    public void setOrder_name(String value) { fields.put("order_name", value); }
    public void setRadio(String value) { fields.put("radio", value); }
    public void setOrder_desc(String value) { fields.put("order_desc", value); }
    public void setCount(String value) { fields.put("count", value); }
    public void setParty_name(String value) { fields.put("party_name", value); }
    public void setParty_id(String value) { fields.put("party_id", value); }
    /**
     * The method names mix cases, but every key is snake_case: setHasGold writes "has_gold",
     * setReincarnationCount "reincarnation_count", setRoleCreateTime "role_create_time".
     */
    public void setReincarnationCount(String value) { fields.put("reincarnation_count", value); }
    public void setExt(String value) { fields.put("ext", value); }
    public void setRoleCreateTime(String value) { fields.put("role_create_time", value); }
}
