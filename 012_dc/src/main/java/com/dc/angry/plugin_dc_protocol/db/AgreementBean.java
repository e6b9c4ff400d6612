package com.dc.angry.plugin_dc_protocol.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A consent document as the first version of the database kept it (table agreement_table): keyed by
 * language and document type together (for example "zh-cnprivacy_policy"), its text and version.
 */
@Entity(tableName = "agreement_table")
public class AgreementBean {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "language")
    public String language = "";
    @ColumnInfo(name = "content")
    public String content;
    @ColumnInfo(name = "version")
    public String version;
}
