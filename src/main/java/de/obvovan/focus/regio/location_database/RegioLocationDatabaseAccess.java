/*
 * Writes go through a nested SQLiteOpenHelper that creates the regio_location table. Each insert
 * takes the current row count as its user_order_position, so new rows land after the stored ones
 * as long as positions run from 0 without gaps. Reads sort by that position and rebuild
 * RegioLocation objects column by column. The insert methods also set the position on the passed
 * objects themselves.
 */
package de.obvovan.focus.regio.location_database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.obvovan.focus.FolApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's regional locations on the device, in the user's order: the first one is the primary
 * location. The account back end's list replaces them when it has one.
 */
public class RegioLocationDatabaseAccess {

    private static final String TABLE = "regio_location";

    private final SQLiteOpenHelper helper;

    public RegioLocationDatabaseAccess() {
        this(FolApplication.getInstance());
    }

    public RegioLocationDatabaseAccess(Context context) {
        // Each access object has its own helper on the application context; the database is opened
        // on the first getWritableDatabase or getReadableDatabase call.
        helper = new RegioLocationDatabaseHelper(context.getApplicationContext());
    }

    /**
     * Appends the location after the stored ones.
     */
    public void putLocationIntoDatabase(RegioLocation location) {
        SQLiteDatabase database = helper.getWritableDatabase();
        // With 3 rows stored, the new location gets position 3.
        location.setUserOrderPosition(DatabaseUtils.queryNumEntries(database, TABLE));
        database.insert(TABLE, null, toValues(location));
    }

    /**
     * Stores the locations in their list order after the stored ones.
     */
    public void putLocationsIntoDatabase(List<RegioLocation> locations) {
        SQLiteDatabase database = helper.getWritableDatabase();
        // All inserts commit together; if one throws, endTransaction rolls back because
        // setTransactionSuccessful was not reached. With 2 rows stored and 3 given, they get
        // positions 2, 3 and 4.
        database.beginTransaction();
        try {
            long position = DatabaseUtils.queryNumEntries(database, TABLE);
            for (RegioLocation location : locations) {
                location.setUserOrderPosition(position++);
                database.insert(TABLE, null, toValues(location));
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void deleteAllLocations() {
        // Deletes every row; later inserts start again at position 0.
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    public long getNumberOfLocations() {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE);
    }

    public List<RegioLocation> fetchOrderedLocationsFromDatabase() {
        List<RegioLocation> locations = new ArrayList<>();
        // Columns are looked up by name, so their order in the table does not matter;
        // try-with-resources closes the cursor.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, "user_order_position ASC")) {
            while (cursor.moveToNext()) {
                locations.add(new RegioLocation(
                        cursor.getDouble(cursor.getColumnIndexOrThrow("latitude")),
                        cursor.getDouble(cursor.getColumnIndexOrThrow("longitude")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("radius_in_meter")),
                        cursor.getString(cursor.getColumnIndexOrThrow("location_name")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("user_order_position"))));
            }
        }
        return locations;
    }

    private static ContentValues toValues(RegioLocation location) {
        // Keys match the column names from onCreate; _id is left to AUTOINCREMENT.
        ContentValues values = new ContentValues();
        values.put("latitude", location.getLatitude());
        values.put("longitude", location.getLongitude());
        values.put("radius_in_meter", location.getRadiusInMeter());
        values.put("location_name", location.getLocationName());
        values.put("timestamp", location.getTimestamp());
        values.put("user_order_position", location.getUserOrderPosition());
        return values;
    }

    private static class RegioLocationDatabaseHelper extends SQLiteOpenHelper {

        RegioLocationDatabaseHelper(Context context) {
            // Version 1; raising the number makes SQLiteOpenHelper call onUpgrade on existing
            // databases.
            super(context, "regio_location.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, latitude REAL NOT NULL,"
                    + " longitude REAL NOT NULL, radius_in_meter INTEGER NOT NULL, location_name TEXT NOT NULL,"
                    + " timestamp INTEGER NOT NULL, user_order_position INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // first version
        }
    }
}
