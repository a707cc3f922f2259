package com.alnovex.chat.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Chat history: one row per question and answer (columns: id, question time, question, reply
 * time, answer payload JSON, time saved in ms).
 */
public class EmkitChatDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "emkit_chat.db";
    private static final String TABLE = "chat_history";

    public EmkitChatDBHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, question_time TEXT,"
                + " question TEXT, reply_time TEXT, payload TEXT, saved_at INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public boolean insertData(String questionTime, String question, String replyTime, String payload) {
        ContentValues values = new ContentValues();
        values.put("question_time", questionTime);
        values.put("question", question);
        values.put("reply_time", replyTime);
        values.put("payload", payload);
        values.put("saved_at", System.currentTimeMillis());
        return getWritableDatabase().insert(TABLE, null, values) != -1;
    }

    public Cursor getAllData() {
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE + " ORDER BY id", null);
    }

    /**
     * Removes the rows saved before the given offset from now, in hours (negative = in the past).
     * Returns the number of rows removed.
     */
    public int removeOlderData(int hoursFromNow) {
        long limit = System.currentTimeMillis() + hoursFromNow * 3600000L;
        return getWritableDatabase().delete(TABLE, "saved_at < ?", new String[]{String.valueOf(limit)});
    }
}
