/*
 * Caches sticker data in SQLite using two tables. The pack table holds pack metadata per user,
 * keyed by pack id and user id. The sticker table holds one JSON string per pack id, shared by all
 * users. Pack rows are written, listed and deleted for the current user id, while sticker JSON is
 * stored with replace and read back as a parsed StickerListDao.
 */
package com.ixvotix.writereditor.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvotix.DDAL.model.DDUser;
import com.ixvotix.writereditor.dao.PackagesItem;
import com.ixvotix.writereditor.dao.StickerListDao;

import java.util.ArrayList;

public class StickerDBHelper extends SQLiteOpenHelper {
    private static final String STICKER_TABLE_CREATE =
            "CREATE TABLE sticker(pack INTEGER NOT NULL,json TEXT,PRIMARY KEY (pack));";
    private static final String PACK_TABLE_CREATE =
            "CREATE TABLE pack(id INTEGER NOT NULL,name TEXT,logo TEXT,version TEXT,valid_until TEXT,user_id INTEGER,PRIMARY KEY (id, user_id));";

    private static final String DATABASE_NAME = "sticker.db";
    private static final int DATABASE_VERSION = 1;

    private final Context ctx;
    private static StickerDBHelper sInstance;

    public StickerDBHelper(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
        this.ctx = ctx;
    }
    public static synchronized StickerDBHelper getInstance(Context context) {

        if (sInstance == null) {
            // The shared instance is built on the application context so it does not hold an
            // Activity.
            sInstance = new StickerDBHelper(context.getApplicationContext());
        }
        return sInstance;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(PACK_TABLE_CREATE);
        db.execSQL(STICKER_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables, losing cached packs and sticker JSON.
        db.execSQL("DROP TABLE IF EXISTS pack");
        db.execSQL("DROP TABLE IF EXISTS sticker");
        onCreate(db);
    }

    public long insertPack (PackagesItem packagesItem) {
        int user_id = getUid();
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("id", packagesItem.getId());
            values.put("name", packagesItem.getName());
            values.put("logo", packagesItem.getLogo());
            values.put("version", packagesItem.getVersion());
            values.put("valid_until", packagesItem.getValidUntil());
            values.put("user_id", user_id);

            // Inserting the same pack id for the same user replaces the earlier row, refreshing
            // its name, logo, version and valid_until. A RuntimeException is printed and the
            // method returns -1.
            return db.insertWithOnConflict("pack", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public ArrayList<PackagesItem> getPackList () {
        int user_id = getUid();
        ArrayList<PackagesItem> packList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        String rawSql = "SELECT id, name, logo, version, valid_until FROM pack WHERE user_id=" + user_id;
        Cursor cursor = db.rawQuery(rawSql, null);

        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(0);
                String name = cursor.getString(1);
                String logo = cursor.getString(2);
                String version = cursor.getString(3);
                String valid_until = cursor.getString(4);

                // The constructor takes valid_until, name, logo, id and version, in an order that
                // differs from the column order.
                packList.add(new PackagesItem(valid_until, name, logo, id, version));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return packList;
    }

    public boolean deletePack(int packId) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Only the current user's row for this pack is removed; the sticker JSON stored under the
        // pack id stays in place.
        return db.delete("pack","user_id=" + getUid() + " AND id=" + packId, null) > 0;
    }

    public long insertSticker (int pack, String json) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("pack", pack);
            values.put("json", json);

            return db.insertWithOnConflict("sticker", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public StickerListDao getStickerList (int stickerId) {
        SQLiteDatabase db = this.getReadableDatabase();
        // pack is the primary key, so at most one row matches and the loop runs no more than once.
        String rawSql = "SELECT json FROM sticker WHERE pack=" + stickerId;
        Cursor cursor = db.rawQuery(rawSql, null);
        StickerListDao item = null;
        if (cursor.moveToFirst()) {
            do {
                String json = cursor.getString(0);
                try {
                    // A parse failure is swallowed and item stays null, so the caller gets null
                    // both when no row exists and when the JSON cannot be parsed.
                    item = new StickerListDao().objectFromData(json);
                } catch (Exception e) {
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return item;
    }

    /**
     * Returns 0 when the user lookup throws NullPointerException, so packs are then filed under
     * user id 0.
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
