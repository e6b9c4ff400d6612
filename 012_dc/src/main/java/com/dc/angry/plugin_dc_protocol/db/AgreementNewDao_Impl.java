/*
 * Carries out each AgreementNewDao operation against protocol_new_table through a RoomDatabase.
 * The constructor builds two reusable statement adapters, one for INSERT OR REPLACE and one for
 * UPDATE OR ABORT keyed on language. Both bind the same eleven columns in the same order, with
 * booleans stored as 1 or 0. Writes run inside a transaction that is marked successful only after
 * the adapter returns, so a thrown error rolls the work back. Reads borrow a pooled
 * RoomSQLiteQuery, bind the language argument, map each cursor row into a fresh ProtocolNewBean,
 * and close the cursor and release the statement in finally.
 */
package com.dc.angry.plugin_dc_protocol.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dc.angry.plugin_dc_protocol.bean.ProtocolNewBean;

import java.util.ArrayList;
import java.util.List;

public final class AgreementNewDao_Impl implements AgreementNewDao {

    /**
     * Database passed in at construction; every method runs its statement and transaction through
     * it, and both adapters are built on it.
     */
    private final RoomDatabase db;

    /**
     * Reused for every insert call; its statement text comes from createQuery and its values are
     * filled per bean by bind.
     */
    private final EntityInsertionAdapter<ProtocolNewBean> __insertionAdapterOfProtocolNewBean;

    /**
     * Reused for every batch update; it binds twelve parameters per bean, the last one choosing
     * which row to change.
     */
    private final EntityDeletionOrUpdateAdapter<ProtocolNewBean> __updateAdapterOfProtocolNewBean;

