/*
 * Gives Room what it needs at run time to open the AppDatabase file. The open helper's delegate
 * creates both tables and the master table on a new file, drops the tables on a destructive
 * migration, and passes each event on to the registered callbacks. Both DAOs are built lazily on
 * first request and then kept. clearAllTables empties both tables in one transaction and then
 * compacts the file.
 */
package com.dc.angry.plugin_dc_protocol.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * AppDatabase as room-compiler writes a database (version 2: agreement_table of version 1 and
 * protocol_new_table, which the 1-to-2 migration adds); Room.databaseBuilder finds it by its name.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Stored in room_master_table on creation and passed to RoomOpenHelper as both the identity
     * and legacy hash. Room compares it with the stored value each time it opens the file, so it
     * has to change whenever the table definitions below change.
     */
    private static final String IDENTITY_HASH = "d7c1e0f2a3b4c5d6e7f8091a2b3c4d5e";
    /**
     * These fields are volatile so that the double-checked creation in the getters publishes a
     * fully built DAO to other threads.
     */
    private volatile AgreementDao _agreementDao;
    private volatile AgreementNewDao _agreementNewDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 2. On a file at a lower version, Room applies the migrations given in the
        // configuration; createAllTables runs only for a new file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `agreement_table` (`language` TEXT NOT NULL, `content` TEXT, `version` TEXT, PRIMARY KEY(`language`))");
                // The column types and NOT NULL flags mirror ProtocolNewBean: the two booleans
                // become INTEGER NOT NULL, and every String except the key may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `protocol_new_table` (`language` TEXT NOT NULL, `private_content` TEXT, `user_content` TEXT, `third_content` TEXT, `personal_content` TEXT, `private_version` TEXT, `user_version` TEXT, `is_update` INTEGER NOT NULL, `is_agree` INTEGER NOT NULL, `user_response_language` TEXT, `private_response_language` TEXT, PRIMARY KEY(`language`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `agreement_table`");
                db.execSQL("DROP TABLE IF EXISTS `protocol_new_table`");
                // mCallbacks can be null, so each hook checks it before looping.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The open database is stored first, and change tracking is set up on it, before
                // any user callback sees it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Every existing schema passes, because tables are never compared with the
                // definitions above; on open, only the identity hash is checked.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both tables are watched for changes; the two empty maps mean there are no views and no
        // shadow tables.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "agreement_table", "protocol_new_table");
    }

    /**
     * The deletes run in one transaction, so both tables empty together or not at all. Afterwards
     * the WAL checkpoint and VACUUM shrink the file, and VACUUM is skipped while an outer
     * transaction is still open, because SQLite refuses it inside one.
     */
    @Override
    public void clearAllTables() {
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `agreement_table`");
            _db.execSQL("DELETE FROM `protocol_new_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Neither DAO needs a type converter, so both map to empty lists.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(AgreementDao.class, Collections.emptyList());
        _typeConvertersMap.put(AgreementNewDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public AgreementDao getAgreementDao() {
        // Double-checked creation: the unlocked read serves the common case, and the second check
        // under the lock keeps two threads from each building a DAO.
        if (_agreementDao == null) {
            synchronized (this) {
                if (_agreementDao == null) _agreementDao = new AgreementDao_Impl(this);
            }
        }
        return _agreementDao;
    }

    @Override
    public AgreementNewDao getAgreementNewDao() {
        if (_agreementNewDao == null) {
            synchronized (this) {
                if (_agreementNewDao == null) _agreementNewDao = new AgreementNewDao_Impl(this);
            }
        }
        return _agreementNewDao;
    }
}
