/*
 * Keeps favourite channels in a local SQLite table with one TEXT column per Channel field plus an
 * auto-increment id. AddtoFavorite writes a row, RemoveFav deletes by channel id, and getFavRow
 * and getAllData read through query, newest first. COLUMNS fixes the order used for writing, for
 * the projection and for the eight-argument Channel constructor, so all three must stay aligned.
 */
package com.briritia.tv.lk.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.briritia.tv.lk.models.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite channels, kept in SQLite.
 */
public class DatabaseHandlerFavorite extends SQLiteOpenHelper {
    public static final String TABLE = "favorite";
    public static final String[] COLUMNS = {"category_name", "channel_id", "channel_name", "channel_image",
            "channel_url", "channel_description", "channel_type", "video_id"};

    public DatabaseHandlerFavorite(Context context) {
        super(context, "favorite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The names are joined with " TEXT, " and a final " TEXT" is appended, giving id INTEGER
        // PRIMARY KEY AUTOINCREMENT, category_name TEXT, channel_id TEXT, … video_id TEXT.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + String.join(" TEXT, ", COLUMNS) + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and creates it again empty, so stored favourites do
        // not survive an upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void AddtoFavorite(Channel channel) {
        ContentValues values = new ContentValues();
        String[] fields = {channel.category_name, channel.channel_id, channel.channel_name, channel.channel_image,
                channel.channel_url, channel.channel_description, channel.channel_type, channel.video_id};
        // fields[i] must match COLUMNS[i]. channel_id has no unique constraint, so adding the same
        // channel twice stores two rows.
        for (int i = 0; i < COLUMNS.length; i++) values.put(COLUMNS[i], fields[i]);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void RemoveFav(Channel channel) {
        // Deletes every row with that channel id, duplicates included.
        getWritableDatabase().delete(TABLE, "channel_id = ?", new String[]{channel.channel_id});
    }

    public List<Channel> getFavRow(String id) {
        return query("channel_id = ?", new String[]{id});
    }

    public List<Channel> getAllData() {
        return query(null, null);
    }

    public final List<Channel> query(String selection, String[] args) {
        List<Channel> channels = new ArrayList<>();
        // Ordering by id descending lists the most recently added first. Try-with-resources closes
        // the cursor even if reading throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                // Indexes 0 to 7 follow COLUMNS as the projection, not the table's own column
                // order, which starts with id.
                channels.add(new Channel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7)));
            }
        }
        return channels;
    }
}
