/*
 * Keeps the novels a user has pinned in a local SQLite table with one row per novel_id, each
 * tagged with the current user id. getInstance hands out one shared helper bound to the
 * application context. insertPin replaces any row with the same novel_id, and getPinedList reads
 * the current user's rows newest first. Update and delete match on novel_id alone.
 */
package com.ixvotix.writereditor.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvotix.DDAL.model.DDUser;
import com.ixvotix.writereditor.listItem.NovelListItem;

import java.util.ArrayList;

public class PiningNovelDBHelper extends SQLiteOpenHelper {

    /**
     * novel_id is the primary key, so a novel can hold only one row regardless of user_id.
     * save_date holds epoch milliseconds as text.
     */
    private static final String PINED_TABLE_CREATE =
        "CREATE TABLE pined(novel_title text,category text,chapter_count int,thumbnail text,save_date text,story_type text,novel_id int PRIMARY KEY,user_id int);";

    private static final String DATABASE_NAME = "pining.db";
    private static final int DATABASE_VERSION = 1;

    private static PiningNovelDBHelper sInstance;

    private PiningNovelDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized PiningNovelDBHelper getInstance(Context context) {

        if (sInstance == null) {
            // Using the application context lets the long-lived singleton avoid keeping an
            // Activity alive.
            sInstance = new PiningNovelDBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(PINED_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so all stored pins are lost.
        db.execSQL("DROP TABLE IF EXISTS pined");
        onCreate(db);
    }

    public long insertPin (String title, String category, int count, String thumbnail, int id, String storyType) {
        int user_id = getUid();
        try {
            long currentTimeMillis = System.currentTimeMillis();
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("novel_title", title);
            // Removes this word from the category before storing; updatePinedNovel does the same.
            values.put("category", category.replace("นิยาย",""));
            values.put("chapter_count", count);
            values.put("thumbnail", thumbnail);
            values.put("novel_id", id);
            values.put("user_id", user_id);
            values.put("story_type", storyType);
            // Stored as text, so ORDER BY save_date compares strings. That matches numeric order
            // while all values have the same digit count, for example 13 digits for current
            // millisecond times.
            values.put("save_date", currentTimeMillis + "");

            // With CONFLICT_REPLACE, an existing row with this novel_id is deleted and a new one
            // inserted, refreshing save_date. The call returns the new row id. A RuntimeException
            // is printed and the method returns -1.
            return db.insertWithOnConflict("pined", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public ArrayList<NovelListItem> getPinedList () {
        int user_id = getUid();
        ArrayList<NovelListItem> pinedList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Only the current user's rows are listed, so a missing user reads the rows stored under
        // user id 0.
        String rawSql = "SELECT novel_title, category, chapter_count, thumbnail, novel_id, story_type, save_date FROM pined WHERE user_id=" + user_id + " ORDER BY save_date DESC";
        Cursor cursor = db.rawQuery(rawSql, null);

        if (cursor.moveToFirst()) {
            do {
                String title = cursor.getString(0);
                String category = cursor.getString(1);
                int chapterCount = cursor.getInt(2);
                String thumbnail = cursor.getString(3);
                int novelId = cursor.getInt(4);
                String storyType = cursor.getString(5);

                // Every item is built with the pinned flag true, since all rows in this table are
                // pins.
                pinedList.add(new NovelListItem(novelId, title, thumbnail, category,chapterCount, true, storyType));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return pinedList;
    }

    public int updatePinedNovel(String title, String category, int chapterCount, String thumbnail, int novelId) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("novel_title", title);
        values.put("category", category.replace("นิยาย",""));
        values.put("chapter_count", chapterCount);
        values.put("thumbnail", thumbnail);
        values.put("novel_id", novelId);
        // user_id and save_date are left untouched, so the novel keeps its place in the
        // newest-first order. Returns the number of rows changed, 0 if the novel is not pinned.
        return db.update("pined", values, "novel_id=" + novelId, null);
    }

    public boolean deletePinedNovel(int novelId) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns true only when at least one row was removed.
        return db.delete("pined","novel_id=" + novelId, null) > 0;
    }

    /**
     * Falls back to 0 when DDUser.getInstance or its result throws NullPointerException, so pins
     * made without a user are stored under user id 0.
     */
    private int getUid() {
        int uid = 0;
        try {
            uid = DDUser.getInstance().getUserId();
        } catch (NullPointerException e) {
            // Do Nothing
        }
        return uid;
    }
}
