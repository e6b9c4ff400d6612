/*
 * A Room database of DbEventLog rows, kept in one file per user id at schema version 3. The two
 * migrations bring files from version 1 or 2 forward, and a downgrade discards the data. Queries
 * and transactions run on ThreadHelper's database executor, though main-thread queries are also
 * allowed.
 */
package com.dc.angry.plugin_log.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dc.angry.plugin_log.helper.ThreadHelper;

@Database(entities = {DbEventLog.class}, version = 3)
public abstract class LogDatabase extends RoomDatabase {

    // Rebuilds log_table with a NOT NULL insert_time by copying id and content into a new table,
    // then dropping and renaming.
    private final static Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE [temp_log_table](  [id] INTEGER PRIMARY KEY NOT NULL,  [content] TEXT NOT NULL,  [insert_time] INTEGER NOT NULL);");
            // The time is captured once when this string is built, so every migrated row gets the
            // same insert_time.
            database.execSQL("INSERT INTO [temp_log_table]  (  [id],  [content],  [insert_time])  SELECT       [id],       [content],       " + System.currentTimeMillis() + " AS [insert_time]FROM   [log_table];");
            database.execSQL("DROP TABLE [log_table];");
            database.execSQL("ALTER TABLE [temp_log_table] RENAME TO [log_table];");
        }
    };

    private final static Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The default 0 fills is_deleted for rows that already exist.
            database.execSQL("ALTER TABLE [log_table] ADD COLUMN [is_deleted] INTEGER NOT NULL DEFAULT 0");
        }
    };

    // Each call builds a new database object; a userId of "u1" opens the file "u1.db".
    public static LogDatabase getInstance(Context context, String userId) {
        ThreadHelper threadHelper = ThreadHelper.INSTANCE;
        return Room.databaseBuilder(context, LogDatabase.class, userId + ".db")
                .allowMainThreadQueries()
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                .fallbackToDestructiveMigrationOnDowngrade()
                .setQueryExecutor(threadHelper.getDatabaseExecutor())
                .setTransactionExecutor(threadHelper.getDatabaseExecutor())
                .build();
    }

    public abstract ILogDao getEventLogDao();
}
