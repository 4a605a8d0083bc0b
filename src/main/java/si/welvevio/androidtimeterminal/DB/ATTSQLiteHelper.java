/*
 * Stores the terminal's local data in SQLite: key/value device settings, log entries, screen
 * buttons and clocking records, each table with add, fetch, list, update, delete and clear-all
 * methods. Each data method gets the database from the SQLiteOpenHelper, runs one query or
 * statement, and closes the database before returning, so no connection is held between calls.
 * Writes run inside a transaction that is marked successful only after the statement returns.
 * Write methods log exceptions instead of throwing them, so callers see failure only as a zero
 * count or nothing at all. Reads map cursor columns to model objects by position, so projections
 * and tables must keep the column order set in onCreate.
 */
package si.welvevio.androidtimeterminal.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import si.welvevio.androidtimeterminal.DB.Models.ATTLog;
import si.welvevio.androidtimeterminal.DB.Models.Button;
import si.welvevio.androidtimeterminal.DB.Models.Clocking;
import si.welvevio.androidtimeterminal.DB.Models.DeviceConfiguration;
import si.welvevio.androidtimeterminal.Enums.ConfigEnum;

public class ATTSQLiteHelper extends SQLiteOpenHelper {

    private static final String TAG = "SQLiteHelper";

    private static final String DATABASE_NAME = "ATT_DB";
    /**
     * Raising this number makes the next open run onUpgrade, which drops and recreates every
     * table, so all stored rows are lost.
     */
    private static final int DATABASE_VERSION = 6;

    private static final String DEVICE_CONFIGURATION_TABLE = "DEVICE_CONFIGURATION";
    private static final String LOGS_TABLE = "LOGS";
    private static final String BUTTONS_TABLE = "BUTTONS";
    private static final String CLOCKINGS_TABLE = "CLOCKINGS";

    private static final String DEVICE_CONFIGURATION_ID = "ID";
    private static final String DEVICE_CONFIGURATION_KEY = "KEY";
    private static final String DEVICE_CONFIGURATION_VALUE = "VALUE";
    private static final String DEVICE_CONFIGURATION_DESCRIPTION = "DESCRIPTION";
    /**
     * Positions in this array are the indexes the device configuration reads pass to getInt and
     * getString: 0 id, 1 key, 2 value, 3 description.
     */
    private static final String[] DEVICE_CONFIGURATION_COLUMNS = {DEVICE_CONFIGURATION_ID, DEVICE_CONFIGURATION_KEY, DEVICE_CONFIGURATION_VALUE, DEVICE_CONFIGURATION_DESCRIPTION};

    private static final String LOGS_ID = "ID";
    private static final String LOGS_KEY = "KEY";
    private static final String LOGS_VALUE = "VALUE";
    private static final String LOGS_TIMESTAMP = "TIMESTAMP";
    /**
     * Positions here match the log reads: 0 id, 1 key, 2 value, 3 timestamp.
     */
    private static final String[] LOGS_COLUMNS = {LOGS_ID, LOGS_KEY, LOGS_VALUE, LOGS_TIMESTAMP};

    private static final String BUTTONS_ID = "ID";
    private static final String BUTTONS_LOCATION = "LOCATION";
    private static final String BUTTONS_POSITION = "POSITION";
    private static final String BUTTONS_NAME = "NAME";
    private static final String BUTTONS_SHORT_NAME = "SHORT_NAME";
    private static final String BUTTONS_ICON = "ICON";
    private static final String BUTTONS_EVENT = "EVENT";
    /**
     * Positions here match the button reads: 0 id, 1 location, 2 position, 3 name, 4 short name, 5
     * icon, 6 event.
     */
    private static final String[] BUTTONS_COLUMNS = {BUTTONS_ID, BUTTONS_LOCATION, BUTTONS_POSITION, BUTTONS_NAME, BUTTONS_SHORT_NAME, BUTTONS_ICON, BUTTONS_EVENT};

    private static final String CLOCKINGS_ID = "ID";
    private static final String CLOCKINGS_USER = "USER";
    private static final String CLOCKINGS_TIMESTAMP = "TIMESTAMP";
    private static final String CLOCKINGS_EVENT = "EVENT";
    private static final String CLOCKINGS_STATUS = "STATUS";
    private static final String CLOCKINGS_LATITUDE = "LATITUDE";
    private static final String CLOCKINGS_LONGITUDE = "LONGITUDE";
    private static final String CLOCKINGS_ACCURACY = "ACCURACY";
    private static final String CLOCKINGS_LAST_UPDATED = "LAST_UPDATED";
    private static final String CLOCKINGS_UTC_OFFSET = "UTC_OFFSET";
    // Same order as the table columns, which the cursor reads rely on
    private static final String[] CLOCKINGS_COLUMNS = {CLOCKINGS_ID, CLOCKINGS_USER, CLOCKINGS_TIMESTAMP, CLOCKINGS_UTC_OFFSET, CLOCKINGS_EVENT, CLOCKINGS_STATUS, CLOCKINGS_LATITUDE, CLOCKINGS_LONGITUDE, CLOCKINGS_ACCURACY, CLOCKINGS_LAST_UPDATED};

