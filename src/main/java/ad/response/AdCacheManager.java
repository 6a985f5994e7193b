package ad.response;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the ads the own ad server answered, per channel (out_channel / adid) and position type,
 * until they are used: getAdData hands out the oldest stored ad and removes it, so each ad is
 * shown once and a later request goes back to the server.
 */
public class AdCacheManager extends SQLiteOpenHelper {

    private static final String DB_NAME = "api_ads_cache.db";
    private static final String TABLE = "api_ads";

    private static AdCacheManager instance;

    public static synchronized AdCacheManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new AdCacheManager(ctx.getApplicationContext());
        }
        return instance;
    }

    private AdCacheManager(Context ctx) {
        super(ctx, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel INTEGER, type TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void saveAdData(int channel, String type, String data) {
        ContentValues values = new ContentValues();
        values.put("channel", channel);
        values.put("type", type);
        values.put("data", data);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * The oldest ad stored for this channel and type, taken out of the cache; null when none is left.
     */
    public synchronized String getAdData(int channel, String type) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.query(TABLE, new String[]{"_id", "data"}, "channel = ? AND type = ?",
                new String[]{String.valueOf(channel), String.valueOf(type)}, null, null, "_id", "1");
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            db.delete(TABLE, "_id = ?", new String[]{String.valueOf(c.getLong(0))});
            return c.getString(1);
        } finally {
            c.close();
        }
    }
}
