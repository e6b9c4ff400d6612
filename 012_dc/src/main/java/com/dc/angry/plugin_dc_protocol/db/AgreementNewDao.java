/*
 * Declares the operations on protocol_new_table, the table created by the version 1 to 2
 * migration. They are an insert that replaces any row with the same language, a single-row read by
 * language, three list reads filtered on the response-language columns, and a batch update that
 * aborts on conflict.
 */
package com.dc.angry.plugin_dc_protocol.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dc.angry.plugin_dc_protocol.bean.ProtocolNewBean;

import java.util.List;

@Dao
public interface AgreementNewDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ProtocolNewBean bean);


    @Query("Select * From protocol_new_table where language= :language")
    ProtocolNewBean getProtocolData(String language);


    @Query("Select * From protocol_new_table where private_response_language= :language")
    List<ProtocolNewBean> getPrivateResponseProtocolData(String language);


    @Query("Select * From protocol_new_table where user_response_language= :language or private_response_language = :language")
    List<ProtocolNewBean> getUserAndPriResponseProtocolData(String language);


    @Query("Select * From protocol_new_table where user_response_language= :language")
    List<ProtocolNewBean> getUserResponseProtocolData(String language);


    /**
     * Returns the count of rows changed; a bean whose language has no row changes nothing.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    int updateProtocolData(List<ProtocolNewBean> list);


}