    /**
     * onCreate and onUpgrade both use this name, so the index dropped on upgrade is the one
     * created earlier.
     */
    private static final String BUTTONS_LOCATION_INDEX = "indexButtonsLocation";

    /**
     * Passing null as the cursor factory selects the default cursors. The database file is opened
     * on the first getReadableDatabase or getWritableDatabase call, not here.
     */
    public ATTSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs when the database file has no schema yet, and again from onUpgrade after every table is
     * dropped. SQLiteOpenHelper wraps this call in its own transaction, so a failing statement
     * leaves no partial schema. The column order declared here is the order SELECT * returns, and
     * the list methods read those columns by position. AUTOINCREMENT keeps ids from being reused,
     * even after a clear method empties a table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        Log.d(TAG, "onCreate executing create statements for tables");

        String CREATE_DEVICE_CONFIGURATION_TABLE = "CREATE TABLE " + DEVICE_CONFIGURATION_TABLE + " (" +
                DEVICE_CONFIGURATION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                DEVICE_CONFIGURATION_KEY + " TEXT NOT NULL," +
                DEVICE_CONFIGURATION_VALUE + " TEXT NOT NULL," +
                DEVICE_CONFIGURATION_DESCRIPTION + " TEXT NOT NULL)";
        db.execSQL(CREATE_DEVICE_CONFIGURATION_TABLE);

        String CREATE_LOGS_TABLE = "CREATE TABLE " + LOGS_TABLE + " (" +
                LOGS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                LOGS_KEY + " TEXT NOT NULL," +
                LOGS_VALUE + " TEXT NOT NULL," +
                LOGS_TIMESTAMP + " INTEGER NOT NULL)";
        db.execSQL(CREATE_LOGS_TABLE);

        String CREATE_BUTTONS_TABLE = "CREATE TABLE " + BUTTONS_TABLE + " (" +
                BUTTONS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                BUTTONS_LOCATION + " INTEGER NOT NULL," +
                BUTTONS_POSITION + " INTEGER NOT NULL," +
                BUTTONS_NAME + " TEXT NOT NULL," +
                BUTTONS_SHORT_NAME + " TEXT NULL," +
                BUTTONS_ICON + " INTEGER NOT NULL," +
                BUTTONS_EVENT + " INTEGER NOT NULL)";
        db.execSQL(CREATE_BUTTONS_TABLE);

        // UTC_OFFSET sits fourth, right after TIMESTAMP, and the clocking reads expect it at index
        // 3. Latitude, longitude and accuracy are the only nullable columns in this table, and
        // they are stored as text.
        String CREATE_CLOCKINGS_TABLE = "CREATE TABLE " + CLOCKINGS_TABLE + " (" +
                CLOCKINGS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                CLOCKINGS_USER + " TEXT NOT NULL," +
                CLOCKINGS_TIMESTAMP + " INTEGER NOT NULL," +
                CLOCKINGS_UTC_OFFSET + " INTEGER NOT NULL," +
                CLOCKINGS_EVENT + " INTEGER NOT NULL," +
                CLOCKINGS_STATUS + " INTEGER NOT NULL," +
                CLOCKINGS_LATITUDE + " TEXT NULL," +
                CLOCKINGS_LONGITUDE + " TEXT NULL," +
                CLOCKINGS_ACCURACY + " TEXT NULL," +
                CLOCKINGS_LAST_UPDATED + " INTEGER NOT NULL)";
        db.execSQL(CREATE_CLOCKINGS_TABLE);

        Log.d(TAG, "onCreate finished executing create statements for tables");

        Log.d(TAG, "onCreate executing create statements for indexes");

        // BUTTONS is the only table with an index. It is on LOCATION and serves the location
        // filters in getButtonsForLocation, getFirstButtonForLocation and
        // getButtonForLocationAndPosition.
        String CREATE_BUTTONS_LOCATION_INDEX = "CREATE INDEX " + BUTTONS_LOCATION_INDEX + " ON " + BUTTONS_TABLE + "(" + BUTTONS_LOCATION + ")";
        db.execSQL(CREATE_BUTTONS_LOCATION_INDEX);

