package com.common.newstatistic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SQLite store of events waiting to be sent, one row per event, under the key (token) of the
 * instance that tracked it. An empty key in a fetch or cleanup means all keys. The "ads" source
 * has its own database file.
 */
public class DatabaseAdapter {
    public static final Map<Context, DatabaseAdapter> adapters = new HashMap<>();
    public static final Map<Context, DatabaseAdapter> adsAdapters = new HashMap<>();

    public enum Table {
        EVENTS("events");

        private final String tableName;

        Table(String tableName) {
            this.tableName = tableName;
        }

        public String getName() {
            return tableName;
        }
    }

    private static final String KEY_DATA = "data";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_CREATED_AT = "created_at";

    private final SQLiteOpenHelper helper;

    public DatabaseAdapter(Context context) {
        this(context, null);
    }

    public DatabaseAdapter(Context context, String source) {
        String name = TextUtils.isEmpty(source) ? "ndstatistics.db" : "ndstatistics_" + source + ".db";
        helper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Table table : Table.values()) {
                    db.execSQL("CREATE TABLE " + table.getName() + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + KEY_DATA + " TEXT NOT NULL, " + KEY_TOKEN + " TEXT NOT NULL DEFAULT '', "
                            + KEY_CREATED_AT + " INTEGER NOT NULL)");
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private static String keyWhere(String key) {
        return TextUtils.isEmpty(key) ? null : KEY_TOKEN + " = ?";
    }

    private static String[] keyArgs(String key) {
        return TextUtils.isEmpty(key) ? null : new String[]{key};
    }

    private int count(SQLiteDatabase db, Table table, String key) {
        Cursor cursor = db.query(table.getName(), new String[]{"COUNT(*)"}, keyWhere(key), keyArgs(key), null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores the event and returns how many events the key now has, or -1 when the insert failed.
     */
    public int addEvent(JSONObject json, Table table, String key) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_DATA, json.toString());
            values.put(KEY_TOKEN, key == null ? "" : key);
            values.put(KEY_CREATED_AT, System.currentTimeMillis());
            if (db.insert(table.getName(), null, values) == -1) {
                return -1;
            }
            return count(db, table, key);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The oldest events of the key, at most limit: {id of the last one, JSON array of them}, or
     * null when there are none.
     */
    public String[] fetchEvents(Table table, String key, int limit) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.query(table.getName(), new String[]{"_id", KEY_DATA}, keyWhere(key), keyArgs(key),
                    null, null, "_id ASC", String.valueOf(limit));
            JSONArray array = new JSONArray();
            String lastId = null;
            while (cursor.moveToNext()) {
                lastId = cursor.getString(0);
                try {
                    array.put(new JSONObject(cursor.getString(1)));
                } catch (JSONException ignored) {
                }
            }
            if (lastId == null) {
                return null;
            }
            return new String[]{lastId, array.toString()};
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes the key's events up to and including lastId and returns how many are left, or -1
     * when the delete failed.
     */
    public int cleanupEvents(String lastId, Table table, String key) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (TextUtils.isEmpty(key)) {
                db.delete(table.getName(), "_id <= ?", new String[]{lastId});
            } else {
                db.delete(table.getName(), "_id <= ? AND " + KEY_TOKEN + " = ?", new String[]{lastId, key});
            }
            return count(db, table, key);
        } catch (Exception e) {
            return -1;
        }
    }

    public void clearEvents(Table table, String key) {
        try {
            helper.getWritableDatabase().delete(table.getName(), keyWhere(key), keyArgs(key));
        } catch (Exception ignored) {
        }
    }
}
