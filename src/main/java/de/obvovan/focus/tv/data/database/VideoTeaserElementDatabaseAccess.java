/*
 * Keeps one SQLite row per watched video, keyed by its id, with the headline for searching, the
 * watch time for ordering and the whole teaser stored as parcel bytes. Reads turn those bytes back
 * into teasers, newest watch first. Each write also stores the time of change under the base
 * class's preferences key.
 */
package de.obvovan.focus.tv.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.preference.PreferenceManager;

import de.obvovan.focus.teaser.model.VideoTeaserEntity;
import de.obvovan.focus.util.BaseDatabaseAccess;
import de.obvovan.focus.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos watched on this TV, newest first: the TV search finds them by headline and the
 * recommendations offer them again.
 */
public class VideoTeaserElementDatabaseAccess extends BaseDatabaseAccess {

    private static final String PREFS_KEY_TIMESTAMP_OF_LAST_CHANGE = "prefs_key_tv_watched_videos_last_change";

    private final Helper helper;

    public VideoTeaserElementDatabaseAccess(Context context) {
        // Both the preferences and the open helper use the application context, so an instance
        // made from an activity doesn't hold on to that activity.
        super(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()), PREFS_KEY_TIMESTAMP_OF_LAST_CHANGE);
        helper = new Helper(context.getApplicationContext());
    }

    public void put(VideoTeaserEntity videoTeaserEntity) {
        ContentValues values = new ContentValues();
        values.put(Helper.COLUMN_ID, String.valueOf(videoTeaserEntity.getId()));
        values.put(Helper.COLUMN_HEADLINE, videoTeaserEntity.getHeadline());
        values.put(Helper.COLUMN_WATCHED_AT, System.currentTimeMillis());
        values.put(Helper.COLUMN_TEASER, Utils.parcelableToBytes(videoTeaserEntity));
        // The id is the primary key, so watching a video again replaces its row with a new watch
        // time. That moves it to the front of the newest-first order instead of adding a
        // duplicate.
        helper.getWritableDatabase().insertWithOnConflict(Helper.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Runs after the insert, so the stored time marks a change that is already written.
        storeTimestampOfLastChange();
    }

    public List<VideoTeaserEntity> fetchLastWatched(int limit) {
        // No filter; the limit caps the newest-first list, e.g. 5 returns the five most recently
        // watched videos.
        return query(null, null, String.valueOf(limit));
    }

    /** Watched videos whose headline contains the query (case-insensitive). */
    public List<VideoTeaserEntity> search(String query) {
        // The query is bound as an argument, not spliced into the SQL, but a % or _ inside it
        // still acts as a LIKE wildcard.
        return query(Helper.COLUMN_HEADLINE + " LIKE ?", new String[]{"%" + query + "%"}, null);
    }

    private List<VideoTeaserEntity> query(String selection, String[] args, String limit) {
        List<VideoTeaserEntity> result = new ArrayList<>();
        // Only the teaser blob column is read; try-with-resources closes the cursor even if a blob
        // fails to turn back into a teaser.
        try (Cursor cursor = helper.getReadableDatabase().query(Helper.TABLE, new String[]{Helper.COLUMN_TEASER},
                selection, args, null, null, Helper.COLUMN_WATCHED_AT + " DESC", limit)) {
            while (cursor.moveToNext()) {
                result.add((VideoTeaserEntity) Utils.bytesToParcelable(cursor.getBlob(0)));
            }
        }
        return result;
    }

    private static class Helper extends SQLiteOpenHelper {
        static final String TABLE = "watched_video";
        static final String COLUMN_ID = "id";
        static final String COLUMN_HEADLINE = "headline";
        static final String COLUMN_WATCHED_AT = "watched_at";
        static final String COLUMN_TEASER = "teaser";

        Helper(Context context) {
            // Version 1 of its own database file; onCreate builds the table the first time the
            // file is opened.
            super(context, "fol.db.tv_watched_videos", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " TEXT PRIMARY KEY, " + COLUMN_HEADLINE + " TEXT, "
                    + COLUMN_WATCHED_AT + " INTEGER, " + COLUMN_TEASER + " BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