        Log.d(TAG, "onCreate finished executing create statements for indexes");

    }

    /**
     * Every version change takes the same path, whatever oldVersion and newVersion are: drop
     * everything, then rebuild, with no data migrated. For example, a device at version 5 that
     * opens with version 6 ends up with four empty tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.d(TAG, "onUpgrade dropping indexes");

        // IF EXISTS lets this run even when an earlier schema never created the index.
        String DROP_BUTTONS_LOCATION_INDEX = "DROP INDEX IF EXISTS " + BUTTONS_LOCATION_INDEX;
        db.execSQL(DROP_BUTTONS_LOCATION_INDEX);

        Log.d(TAG, "onUpgrade finiched dropping indexes");

        Log.d(TAG, "onUpgrade dropping tables");

        db.execSQL("DROP TABLE IF EXISTS " + DEVICE_CONFIGURATION_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + LOGS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BUTTONS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CLOCKINGS_TABLE);

        Log.d(TAG, "onUpgrade finished dropping tables");

        // Rebuilding through onCreate keeps an upgraded schema identical to a fresh install.
        this.onCreate(db);
    }

    /**
     * Removes every row in one transaction. If the delete throws, setTransactionSuccessful is
     * never reached, so endTransaction rolls the delete back; the error is only logged.
     */
    public void clearDeviceConfiguration() {

        SQLiteDatabase db = this.getWritableDatabase();

        Log.d(TAG, "Clearing from table " + DEVICE_CONFIGURATION_TABLE);

        try {
            db.beginTransaction();
            db.execSQL("DELETE FROM " + DEVICE_CONFIGURATION_TABLE);
            db.setTransactionSuccessful();
            Log.d(TAG, "Table " + DEVICE_CONFIGURATION_TABLE + " cleared");
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while clearing " + DEVICE_CONFIGURATION_TABLE, e);
        } finally {
            // endTransaction runs in finally and before close, so the transaction is committed or
            // rolled back on both paths before the database is released.
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Does not check for an existing row with the same key, and KEY has no unique constraint, so
     * adding a key twice leaves two rows. getDeviceConfiguration then returns whichever of them
     * the query yields first.
     */
    public void addDeviceConfiguration(DeviceConfiguration deviceConfigurationEntry) {

        Log.d(TAG, "Adding device configuration " + deviceConfigurationEntry.toString());

        // The log line above reads the entry first, so a null entry throws before the database is
        // opened.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        // ID is left out so SQLite assigns it. All three columns are NOT NULL, and insert reports
        // a null in any of them by returning -1 rather than by throwing.
        values.put(DEVICE_CONFIGURATION_KEY, deviceConfigurationEntry.getKey());
        values.put(DEVICE_CONFIGURATION_VALUE, deviceConfigurationEntry.getValue());
        values.put(DEVICE_CONFIGURATION_DESCRIPTION, deviceConfigurationEntry.getDescription());

        try {
            db.beginTransaction();

            // The new row id returned by insert is discarded, so the passed entry keeps whatever
            // id it already had.
            db.insert(DEVICE_CONFIGURATION_TABLE, null, values);

            db.setTransactionSuccessful();
            Log.d(TAG, "Device configuration added to DB");
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while adding new device configuration entry", e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Looks the row up by the enum's getValue() string. Returns null when no row matches. With no
     * ORDER BY and no unique key, duplicate keys yield only the first row the query returns.
     */
    public DeviceConfiguration getDeviceConfiguration(ConfigEnum key) {

        Log.d(TAG, "Fetching device configuration for key " + key.getValue());

        SQLiteDatabase db = this.getReadableDatabase();

        // The projection comes from DEVICE_CONFIGURATION_COLUMNS, so the indexes 0 to 3 below
        // follow that array.
        Cursor cursor = db.query(DEVICE_CONFIGURATION_TABLE, DEVICE_CONFIGURATION_COLUMNS, DEVICE_CONFIGURATION_KEY + " = ?",
                new String[]{key.getValue()}, null, null, null, null);

        DeviceConfiguration entry = null;

        // moveToFirst returns false on an empty result, and that is the not-found path that leaves
        // entry null.
        if (cursor.moveToFirst()) {
            try {

                // entry is assigned before the column reads, so if a read throws, the partly
                // filled object is what gets returned.
                entry = new DeviceConfiguration();

                entry.setId(cursor.getInt(0));
                entry.setKey(cursor.getString(1));
                entry.setValue(cursor.getString(2));
                entry.setDescription(cursor.getString(3));

                Log.d(TAG, "Found device configuration " + entry.toString());
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred while fetching device configuration for key " + key, e);
            }
        } else {
            Log.d(TAG, "No device configuration found for key " + key);
        }

        // Errors while closing the cursor are logged and ignored, so the database is still closed
        // afterwards.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred while closing cursor", e);
            }
        }

        // Closing the helper's database here means the next call to any method opens it again.
        db.close();

        return entry;
    }

    /**
     * Returns every row in the order SQLite yields them, or an empty list, never null, when the
     * table is empty. Unlike the single-row getters, the loop has no try around it, so a read
     * error propagates to the caller.
     */
    public List<DeviceConfiguration> getDeviceConfigurations() {

        List<DeviceConfiguration> deviceConfigurationList = new LinkedList<>();

        Log.d(TAG, "Fetching all device configurations from DB");

        SQLiteDatabase db = this.getWritableDatabase();

        // SELECT * relies on the CREATE TABLE column order (ID, KEY, VALUE, DESCRIPTION) for the
        // positional reads below.
        String query = "SELECT * FROM " + DEVICE_CONFIGURATION_TABLE;

        Cursor cursor = db.rawQuery(query, null);

        // The do-while reads the current row before calling moveToNext, so it runs only after
        // moveToFirst has placed the cursor on a row.
        if (cursor.moveToFirst()) {
            do {
                DeviceConfiguration entry = new DeviceConfiguration();

                entry.setId(cursor.getInt(0));
                entry.setKey(cursor.getString(1));
                entry.setValue(cursor.getString(2));
                entry.setDescription(cursor.getString(3));

                deviceConfigurationList.add(entry);
            } while (cursor.moveToNext());
        } else {
            Log.d(TAG, "No device configurations");
        }

        Log.d(TAG, "Finished fetching syncSessions");

        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred while closing cursor", e);
            }
        }

        db.close();

        return deviceConfigurationList;
    }

    /**
     * Overwrites the key, value and description of the row whose ID equals the entry's id, and
     * returns the count from update. That count is 1 when the row exists and 0 when none matches
     * or an exception was caught. For example, an entry with id 7 binds "7" to ID = ? and returns
     * 1 if row 7 exists.
     */
    public int updateDeviceConfiguration(DeviceConfiguration deviceConfigurationEntry) {

        SQLiteDatabase db = this.getWritableDatabase();

        Log.d(TAG, "Updating device configuration " + deviceConfigurationEntry.toString());

        ContentValues values = new ContentValues();

        values.put(DEVICE_CONFIGURATION_KEY, deviceConfigurationEntry.getKey());
        values.put(DEVICE_CONFIGURATION_VALUE, deviceConfigurationEntry.getValue());
        values.put(DEVICE_CONFIGURATION_DESCRIPTION, deviceConfigurationEntry.getDescription());

        // Starting at 0 makes a caught exception read as no rows updated.
        int rowsUpdated = 0;

        try {
            db.beginTransaction();

            rowsUpdated = db.update(DEVICE_CONFIGURATION_TABLE,
                    values,
                    DEVICE_CONFIGURATION_ID + " = ?",
                    new String[]{String.valueOf(deviceConfigurationEntry.getId())});

            db.setTransactionSuccessful();
            Log.d(TAG, "device configuration updated with status " + rowsUpdated);
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while updating device configuration.", e);
        } finally {
            db.endTransaction();
            db.close();
        }

        return rowsUpdated;
    }

    /**
     * Deletes by the entry's id only; its other fields are ignored. execSQL returns no row count,
     * so a missing id deletes nothing and still logs success.
     */
    public void deleteDeviceConfiguration(DeviceConfiguration deviceConfigurationEntry) {

        SQLiteDatabase db = this.getWritableDatabase();

        Log.d(TAG, "Deleting device configuration " + deviceConfigurationEntry.toString());

        try {
            db.beginTransaction();

            db.execSQL("DELETE FROM " + DEVICE_CONFIGURATION_TABLE + " WHERE " + DEVICE_CONFIGURATION_ID + "=" + deviceConfigurationEntry.getId());

            db.setTransactionSuccessful();
            Log.d(TAG, "Device configuration deleted");
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while deleting device configuration.", e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Follows the same pattern as clearDeviceConfiguration. Because of AUTOINCREMENT, new log ids
     * continue past the highest one ever issued, even after the table is emptied.
     */
    public void clearLogs() {

        SQLiteDatabase db = this.getWritableDatabase();

        Log.d(TAG, "Clearing from table " + LOGS_TABLE);

        try {
            db.beginTransaction();
            db.execSQL("DELETE FROM " + LOGS_TABLE);
            db.setTransactionSuccessful();
            Log.d(TAG, "Table " + LOGS_TABLE + " cleared");
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while clearing logs.", e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Key, value and timestamp are all NOT NULL in LOGS, and the ID is assigned by SQLite.
     */
    public void addLog(ATTLog logEntry) {

        Log.d(TAG, "Adding log " + logEntry.toString());

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(LOGS_KEY, logEntry.getKey());
        values.put(LOGS_VALUE, logEntry.getValue());
        values.put(LOGS_TIMESTAMP, logEntry.getTimestamp());

        try {
            db.beginTransaction();

            db.insert(LOGS_TABLE, null, values);

            db.setTransactionSuccessful();
            Log.d(TAG, "Log added to DB");
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while adding log.", e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Fetches by primary key, so at most one row matches. The int id is turned into text for the
     * bound argument. Returns null when no row has that id.
     */
    public ATTLog getATTLog(int id) {

        Log.d(TAG, "Fetching log for id " + id);

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(LOGS_TABLE, LOGS_COLUMNS, LOGS_ID + " = ?",
                new String[]{String.valueOf(id)}, null, null, null, null);

        ATTLog entry = null;

        if (cursor.moveToFirst()) {
            try {

                entry = new ATTLog();

                entry.setId(cursor.getInt(0));
                entry.setKey(cursor.getString(1));
                entry.setValue(cursor.getString(2));
                entry.setTimestamp(cursor.getInt(3));

                Log.d(TAG, "Found log " + entry.toString());
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred while fetching log for id " + id, e);
            }
        } else {
            Log.d(TAG, "No log found for id " + id);
        }

        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred while closing cursor", e);
            }
        }

        db.close();

        return entry;
    }

    /**
     * Returns all log rows. There is no ORDER BY, so the order is whatever SQLite returns. The
     * result is an empty list when the table is empty.
     */
    public List<ATTLog> getLogs() {

        List<ATTLog> logsList = new LinkedList<>();

        Log.d(TAG, "Fetching all dlogs from DB");

        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT * FROM " + LOGS_TABLE;

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                ATTLog entry = new ATTLog();

                entry.setId(cursor.getInt(0));
                entry.setKey(cursor.getString(1));
                entry.setValue(cursor.getString(2));
                entry.setTimestamp(cursor.getInt(3));

                logsList.add(entry);
            } while (cursor.moveToNext());
        } else {
            Log.d(TAG, "No logs");
        }

        Log.d(TAG, "Finished fetching logs");

        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred while closing cursor", e);
            }
        }

        db.close();

        return logsList;
    }

    /**
     * Rewrites the key, value and timestamp of the row matching the entry's id. Returns 0 if no
     * row matches or the update throws.
     */
    public int updateLog(ATTLog logEntry) {

        SQLiteDatabase db = this.getWritableDatabase();

        Log.d(TAG, "Updating log " + logEntry.toString());

        ContentValues values = new ContentValues();

        values.put(LOGS_KEY, logEntry.getKey());
        values.put(LOGS_VALUE, logEntry.getValue());
        values.put(LOGS_TIMESTAMP, logEntry.getTimestamp());

        int rowsUpdated = 0;

        try {
            db.beginTransaction();

            rowsUpdated = db.update(LOGS_TABLE,
                    values,
                    LOGS_ID + " = ?",
                    new String[]{String.valueOf(logEntry.getId())});

            db.setTransactionSuccessful();
            Log.d(TAG, "Log updated with status " + rowsUpdated);
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while updating log.", e);
        } finally {
            db.endTransaction();
            db.close();
        }

        return rowsUpdated;
    }

    /**
     * Removes the row with the entry's id. execSQL returns nothing, so callers cannot tell whether
     * a row existed.
     */
    public void deleteLog(ATTLog logEntry) {

        SQLiteDatabase db = this.getWritableDatabase();

        Log.d(TAG, "Deleting log " + logEntry.toString());

        try {
            db.beginTransaction();
            db.execSQL("DELETE FROM " + LOGS_TABLE + " WHERE " + LOGS_ID + "=" + logEntry.getId());
            db.setTransactionSuccessful();
            Log.d(TAG, "Device configuration deleted");
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while deleting log.", e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Empties CLOCKINGS in one transaction. Any failure rolls back and is only logged.
     */
    public void clearClockings() {

        SQLiteDatabase db = this.getWritableDatabase();

        Log.d(TAG, "Clearing from table " + CLOCKINGS_TABLE);

        try {
            db.beginTransaction();
            db.execSQL("DELETE FROM " + CLOCKINGS_TABLE);
            db.setTransactionSuccessful();
            Log.d(TAG, "Table " + CLOCKINGS_TABLE + " cleared");
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while clearing " + CLOCKINGS_TABLE, e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Writes all nine non-id columns. Latitude, longitude and accuracy may be null because their
     * columns are nullable; the other six are NOT NULL in the schema.
     */
    public void addClocking(Clocking clockingEntry) {

        Log.d(TAG, "Adding clocking " + clockingEntry.toString());

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(CLOCKINGS_USER, clockingEntry.getUser());
        values.put(CLOCKINGS_TIMESTAMP, clockingEntry.getTimestamp());
        values.put(CLOCKINGS_UTC_OFFSET, clockingEntry.getUtcOffset());
        values.put(CLOCKINGS_EVENT, clockingEntry.getEvent());
        values.put(CLOCKINGS_STATUS, clockingEntry.getStatus());
        values.put(CLOCKINGS_LATITUDE, clockingEntry.getLatitude());
        values.put(CLOCKINGS_LONGITUDE, clockingEntry.getLongitude());
        values.put(CLOCKINGS_ACCURACY, clockingEntry.getAccuracy());
        values.put(CLOCKINGS_LAST_UPDATED, clockingEntry.getLastUpdated());

        try {
            db.beginTransaction();

            db.insert(CLOCKINGS_TABLE, null, values);

            db.setTransactionSuccessful();
            Log.d(TAG, "Clocking added to DB");
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while adding new clocking", e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Takes the id as a String and binds it directly as the ? argument. Returns null when no row
     * matches. The reads at indexes 0 to 9 follow CLOCKINGS_COLUMNS, where UTC_OFFSET is at index
     * 3, not last.
     */
    public Clocking getClocking(String id) {

        Log.d(TAG, "Fetching clocking for id " + id);

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(CLOCKINGS_TABLE, CLOCKINGS_COLUMNS, CLOCKINGS_ID + " = ?",
                new String[]{id}, null, null, null, null);

        Clocking entry = null;

        if (cursor.moveToFirst()) {
            try {

                entry = new Clocking();

                entry.setId(cursor.getInt(0));
                entry.setUser(cursor.getString(1));
                entry.setTimestamp(cursor.getInt(2));
                entry.setUtcOffset(cursor.getInt(3));
                entry.setEvent(cursor.getInt(4));
                entry.setStatus(cursor.getInt(5));
                entry.setLatitude(cursor.getString(6));
                entry.setLongitude(cursor.getString(7));
                entry.setAccuracy(cursor.getString(8));
                entry.setLastUpdated(cursor.getInt(9));

                Log.d(TAG, "Found clocking " + entry.toString());
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred while fetching clocking for id " + id, e);
            }
        } else {
            Log.d(TAG, "No clocking found for id " + id);
        }

        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred while closing cursor", e);
            }
        }

        db.close();

        return entry;
    }

    /**
     * SELECT * works with the same indexes as getClocking because onCreate declares the columns in
     * the same order as CLOCKINGS_COLUMNS. Returns an empty list when there are no clockings.
     */
    public List<Clocking> getClockings() {

        List<Clocking> clockingList = new LinkedList<>();

        Log.d(TAG, "Fetching all clockings from DB");

        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT * FROM " + CLOCKINGS_TABLE;

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                Clocking entry = new Clocking();

                entry.setId(cursor.getInt(0));
                entry.setUser(cursor.getString(1));
                entry.setTimestamp(cursor.getInt(2));
                entry.setUtcOffset(cursor.getInt(3));
                entry.setEvent(cursor.getInt(4));
                entry.setStatus(cursor.getInt(5));
                entry.setLatitude(cursor.getString(6));
                entry.setLongitude(cursor.getString(7));
                entry.setAccuracy(cursor.getString(8));
                entry.setLastUpdated(cursor.getInt(9));

                clockingList.add(entry);
            } while (cursor.moveToNext());
        } else {
            Log.d(TAG, "No clockings");
        }

        Log.d(TAG, "Finished fetching clockings");

        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred while closing cursor", e);
            }
        }

        db.close();

        return clockingList;
    }

    /**
     * Replaces every stored field of the matching row, including USER and TIMESTAMP, so the entry
     * must carry the full current state, not just the changed fields. Returns the number of rows
     * affected, which is 0 on no match or on a caught exception.
     */
    public int updateClocking(Clocking clockingEntry) {

        SQLiteDatabase db = this.getWritableDatabase();

        Log.d(TAG, "Updating clocking " + clockingEntry.toString());

        ContentValues values = new ContentValues();

        values.put(CLOCKINGS_USER, clockingEntry.getUser());
        values.put(CLOCKINGS_TIMESTAMP, clockingEntry.getTimestamp());
        values.put(CLOCKINGS_UTC_OFFSET, clockingEntry.getUtcOffset());
        values.put(CLOCKINGS_EVENT, clockingEntry.getEvent());
        values.put(CLOCKINGS_STATUS, clockingEntry.getStatus());
        values.put(CLOCKINGS_LATITUDE, clockingEntry.getLatitude());
        values.put(CLOCKINGS_LONGITUDE, clockingEntry.getLongitude());
        values.put(CLOCKINGS_ACCURACY, clockingEntry.getAccuracy());
        values.put(CLOCKINGS_LAST_UPDATED, clockingEntry.getLastUpdated());

        int rowsUpdated = 0;

        try {
            db.beginTransaction();

            rowsUpdated = db.update(CLOCKINGS_TABLE,
                    values,
                    CLOCKINGS_ID + " = ?",
                    new String[]{String.valueOf(clockingEntry.getId())});

            db.setTransactionSuccessful();
            Log.d(TAG, "clocking updated with status " + rowsUpdated);
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while updating clocking.", e);
        } finally {
            db.endTransaction();
            db.close();
        }

        return rowsUpdated;
    }

    /**
     * Deletes the clocking with the entry's id in its own transaction. A failure is logged and
     * rolled back.
     */
    public void deleteClocking(Clocking clockingEntry) {

        SQLiteDatabase db = this.getWritableDatabase();

        Log.d(TAG, "Deleting clocking " + clockingEntry.toString());

        try {
            db.beginTransaction();
            db.execSQL("DELETE FROM " + CLOCKINGS_TABLE + " WHERE " + CLOCKINGS_ID + "=" + clockingEntry.getId());
            db.setTransactionSuccessful();
            Log.d(TAG, "Clocking deleted");
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while deleting clocking.", e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Removing all buttons empties every location. The LOCATION index stays in place and needs no
     * rebuild.
     */
    public void clearButtons() {

        SQLiteDatabase db = this.getWritableDatabase();

        Log.d(TAG, "Clearing from table " + BUTTONS_TABLE);

        try {
            db.beginTransaction();
            db.execSQL("DELETE FROM " + BUTTONS_TABLE);
            db.setTransactionSuccessful();
            Log.d(TAG, "Table " + BUTTONS_TABLE + " cleared");
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while clearing " + BUTTONS_TABLE, e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Nothing stops two buttons from sharing a location and position, or an event code, so the
     * lookups by those fields then return only the first row found. SHORT_NAME is the one nullable
     * column here.
     */
    public void addButton(Button buttonEntry) {

        Log.d(TAG, "Adding button " + buttonEntry.toString());

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(BUTTONS_LOCATION, buttonEntry.getLocation());
        values.put(BUTTONS_POSITION, buttonEntry.getPosition());
        values.put(BUTTONS_NAME, buttonEntry.getName());
        values.put(BUTTONS_SHORT_NAME, buttonEntry.getShortName());
        values.put(BUTTONS_ICON, buttonEntry.getIcon());
        values.put(BUTTONS_EVENT, buttonEntry.getEvent());

        try {
            db.beginTransaction();

            db.insert(BUTTONS_TABLE, null, values);

            db.setTransactionSuccessful();
            Log.d(TAG, "Button added to DB");
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while adding new button", e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Takes the id as a String, like getClocking, and returns null when no button has it.
     */
    public Button getButton(String id) {

        Log.d(TAG, "Fetching button for id " + id);

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(BUTTONS_TABLE, BUTTONS_COLUMNS, BUTTONS_ID + " = ?",
                new String[]{id}, null, null, null, null);

        Button entry = null;

        if (cursor.moveToFirst()) {
            try {

                entry = new Button();

                entry.setId(cursor.getInt(0));
                entry.setLocation(cursor.getInt(1));
                entry.setPosition(cursor.getInt(2));
                entry.setName(cursor.getString(3));
                entry.setShortName(cursor.getString(4));
                entry.setIcon(cursor.getInt(5));
                entry.setEvent(cursor.getInt(6));

                Log.d(TAG, "Found button " + entry.toString());
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred while fetching button for id " + id, e);
            }
        } else {
            Log.d(TAG, "No button found for id " + id);
        }

        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred while closing cursor", e);
            }
        }

        db.close();

        return entry;
    }

    /**
     * Matches on EVENT with no ORDER BY, so when several buttons share an event code, which one
     * comes back is not fixed. Returns null when none matches.
     */
    public Button getButtonForEventCode(int eventCode) {

        Log.d(TAG, "Fetching button for eventCode " + eventCode);

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(BUTTONS_TABLE, BUTTONS_COLUMNS, BUTTONS_EVENT + " = ?",
                new String[]{String.valueOf(eventCode)}, null, null, null, null);

        Button entry = null;

        if (cursor.moveToFirst()) {
            try {

                entry = new Button();

                entry.setId(cursor.getInt(0));
                entry.setLocation(cursor.getInt(1));
                entry.setPosition(cursor.getInt(2));
                entry.setName(cursor.getString(3));
                entry.setShortName(cursor.getString(4));
                entry.setIcon(cursor.getInt(5));
                entry.setEvent(cursor.getInt(6));

                Log.d(TAG, "Found button " + entry.toString());
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred while fetching button for eventCode " + eventCode, e);
            }
        } else {
            Log.d(TAG, "No button found for eventCode " + eventCode);
        }

        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred while closing cursor", e);
            }
        }

        db.close();

        return entry;
    }

    /**
     * Returns one location's buttons sorted by POSITION ascending; for example, stored positions
     * 3, 1, 2 come back as 1, 2, 3. Returns an empty list when the location has no buttons.
     */
    public List<Button> getButtonsForLocation(int location) {

        Log.d(TAG, "Fetching buttons for location " + location);

        List<Button> buttons = new LinkedList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(BUTTONS_TABLE,
                BUTTONS_COLUMNS, BUTTONS_LOCATION + " = ?", new String[]{String.valueOf(location)}, null, null, BUTTONS_POSITION + " ASC", null);

        // List order here is the POSITION order from the query's orderBy argument.
        if (cursor.moveToFirst()) {
            do {
                Button entry = new Button();

                entry.setId(cursor.getInt(0));
                entry.setLocation(cursor.getInt(1));
                entry.setPosition(cursor.getInt(2));
                entry.setName(cursor.getString(3));
                entry.setShortName(cursor.getString(4));
                entry.setIcon(cursor.getInt(5));
                entry.setEvent(cursor.getInt(6));

                buttons.add(entry);
            } while (cursor.moveToNext());
        } else {
            Log.d(TAG, "No buttons found for location " + location);
        }

        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred while closing cursor", e);
            }
        }

        db.close();
        return buttons;
    }

    /**
     * Runs the same query as getButtonsForLocation with a limit of "1", so it yields the button
     * with the lowest position; for positions 3, 1, 2 it returns the one at 1. Returns null for a
     * location with no buttons. No try surrounds the reads here, so an error in them propagates.
     */
    public Button getFirstButtonForLocation(int location) {

        Log.d(TAG, "Fetching first button for location " + location);

        Button entry = null;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(BUTTONS_TABLE,
                BUTTONS_COLUMNS, BUTTONS_LOCATION + " = ?", new String[]{String.valueOf(location)}, null, null, BUTTONS_POSITION + " ASC", "1");

        if (cursor.moveToFirst()) {
            entry = new Button();

            entry.setId(cursor.getInt(0));
            entry.setLocation(cursor.getInt(1));
            entry.setPosition(cursor.getInt(2));
            entry.setName(cursor.getString(3));
            entry.setShortName(cursor.getString(4));
            entry.setIcon(cursor.getInt(5));
            entry.setEvent(cursor.getInt(6));

        } else {
            Log.d(TAG, "No first button found for location " + location);
        }

        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred while closing cursor", e);
            }
        }

        db.close();

        return entry;
    }

    /**
     * Binds both values as text, in order: location first, then position. There is no unique
     * constraint on the pair, so only the first match comes back, or null when there is none.
     */
    public Button getButtonForLocationAndPosition(int location, int position) {

        Log.d(TAG, "Fetching button for location: " + location + " and position: " + position);

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(BUTTONS_TABLE, BUTTONS_COLUMNS, BUTTONS_LOCATION + " = ? AND " + BUTTONS_POSITION + " = ?",
                new String[]{String.valueOf(location), String.valueOf(position)}, null, null, null, null);

        Button entry = null;

        if (cursor.moveToFirst()) {
            try {

                entry = new Button();

                entry.setId(cursor.getInt(0));
                entry.setLocation(cursor.getInt(1));
                entry.setPosition(cursor.getInt(2));
                entry.setName(cursor.getString(3));
                entry.setShortName(cursor.getString(4));
                entry.setIcon(cursor.getInt(5));
                entry.setEvent(cursor.getInt(6));

                Log.d(TAG, "Found button " + entry.toString());
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred while fetching button for location: " + location + " and position: " + position, e);
            }
        } else {
            Log.d(TAG, "No button found for location: " + location + " and position: " + position);
        }

        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred while closing cursor", e);
            }
        }

        db.close();

        return entry;
    }

    /**
     * Lists all buttons across every location, with no ordering. SELECT * relies on the CREATE
     * TABLE order matching the indexes 0 to 6 below.
     */
    public List<Button> getButtons() {

        List<Button> buttonList = new LinkedList<>();

        Log.d(TAG, "Fetching all buttons from DB");

        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT * FROM " + BUTTONS_TABLE;

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                Button entry = new Button();

                entry.setId(cursor.getInt(0));
                entry.setLocation(cursor.getInt(1));
                entry.setPosition(cursor.getInt(2));
                entry.setName(cursor.getString(3));
                entry.setShortName(cursor.getString(4));
                entry.setIcon(cursor.getInt(5));
                entry.setEvent(cursor.getInt(6));

                buttonList.add(entry);
            } while (cursor.moveToNext());
        } else {
            Log.d(TAG, "No buttons");
        }

        Log.d(TAG, "Finished fetching buttons");

        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred while closing cursor", e);
            }
        }

        db.close();

        return buttonList;
    }

    /**
     * Rewrites all six non-id columns, so changing the entry's location or position moves the
     * button. Returns 0 when the id matches no row or an exception was caught.
     */
    public int updateButton(Button buttonEntry) {

        SQLiteDatabase db = this.getWritableDatabase();

        Log.d(TAG, "Updating button " + buttonEntry.toString());

        ContentValues values = new ContentValues();

        values.put(BUTTONS_LOCATION, buttonEntry.getLocation());
        values.put(BUTTONS_POSITION, buttonEntry.getPosition());
        values.put(BUTTONS_NAME, buttonEntry.getName());
        values.put(BUTTONS_SHORT_NAME, buttonEntry.getShortName());
        values.put(BUTTONS_ICON, buttonEntry.getIcon());
        values.put(BUTTONS_EVENT, buttonEntry.getEvent());

        int rowsUpdated = 0;

        try {
            db.beginTransaction();

            rowsUpdated = db.update(BUTTONS_TABLE,
                    values,
                    BUTTONS_ID + " = ?",
                    new String[]{String.valueOf(buttonEntry.getId())});

            db.setTransactionSuccessful();
            Log.d(TAG, "button updated with status " + rowsUpdated);
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while updating button.", e);
        } finally {
            db.endTransaction();
            db.close();
        }

        return rowsUpdated;
    }

    /**
     * Deletes only the row with this id. The remaining buttons at the same location keep their
     * positions and are not renumbered.
     */
    public void deleteButton(Button buttonEntry) {

        SQLiteDatabase db = this.getWritableDatabase();

        Log.d(TAG, "Deleting button " + buttonEntry.toString());

        try {
            db.beginTransaction();
            db.execSQL("DELETE FROM " + BUTTONS_TABLE + " WHERE " + BUTTONS_ID + "=" + buttonEntry.getId());
            db.setTransactionSuccessful();
            Log.d(TAG, "Button deleted");
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while deleting button.", e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }
}
