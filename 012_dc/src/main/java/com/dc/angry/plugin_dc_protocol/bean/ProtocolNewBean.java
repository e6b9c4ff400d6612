/*
 * Room maps each private field to the column named in its ColumnInfo and reaches it through the
 * paired getter and setter. A field or column name changed here without matching the CREATE TABLE
 * statement in AppDatabase_Impl stops matching the table. The two public Ignore fields are outside
 * that mapping and carry data in memory only.
 */
package com.dc.angry.plugin_dc_protocol.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * The consent documents of one language as the device keeps them (table protocol_new_table of
 * dc_protocol.db): their texts and versions, whether the player agreed and whether a newer version
 * waits. protocolContent and errorInfo are the last answer of the gateway and are not stored.
 */
@Entity(tableName = "protocol_new_table")
public class ProtocolNewBean {
    /**
     * The key must never be null. The empty-string default keeps a bean built with new valid
     * before setLanguage runs, and the table holds one row per language.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "language")
    private String language = "";
    @ColumnInfo(name = "private_content")
    private String private_content;
    @ColumnInfo(name = "user_content")
    private String user_content;
    @ColumnInfo(name = "third_content")
    private String third_content;
    @ColumnInfo(name = "personal_content")
    private String personal_content;
    @ColumnInfo(name = "private_version")
    private String private_version;
    @ColumnInfo(name = "user_version")
    private String user_version;
    /**
     * Both booleans are stored as INTEGER NOT NULL, so, unlike the String columns, they can never
     * read back as null.
     */
    @ColumnInfo(name = "is_update")
    private boolean is_update;
    @ColumnInfo(name = "is_agree")
    private boolean is_agree;
    @ColumnInfo(name = "user_response_language")
    private String user_response_language;
    @ColumnInfo(name = "private_response_language")
    private String private_response_language;
    /**
     * These are not columns, so a bean read back from the table always has both fields null; they
     * must be filled again from each gateway answer.
     */
    @Ignore
    public String protocolContent;
    @Ignore
    public String errorInfo;

    /**
     * Room uses these accessors for every private column field, both when binding a row to write
     * and when building a bean from a cursor.
     */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPrivate_content() {
        return private_content;
    }

    public void setPrivate_content(String private_content) {
        this.private_content = private_content;
    }

    public String getUser_content() {
        return user_content;
    }

    public void setUser_content(String user_content) {
        this.user_content = user_content;
    }

    public String getThird_content() {
        return third_content;
    }

    public void setThird_content(String third_content) {
        this.third_content = third_content;
    }

    public String getPersonal_content() {
        return personal_content;
    }

    public void setPersonal_content(String personal_content) {
        this.personal_content = personal_content;
    }

    public String getPrivate_version() {
        return private_version;
    }

    public void setPrivate_version(String private_version) {
        this.private_version = private_version;
    }

    public String getUser_version() {
        return user_version;
    }

    public void setUser_version(String user_version) {
        this.user_version = user_version;
    }

    public String getUser_response_language() {
        return user_response_language;
    }

    public void setUser_response_language(String user_response_language) {
        this.user_response_language = user_response_language;
    }

    public String getPrivate_response_language() {
        return private_response_language;
    }

    public void setPrivate_response_language(String private_response_language) {
        this.private_response_language = private_response_language;
    }

    /**
     * The boolean getters use the is- prefix in front of the field name, which gives the doubled
     * isIs_ form for is_update and is_agree.
     */
    public boolean isIs_update() {
        return is_update;
    }

    public void setIs_update(boolean is_update) {
        this.is_update = is_update;
    }

    public boolean isIs_agree() {
        return is_agree;
    }

    public void setIs_agree(boolean is_agree) {
        this.is_agree = is_agree;
    }
}
