package com.dc.angry.plugin_dc_protocol.db;

import androidx.room.Dao;
import androidx.room.Query;

/** The documents of the first version of the database, read once to carry a consent over. */
@Dao
public interface AgreementDao {
    @Query("Select * From agreement_table where language = :language")
    AgreementBean getAgreementByLanguage(String language);
}
