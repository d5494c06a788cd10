/*
 * Keeps local copies of chapter drafts in an SQLite table, one row per save, each tagged with the
 * signed-in user's id and a timestamp. insertTemporary counts the user's rows with
 * checkTemporaryLimit and removes the lowest id through deleteOlderTemporary before adding a new
 * row, so a user's copies stop growing past 200. On a disk-full error it frees one more row and
 * retries. Reads and deletes filter by the same id from getUid, so each user sees only their own
 * rows, and saves made without a session go under id 0.
 */
package com.ixvotix.writereditor.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.ixvotix.DDAL.model.DDUser;
import com.ixvotix.writereditor.listItem.TemporaryChapterItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TemporaryChapterDBHelper extends SQLiteOpenHelper {

    /**
     * Shared instance created lazily by getInstance; the public constructor can still build
     * separate helpers over the same file.
     */
    private static TemporaryChapterDBHelper sInstance;

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "temporary.db";


    /**
     * The autoincrement id doubles as save order: lower ids are older, which deleteOlderTemporary
     * and the newest-first list both rely on.
     */
    private static final String TEMPORARY_TABLE_CREATE =
        "CREATE TABLE temporary_chapter(" +
                    "novel_title text," +
                    "chapter_title text," +
                    "chapter_body text," +
                    "save_date text," +
                    "user_id int," +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT" +
        ");";

    /**
     * Kept so storageFullHandler can show its toast.
     */
    private final Context ctx;


    public TemporaryChapterDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        ctx = context;
    }

    /**
     * Synchronized so two threads calling at once cannot each build a helper.
     */
    public static synchronized TemporaryChapterDBHelper getInstance(Context context) {

        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
            sInstance = new TemporaryChapterDBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TEMPORARY_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every saved copy, then recreates the empty table.
        db.execSQL("DROP TABLE IF EXISTS " + "temporary_chapter");
        onCreate(db);
    }

    public long insertTemporary(String novelTitle, String chapterTitle, String chapterBody) {


        // Matches the failure code storageFullHandler returns.
        long result = -13;
        int uid = getUid();

        // Done before the insert so the count stays at the cap: with 200 rows the oldest goes and
        // the insert brings it back to 200, while with 199 nothing is deleted.
        if (checkTemporaryLimit(uid)) {
            deleteOlderTemporary(uid);
        }

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("novel_title", novelTitle);
            values.put("chapter_title", chapterTitle);
            values.put("chapter_body", chapterBody);
            values.put("save_date", getCurrentTimeStamp());
            values.put("user_id", uid);

            return db.insertWithOnConflict("temporary_chapter", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (RuntimeException e) {
            e.printStackTrace();
            String mess = e.toString();
            // SQLite error code 13 means the disk is full
            if (mess.contains("code 13")) {
                // storageFullHandler deletes the user's oldest row, and the call restarts only
                // when that succeeds. Each retry that hits the same error removes one more row
                // until none are left; then -13 comes back and the method returns -1.
                result = storageFullHandler(uid);
                if (result > 0) {
                    return insertTemporary(novelTitle, chapterTitle, chapterBody);
                }
            }
            // -1 also covers every other failure, including the case where nothing could be freed.
            return -1;
        }
    }

    public ArrayList<TemporaryChapterItem> getTemporaryChapterList() {
        int uid = getUid();
        ArrayList<TemporaryChapterItem> result = new ArrayList<>();
        // Newest first; uid is an int, so it is joined straight into the SQL text.
        String selectQuery = "SELECT " +
                    "id, user_id, novel_title, chapter_title, chapter_body, save_date " +
                "FROM temporary_chapter " +
                "WHERE user_id=" + uid + " " +
                "ORDER BY id DESC";


        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        int id,user_id;
        String chapter_title, novel_title, chapter_body, save_date;

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                id = c.getInt(0);
                user_id = c.getInt(1);
                novel_title = c.getString(2);
                chapter_title = c.getString(3);
                chapter_body = c.getString(4);
                save_date = c.getString(5);

                // Titles are blanked to empty strings, but body and date can still reach the item
                // as null.
                if (novel_title == null) {
                    novel_title = "";
                }

                if (chapter_title == null) {
                    chapter_title = "";
                }

                TemporaryChapterItem item = new TemporaryChapterItem(id, novel_title, chapter_title, chapter_body, save_date);

                result.add(item);

            } while (c.moveToNext());
        }
        c.close();

        return result;
    }

    /**
     * Returns an item from the no-argument constructor when no row matches this user and id. With
     * a match the loop keeps the last row, which is the only one because id is the primary key.
     */
    public TemporaryChapterItem getChapter(int chapterId) {
        String preSelect = "";
        int uid = getUid();

        preSelect = "SELECT " +
                "id, user_id, novel_title, chapter_title, chapter_body, save_date " +
                "FROM temporary_chapter " +
                "WHERE user_id=" + uid +
                " AND id=" + chapterId;

        TemporaryChapterItem item = new TemporaryChapterItem();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery(preSelect, null);

        int id,user_id;
        String chapter_title, novel_title, chapter_body, save_date;

        if (c.moveToFirst()) {

            do {
                id = c.getInt(0);
                user_id = c.getInt(1);
                novel_title = c.getString(2);
                chapter_title = c.getString(3);
                chapter_body = c.getString(4);
                save_date = c.getString(5);

                item = new TemporaryChapterItem(
                        id,
                        novel_title,
                        chapter_title,
                        chapter_body,
                        save_date
                );

            } while (c.moveToNext());
        }
        c.close();
        return item;
    }

    public static String getCurrentTimeStamp(){
        // The pattern gives local time followed by a numeric zone offset such as +0700.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        String currentTimeStamp = dateFormat.format(new Date()); // Find todays date

        return currentTimeStamp;
    }

    public boolean deleteOlderTemporary(int uid) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Targets the row with the smallest id among this user's rows, that is their oldest copy;
        // returns false when the user has none.
        String query = "id=(SELECT MIN(id) FROM temporary_chapter WHERE user_id="+uid+") AND user_id="+uid;

        return db.delete("temporary_chapter", query, null) > 0;
    }

    /**
     * Deletes the current user's copy with this id. Returns false when there is none.
     */
    public boolean deleteTemporary(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("temporary_chapter", "id=? AND user_id=?", new String[]{String.valueOf(id), String.valueOf(getUid())}) > 0;
    }

    private long storageFullHandler(int uid) {
        // false here means the user has no copies left to free.
        boolean isDeleteSuccess = deleteOlderTemporary(uid);

        if (!isDeleteSuccess) {
            String mess = "หน่วยความจำไม่เพียงพอ";
            Toast.makeText(ctx, mess, Toast.LENGTH_LONG).show();
            // Same value insertTemporary starts with, and not positive, so the caller stops
            // retrying.
            return -13;
        }

        return 1;
    }


    public boolean checkTemporaryLimit(int uid) {
        Cursor c = null;
        int count = 0;

        String query = "SELECT COUNT(id) FROM temporary_chapter WHERE user_id="+uid;

        SQLiteDatabase db = this.getReadableDatabase();
        c = db.rawQuery(query, null);
        if (c.moveToFirst())
        {
            do {
                // COUNT yields one row with one column, so the loops read exactly that value;
                // count stays 0 if it comes back null.
                for (int i = 0; i < c.getColumnCount(); i++)
                {
                    if (c.getString(i) != null){
                        count = c.getInt(i);
                    }
                }
            } while (c.moveToNext());
        }
        c.close();

        // 200 is the per-user cap on saved copies.
        return count >= 200;
    }

    private int getUid() {
        // 0 is the fallback user id when there is no session.
        int uid = 0;
        try {
            uid = DDUser.getInstance().getUserId();
        } catch (NullPointerException e) {
            // don't have user session
        }
        return uid;
    }
}
