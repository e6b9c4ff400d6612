/*
 * Keeps one process-wide Room database in the file dc_protocol.db and hands out its two DAOs.
 * initApplication must run before getInstance. On its first call, getInstance builds the database
 * with a migration that adds protocol_new_table when moving from version 1 to 2, and later calls
 * return that same instance.
 */
package com.dc.angry.plugin_dc_protocol.db;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * volatile lets the unsynchronized first check see an instance that another thread has fully
     * built.
     */
    private static volatile AppDatabase INSTANCE;
    private static Application application;

    /**
     * Only the Application present when the database is first built is used; a later call does not
     * rebuild it.
     */
    public static void initApplication(Application app) {
        application = app;
    }

    public static AppDatabase getInstance() {
        if (application == null) {
            throw new IllegalStateException("application not init...please call AppDatabase.initApplication() method");
        }

        // IF NOT EXISTS lets this step run without error when the table is already present.
        Migration migration = new Migration(1, 2) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                String sql="CREATE TABLE IF NOT EXISTS `protocol_new_table` (`language` TEXT NOT NULL, `private_content` TEXT, `user_content` TEXT, `third_content` TEXT, `personal_content` TEXT, `private_version` TEXT, `user_version` TEXT, `is_update` INTEGER NOT NULL, `is_agree` INTEGER NOT NULL, `user_response_language` TEXT, `private_response_language` TEXT, PRIMARY KEY(`language`))";
                database.execSQL(sql);
            }
        };

        // The lock is taken only while INSTANCE is still null, and the inner check stops a second
        // thread from building another database.
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(application,
                                    AppDatabase.class, "dc_protocol.db")
                            // 允许主线程查询 这不是推荐做法
                            .allowMainThreadQueries()
                            .addMigrations(migration)
                            .build();
                }
            }
        }
        return INSTANCE;
    }


    public abstract AgreementDao getAgreementDao();


    public abstract AgreementNewDao getAgreementNewDao();
}
