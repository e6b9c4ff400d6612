/*
 * Runs AgreementDao's single lookup against agreement_table. It binds the key, queries on the
 * calling thread, and copies at most the first row into a new AgreementBean. The pooled statement
 * and the cursor are both released in the finally block, whether or not a row was found.
 */
package com.dc.angry.plugin_dc_protocol.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/** AgreementDao as room-compiler writes a DAO: the query with its argument bound, read on the caller's thread. */
public final class AgreementDao_Impl implements AgreementDao {
    private final RoomDatabase __db;

    public AgreementDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public AgreementBean getAgreementByLanguage(final String language) {
        final String _sql = "Select * From agreement_table where language = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null key is bound as SQL NULL, and language = NULL is never true in SQL, so such a
        // call finds no row and returns null.
        if (language == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, language);
        }
        // This query blocks the calling thread, so Room refuses to run it inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, so their order in the table does not matter; a
            // missing column throws instead of reading the wrong one.
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            // Stays null when no row has the key, so callers get null, not an empty bean.
            AgreementBean _result = null;
            if (_cursor.moveToFirst()) {
                _result = new AgreementBean();
                _result.language = _cursor.getString(_cursorIndexOfLanguage);
                _result.content = _cursor.getString(_cursorIndexOfContent);
                _result.version = _cursor.getString(_cursorIndexOfVersion);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
