/*
 * Opens one SQLite file, guild_message.db, at schema version 1 through a single instance that is
 * created on first request. onCreate builds the one table the first time the file is opened. Each
 * row also carries userid and guildid, so chat for several players can share the file.
 */
package com.zenratra.guild.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The guild chat history on the device: table Message, one row a message and player. */
public class MessageDbHelper extends SQLiteOpenHelper {
    private static MessageDbHelper instance;

    private MessageDbHelper(Context context) {
        super(context, "guild_message.db", null, 1);
    }

    public static synchronized MessageDbHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, because this instance
            // lives as long as the process.
            instance = new MessageDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Message (id INTEGER PRIMARY KEY AUTOINCREMENT, mid TEXT, fid TEXT, tid TEXT, content TEXT, "
                + "msgtype INTEGER, msgstate INTEGER, ctime INTEGER, userid TEXT, guildid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