    /**
     * Stores the database and builds both adapters once, so each DAO call reuses them instead of
     * rebuilding statement objects.
     */
    public AgreementNewDao_Impl(RoomDatabase database) {
        this.db = database;
        this.__insertionAdapterOfProtocolNewBean = new EntityInsertionAdapter<ProtocolNewBean>(database) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder numbering that bind must follow:
                // position 1 is language and position 11 is private_response_language. OR REPLACE
                // means a bean whose language already exists as a key removes the old row and
                // writes this one in its place.
                return "INSERT OR REPLACE INTO `protocol_new_table` (`language`,`private_content`,`user_content`,`third_content`,`personal_content`,`private_version`,`user_version`,`is_update`,`is_agree`,`user_response_language`,`private_response_language`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProtocolNewBean value) {
                // Each nullable String field binds SQL NULL when it is null rather than passing
                // null to bindString. The table declares language NOT NULL, so a null language
                // makes the insert fail.
                if (value.getLanguage() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getLanguage());
                }
                if (value.getPrivate_content() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPrivate_content());
                }
                if (value.getUser_content() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUser_content());
                }
                if (value.getThird_content() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getThird_content());
                }
                if (value.getPersonal_content() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPersonal_content());
                }
                if (value.getPrivate_version() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPrivate_version());
                }
                if (value.getUser_version() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getUser_version());
                }
                // Booleans become 1 or 0 in the INTEGER NOT NULL column; the readers below turn
                // any nonzero value back into true.
                final int _tmp;
                _tmp = value.isIs_update() ? 1 : 0;
                stmt.bindLong(8, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isIs_agree() ? 1 : 0;
                stmt.bindLong(9, _tmp_1);
                if (value.getUser_response_language() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getUser_response_language());
                }
                if (value.getPrivate_response_language() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getPrivate_response_language());
                }
            }
        };
        // Update adapter; unlike the insert path it never creates rows, so a bean whose language
        // is absent adds 0 to the count.
        this.__updateAdapterOfProtocolNewBean = new EntityDeletionOrUpdateAdapter<ProtocolNewBean>(database) {
            @Override
            public String createQuery() {
                // The eleven SET values use positions 1 to 11 in the same order as the insert, and
                // position 12 feeds the WHERE clause. OR ABORT stops the statement on a constraint
                // violation and throws instead of replacing anything.
                return "UPDATE OR ABORT `protocol_new_table` SET `language` = ?,`private_content` = ?,`user_content` = ?,`third_content` = ?,`personal_content` = ?,`private_version` = ?,`user_version` = ?,`is_update` = ?,`is_agree` = ?,`user_response_language` = ?,`private_response_language` = ? WHERE `language` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProtocolNewBean value) {
                if (value.getLanguage() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getLanguage());
                }
                if (value.getPrivate_content() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPrivate_content());
                }
                if (value.getUser_content() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUser_content());
                }
                if (value.getThird_content() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getThird_content());
                }
                if (value.getPersonal_content() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPersonal_content());
                }
                if (value.getPrivate_version() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPrivate_version());
                }
                if (value.getUser_version() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getUser_version());
                }
                final int _tmp;
                _tmp = value.isIs_update() ? 1 : 0;
                stmt.bindLong(8, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isIs_agree() ? 1 : 0;
                stmt.bindLong(9, _tmp_1);
                if (value.getUser_response_language() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getUser_response_language());
                }
                if (value.getPrivate_response_language() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getPrivate_response_language());
                }
                // Position 12 binds language again to pick the row, so SET language = ? at
                // position 1 writes back the same key. A bean cannot move its row to another
                // language through this update. A null language matches no row, because language =
                // NULL is never true in SQL.
                if (value.getLanguage() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getLanguage());
                }
            }
        };
    }

    /**
     * Returns the row id that insertAndReturnId reports for the written bean, with the insert
     * wrapped in its own transaction.
     */
    @Override
    public long insert(final ProtocolNewBean bean) {
        // Throws if called from inside a suspending Room transaction, where this blocking form is
        // not allowed.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Acquires the adapter's prepared statement, fills it through bind above, runs it and
            // returns the row id.
            long _result = __insertionAdapterOfProtocolNewBean.insertAndReturnId(bean);
            // Reached only when the insert did not throw; without this mark, endTransaction in
            // finally rolls the write back.
            db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on success and on exception and commits only when the transaction was marked
            // successful, so the transaction is not left open.
            db.endTransaction();
        }
    }

    /**
     * Applies every bean in the list within one transaction and returns the number of rows
     * changed. Example: beans for en, fr and de where only en and fr exist give 2, and no de row
     * is created.
     */
    @Override
    public int updateProtocolData(final List<ProtocolNewBean> list) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handleMultiple runs the bound UPDATE once per bean and sums the affected-row counts;
            // an empty list returns 0. If any bean triggers an abort, the exception skips
            // setTransactionSuccessful, so updates already applied for earlier beans are rolled
            // back too.
            int _total = __updateAdapterOfProtocolNewBean.handleMultiple(list);
            db.setTransactionSuccessful();
            return _total;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the row whose language equals the argument, or null when there is none. With
     * language as the table key, at most one row can match.
     */
    @Override
    public ProtocolNewBean getProtocolData(final String language) {
        final String _sql = "Select * From protocol_new_table where language= ?";
        // Borrows a pooled query object sized for one argument; it has to be released after use,
        // which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument is bound as SQL NULL, and language = NULL never matches, so a null
        // argument returns null rather than throwing.
        if (language == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        db.assertNotSuspendingTransaction();
        // false asks for the cursor as-is rather than a copy, so it stays tied to the database
        // until closed; null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Column positions are looked up by name once before reading; a missing column throws
            // instead of reading the wrong field.
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfPrivateContent = CursorUtil.getColumnIndexOrThrow(_cursor, "private_content");
            final int _cursorIndexOfUserContent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_content");
            final int _cursorIndexOfThirdContent = CursorUtil.getColumnIndexOrThrow(_cursor, "third_content");
            final int _cursorIndexOfPersonalContent = CursorUtil.getColumnIndexOrThrow(_cursor, "personal_content");
            final int _cursorIndexOfPrivateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "private_version");
            final int _cursorIndexOfUserVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "user_version");
            final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_update");
            final int _cursorIndexOfIsAgree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_agree");
            final int _cursorIndexOfUserResponseLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_response_language");
            final int _cursorIndexOfPrivateResponseLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_response_language");
            final ProtocolNewBean _result;
            // Only the first row is read; moveToFirst returning false means the result was empty.
            if(_cursor.moveToFirst()) {
                _result = new ProtocolNewBean();
                _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                _result.setPrivate_content(_cursor.getString(_cursorIndexOfPrivateContent));
                _result.setUser_content(_cursor.getString(_cursorIndexOfUserContent));
                _result.setThird_content(_cursor.getString(_cursorIndexOfThirdContent));
                _result.setPersonal_content(_cursor.getString(_cursorIndexOfPersonalContent));
                _result.setPrivate_version(_cursor.getString(_cursorIndexOfPrivateVersion));
                _result.setUser_version(_cursor.getString(_cursorIndexOfUserVersion));
                final int _tmp;
                // The stored INTEGER is read back as a boolean by testing for nonzero, so 1 gives
                // true and 0 gives false.
                _tmp = _cursor.getInt(_cursorIndexOfIsUpdate);
                _result.setIs_update(_tmp != 0);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsAgree);
                _result.setIs_agree(_tmp_1 != 0);
                _result.setUser_response_language(_cursor.getString(_cursorIndexOfUserResponseLanguage));
                _result.setPrivate_response_language(_cursor.getString(_cursorIndexOfPrivateResponseLanguage));
            } else {
                // No matching row: callers receive null and must check for it.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to the pool, and both steps
            // happen even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists every row whose private_response_language equals the argument. No match, or a null
     * argument, yields an empty list rather than null.
     */
    @Override
    public List<ProtocolNewBean> getPrivateResponseProtocolData(final String language) {
        final String _sql = "Select * From protocol_new_table where private_response_language= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (language == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfPrivateContent = CursorUtil.getColumnIndexOrThrow(_cursor, "private_content");
            final int _cursorIndexOfUserContent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_content");
            final int _cursorIndexOfThirdContent = CursorUtil.getColumnIndexOrThrow(_cursor, "third_content");
            final int _cursorIndexOfPersonalContent = CursorUtil.getColumnIndexOrThrow(_cursor, "personal_content");
            final int _cursorIndexOfPrivateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "private_version");
            final int _cursorIndexOfUserVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "user_version");
            final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_update");
            final int _cursorIndexOfIsAgree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_agree");
            final int _cursorIndexOfUserResponseLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_response_language");
            final int _cursorIndexOfPrivateResponseLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_response_language");
            // Capacity is preset to the row count so the list does not grow while it fills.
            final List<ProtocolNewBean> _result = new ArrayList<ProtocolNewBean>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once, in
            // cursor order.
            while(_cursor.moveToNext()) {
                final ProtocolNewBean _item;
                _item = new ProtocolNewBean();
                _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                _item.setPrivate_content(_cursor.getString(_cursorIndexOfPrivateContent));
                _item.setUser_content(_cursor.getString(_cursorIndexOfUserContent));
                _item.setThird_content(_cursor.getString(_cursorIndexOfThirdContent));
                _item.setPersonal_content(_cursor.getString(_cursorIndexOfPersonalContent));
                _item.setPrivate_version(_cursor.getString(_cursorIndexOfPrivateVersion));
                _item.setUser_version(_cursor.getString(_cursorIndexOfUserVersion));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsUpdate);
                _item.setIs_update(_tmp != 0);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsAgree);
                _item.setIs_agree(_tmp_1 != 0);
                _item.setUser_response_language(_cursor.getString(_cursorIndexOfUserResponseLanguage));
                _item.setPrivate_response_language(_cursor.getString(_cursorIndexOfPrivateResponseLanguage));
                // Each row gets its own bean, so callers can change one item without affecting the
                // others.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Matches rows where either response-language column equals the argument. A row with both
     * columns equal to it is returned only once, because each row is tested against the whole
     * WHERE clause a single time.
     */
    @Override
    public List<ProtocolNewBean> getUserAndPriResponseProtocolData(final String language) {
        final String _sql = "Select * From protocol_new_table where user_response_language= ? or private_response_language = ?";
        // Two placeholders need two bindings, even though both take the same value.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (language == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        // The second placeholder, for private_response_language, gets the same value, so one
        // argument drives both conditions.
        _argIndex = 2;
        if (language == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfPrivateContent = CursorUtil.getColumnIndexOrThrow(_cursor, "private_content");
            final int _cursorIndexOfUserContent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_content");
            final int _cursorIndexOfThirdContent = CursorUtil.getColumnIndexOrThrow(_cursor, "third_content");
            final int _cursorIndexOfPersonalContent = CursorUtil.getColumnIndexOrThrow(_cursor, "personal_content");
            final int _cursorIndexOfPrivateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "private_version");
            final int _cursorIndexOfUserVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "user_version");
            final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_update");
            final int _cursorIndexOfIsAgree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_agree");
            final int _cursorIndexOfUserResponseLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_response_language");
            final int _cursorIndexOfPrivateResponseLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_response_language");
            final List<ProtocolNewBean> _result = new ArrayList<ProtocolNewBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ProtocolNewBean _item;
                _item = new ProtocolNewBean();
                _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                _item.setPrivate_content(_cursor.getString(_cursorIndexOfPrivateContent));
                _item.setUser_content(_cursor.getString(_cursorIndexOfUserContent));
                _item.setThird_content(_cursor.getString(_cursorIndexOfThirdContent));
                _item.setPersonal_content(_cursor.getString(_cursorIndexOfPersonalContent));
                _item.setPrivate_version(_cursor.getString(_cursorIndexOfPrivateVersion));
                _item.setUser_version(_cursor.getString(_cursorIndexOfUserVersion));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsUpdate);
                _item.setIs_update(_tmp != 0);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsAgree);
                _item.setIs_agree(_tmp_1 != 0);
                _item.setUser_response_language(_cursor.getString(_cursorIndexOfUserResponseLanguage));
                _item.setPrivate_response_language(_cursor.getString(_cursorIndexOfPrivateResponseLanguage));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the same mapping as the other list reads, filtered on user_response_language only. No
     * match, or a null argument, gives an empty list.
     */
    @Override
    public List<ProtocolNewBean> getUserResponseProtocolData(final String language) {
        final String _sql = "Select * From protocol_new_table where user_response_language= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (language == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfPrivateContent = CursorUtil.getColumnIndexOrThrow(_cursor, "private_content");
            final int _cursorIndexOfUserContent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_content");
            final int _cursorIndexOfThirdContent = CursorUtil.getColumnIndexOrThrow(_cursor, "third_content");
            final int _cursorIndexOfPersonalContent = CursorUtil.getColumnIndexOrThrow(_cursor, "personal_content");
            final int _cursorIndexOfPrivateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "private_version");
            final int _cursorIndexOfUserVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "user_version");
            final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_update");
            final int _cursorIndexOfIsAgree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_agree");
            final int _cursorIndexOfUserResponseLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_response_language");
            final int _cursorIndexOfPrivateResponseLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_response_language");
            // Presized to the cursor's row count; an empty cursor yields an empty list.
            final List<ProtocolNewBean> _result = new ArrayList<ProtocolNewBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ProtocolNewBean _item;
                _item = new ProtocolNewBean();
                _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                _item.setPrivate_content(_cursor.getString(_cursorIndexOfPrivateContent));
                _item.setUser_content(_cursor.getString(_cursorIndexOfUserContent));
                _item.setThird_content(_cursor.getString(_cursorIndexOfThirdContent));
                _item.setPersonal_content(_cursor.getString(_cursorIndexOfPersonalContent));
                _item.setPrivate_version(_cursor.getString(_cursorIndexOfPrivateVersion));
                _item.setUser_version(_cursor.getString(_cursorIndexOfUserVersion));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsUpdate);
                _item.setIs_update(_tmp != 0);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsAgree);
                _item.setIs_agree(_tmp_1 != 0);
                _item.setUser_response_language(_cursor.getString(_cursorIndexOfUserResponseLanguage));
                _item.setPrivate_response_language(_cursor.getString(_cursorIndexOfPrivateResponseLanguage));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
