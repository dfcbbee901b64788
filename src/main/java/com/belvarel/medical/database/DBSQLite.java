/*
 * Provides one opened SQLite database that ships as a prebuilt file in the app assets.
 * openDatabase builds the helper and calls createDataBase, which on first run copies the asset
 * into the app's database directory. On later runs it compares a version number saved in shared
 * preferences with the constant; when the saved one is lower it merges the asset schema into the
 * existing file by creating missing tables and adding missing columns. openDataBase then opens the
 * file into a static handle. The path, file name and handle are static, so the latest helper sets
 * them for all callers, and the query methods need openDataBase to have run first.
 */
package com.belvarel.medical.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import com.belvarel.common.utils.Constants;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.utils.LogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * This class manages all access to the SQLite database for this app.
 */
public class DBSQLite extends SQLiteOpenHelper {

    private static final String TAG = "DBSQLite";
    /**
     * Always ends with "/" so a file name can be appended directly; set again by every constructor
     * call.
     */
    private static String DB_PATH; //The Android's data/data directory
    private static String DB_FILE_NAME;
    /**
     * Shared by every instance and null until openDataBase succeeds; select, executeQuery and the
     * count methods dereference it directly.
     */
    private static SQLiteDatabase myDatabase;
    private final Context myContext;
    /**
     * Holds the schema version last applied to the copied file, tracked apart from
     * SQLiteOpenHelper's own version.
     */
    private SharedPersistence mPreferences;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to
     * the application assets and resources.
     *
     * @param context
     */
    private DBSQLite(Context context, String database_name, int versionNumber) {
        super(context, database_name, null, versionNumber);
        // Takes the directory Android would use for this database name, so the copied file lands
        // where the helper itself looks.
        DB_PATH = context.getDatabasePath(database_name).getParent() + "/";
        DB_FILE_NAME = database_name;
        this.myContext = context;
        mPreferences = new SharedPersistence(context);
        LogManager.debug(TAG, "new " + env());
    }

    public SQLiteDatabase getSQLiteDatabase() {
        return myDatabase;
    }


    /**
     * Creates a empty database on the system and rewrites it with your own
     * database.
     */
    private void createDataBase() throws IOException {
        LogManager.debug(TAG, "createDataBase");
        boolean dbExist = checkDataBase();
        LogManager.debug(TAG, String.format("createDataBase (exists:%b)", dbExist));

        if (!dbExist) {
            // Opening through the helper makes Android create the directory and an empty file at
            // the target path; closing it right away releases the file before the copy overwrites
            // it.
            SQLiteDatabase dbRead = this.getReadableDatabase(); //This will create the database elsewhere in the device
            LogManager.debug(TAG, String.format("createDataBase readable database created (%s)", dbRead.getPath()));
            dbRead.close();

            try {
                //Copy the database from assets
                copyDataBase(DB_PATH, DB_FILE_NAME);
                // Saving the version here makes the next launch take the else branch and skip the
                // merge.
                mPreferences.setDatabaseVersion(Constants.DATABASE_VERSION_NUMBER);
            } catch (IOException e) {
                // Rethrown as Error, which is not an Exception, so it passes through every catch
                // clause in openDatabase.
                throw new Error("Error copying database");
            }
        } else {
            LogManager.debug(TAG, "createDatabase checking database version");
            int current_version = mPreferences.getDatabaseVersion();
            // Example: saved version 3 and constant 4 run the merge once and then save 4; a saved
            // value equal to or above the constant changes nothing.
            if (current_version < Constants.DATABASE_VERSION_NUMBER) {
                //Update the database structure from assets
                updateDatabase();
                mPreferences.setDatabaseVersion(Constants.DATABASE_VERSION_NUMBER);
            }
        }

    }

    /**
     * Check if the database already exists to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        LogManager.debug(TAG, "checkDataBase");
        SQLiteDatabase checkDB = null;

        try {
            String myPath = DB_PATH + DB_FILE_NAME;
            LogManager.debug(TAG, String.format("checkDataBase open database (%s)", myPath));
            // A missing or unreadable file makes the open throw; the exception is logged and
            // checkDB stays null, which is reported as "does not exist". The flags do not include
            // create, so this check never makes a file.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (RuntimeException ex) {
            LogManager.error(TAG, "checkDataBase failed", ex);
        }

        if (checkDB != null) checkDB.close();

        return checkDB == null ? false : true;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring byte stream.
     */
    private void copyDataBase(String dbPath, String dbName) throws IOException {
        LogManager.debug(TAG, "copyDataBase");
        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_FILE_NAME);
        OutputStream myOutput = null;
        try {
            // Path to the just created empty db
            String outFileName = dbPath + dbName;

            //Open the empty db as the output stream
            myOutput = new FileOutputStream(outFileName);

            //transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, so the loop stops there; only the bytes actually
            // read are written.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
        } finally {
            //Close the streams
            try {
                // The nested finally closes the input stream even when closing the output stream
                // throws.
                if (myOutput != null) myOutput.close();
            } finally {
                myInput.close();
            }
        }
        LogManager.debug(TAG, "copyDataBase copied ok");

    }

    private void updateDatabase() {
        LogManager.debug(TAG, "updateDatabase");
        // The temporary copy sits in the same directory as the live database and is deleted once
        // the merge is done.
        String tempDBName = "mremedy_temp.sqlite";
        try {
            copyDataBase(DB_PATH, tempDBName);
        } catch (IOException e) {
            LogManager.error(TAG, "updateDatabase copy error", e);
            throw new Error("Error updating database");
        }

        // The CREATE statements come back sorted by table name, the same order getTableNames uses
        // on the temp copy, so index i in both lists names the same table.
        ArrayList<String> tableStructure = getTableStructure(DB_PATH, tempDBName);
        if (tableStructure != null) {
            SQLiteDatabase db;
            SQLiteDatabase newDB;
            String currentDbPath = DB_PATH + DB_FILE_NAME;
            try {
                db = SQLiteDatabase.openDatabase(currentDbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                newDB = SQLiteDatabase.openDatabase(DB_PATH + tempDBName, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

                ArrayList<String> tableNames = getTableNames(newDB);

                for (int i = 0; i < tableStructure.size(); i++) {
                    try {
                        // A CREATE TABLE for a table that already exists makes SQLite throw; that
                        // exception is the signal to add any missing columns to the existing table
                        // instead.
                        db.execSQL(tableStructure.get(i));
                        LogManager.debug(TAG, tableStructure.get(i));
                    } catch (SQLiteException e) {
                        alterTable(db, newDB, tableNames.get(i));
                        LogManager.debug(TAG, "Already Exist : " + tableStructure.get(i));
                    }
                }
                db.close();
                newDB.close();
            } catch (SQLiteException e) {
                LogManager.error(TAG, "updateDatabase tablestructure error", e);
                throw new Error("Error updating database");
            }
        }

        // Removes the temporary copy after its schema has been applied.
        new File(DB_PATH + tempDBName).delete();

    }

    /*
        * Get the table structure from the given database
        * return Arraylist<String> CREATE TABLE sql statements
        */
    private ArrayList<String> getTableStructure(String dbPath, String dbName) {
        // On a SQLiteException the method returns whatever was collected so far, possibly an empty
        // list, rather than null.
        ArrayList<String> result = new ArrayList<String>();
        String tempDbPath = dbPath + dbName;
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(tempDbPath, null, SQLiteDatabase.OPEN_READWRITE);
            // The sql column of sqlite_master holds the CREATE TABLE text each table was created
            // with.
            String query = "SELECT sql FROM sqlite_master WHERE type='table' ORDER BY name;";
            Cursor cursor = db.rawQuery(query, null);
            int count = cursor.getCount();

            LogManager.debug(TAG, "No.of Tables in " + dbName + " : " + count);

            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
            cursor.close();
            db.close();

        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return result;
    }

    private ArrayList<String> getTableNames(SQLiteDatabase db) {
        String query = "SELECT name FROM sqlite_master WHERE type='table' ORDER BY name";
        Cursor cursor = db.rawQuery(query, null);
        ArrayList<String> tableNames = getValuesFromCursor(cursor, 0);
        cursor.close();
        return tableNames;
    }

    private void alterTable(SQLiteDatabase old, SQLiteDatabase nw, String table) {
        try {
            //Get the columns from the old table
            String query = "PRAGMA table_info(" + table + ")";
            Cursor cursor = old.rawQuery(query, null);
            // table_info rows are (cid, name, type, notnull, dflt_value, pk), so index 1 is the
            // column name.
            ArrayList<String> columsOld = getValuesFromCursor(cursor, 1);
            cursor.close();

            //Alter the old table adding any missing columns
            cursor = nw.rawQuery(query, null);
            while (cursor.moveToNext()) {
                String columnName = cursor.getString(1);
                if (!columsOld.contains(columnName) ) {
                    String alterQuery = "ALTER TABLE " + table + " ADD COLUMN " +
                            columnName + " " + cursor.getString(2);
                    // Example: a new-copy row (5, "note", "TEXT", 1, "''", 0) that is missing from
                    // the old table yields ALTER TABLE t ADD COLUMN note TEXT NOT NULL DEFAULT ''.
                    if (cursor.getInt(3) == 1) {
                        alterQuery = alterQuery + " NOT NULL";
                    }
                    if (cursor.getString(4) != null) {
                        // dflt_value is the default expression's text, with quotes already in
                        // place for strings, so it is appended unchanged.
                        alterQuery = alterQuery + " DEFAULT " + cursor.getString(4);
                    }
                    old.execSQL(alterQuery);
                    LogManager.debug(TAG, "Altered Table: " + alterQuery);
                }
            }
            cursor.close();

        } catch (SQLException e) {
            e.printStackTrace();
            throw new Error("Error in altering Table");
        }
    }

    /**
     * Reads from the cursor's current position to the end, so a fresh cursor gives every row. The
     * caller keeps ownership and closes the cursor.
     */
    private ArrayList<String> getValuesFromCursor(Cursor cursor, int index) {
        ArrayList<String> values = new ArrayList<String>();

        while (cursor.moveToNext()) {
            values.add(cursor.getString(index));
        }

        return values;
    }

    private void openDataBase() throws SQLException {
        LogManager.debug(TAG, String.format("openDataBase (file:%s%s)", DB_PATH, DB_FILE_NAME));
        //Open the database
        String myPath = DB_PATH + DB_FILE_NAME;
        // Replaces the static handle that the query methods and getMyDatabase use.
        myDatabase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        LogManager.debug(TAG, "openDataBase database was opened");
    }

    /**
     * Closes the opened database and the helper.
     */
    @Override
    public synchronized void close() {

        // Closes the shared handle opened by openDataBase, then lets the helper close the database
        // it opened itself.
        if (myDatabase != null)
            myDatabase.close();

        super.close();

    }

    /**
     * Does not create a schema, because the schema arrives with the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        LogManager.debug(TAG, "onCreate");
        // The onCreate method will be executed when you use the getReadableDatabase or getWritableDatabase
        // methods for the first time.
    }

    /**
     * Only logs; schema changes go through the preference version check in createDataBase.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogManager.debug(TAG, "OldVersion : " + oldVersion + " NewVersion : " + newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogManager.debug(TAG, "OldVersion : " + oldVersion + " NewVersion : " + newVersion);
    }

    /**
     * Returns false only when execSQL throws SQLiteException; the failing SQL is logged before
     * execution but not in the error line.
     */
    public boolean executeQuery(String sqlQuery) {
        boolean isExecuted;

        try {
            LogManager.debug(TAG, "Query : " + sqlQuery);
            myDatabase.execSQL(sqlQuery);
            isExecuted = true;
            LogManager.debug("SQLite Message", "Query execution Success.");
        } catch (SQLiteException e) {
            LogManager.error("SQLite Error", "Query execution Failed.");
            isExecuted = false;
        }

        return isExecuted;
    }

    /**
     * Returns null when the query fails, so the caller must check for null and must close the
     * cursor it gets.
     */
    public Cursor select(String query) {
        LogManager.debug(TAG, String.format("select (myDatabase: %s query: %s)", myDatabase, query));
        Cursor cr = null;
        try {
            cr = myDatabase.rawQuery(query, null);
            LogManager.debug(TAG, "select query was executed");
        } catch (SQLiteException e) {
            LogManager.debug(TAG, "select query failed" + e);
        }

        return cr;
    }

    /**
     * whereCondition is appended after a space, so it must carry its own WHERE keyword. Example:
     * ("users", "WHERE id=3") runs SELECT COUNT(*) FROM users WHERE id=3.
     */
    public long getRowCount(String tableName, String whereCondition) {

        String sqlQuery = "";
        if (whereCondition != null) {
            sqlQuery = "SELECT COUNT(*) FROM " + tableName + " " + whereCondition;
        } else {
            sqlQuery = "SELECT COUNT(*) FROM " + tableName;
        }

        SQLiteStatement sqliteStatement = myDatabase.compileStatement(sqlQuery);
        long rowCount = sqliteStatement.simpleQueryForLong();
        sqliteStatement.close();
        return rowCount;

    }

    /**
     * True when the query yields at least one row; the cursor is counted and closed without
     * reading any values.
     */
    public boolean getRowAvailability(String query) {

        boolean itemExist;
        Cursor cursor = myDatabase.rawQuery(query, null);
        int cursorCount = cursor.getCount();
        cursor.close();
        itemExist = (cursorCount > 0) ? true : false;
        return itemExist;
    }

    /**
     * Runs construct, then copy or merge, then open, in that order. Any Exception is logged and
     * returned as null, so callers must handle a null helper; the Errors thrown during copy or
     * merge are not caught here.
     */
    public static DBSQLite openDatabase(Context context) {
        LogManager.debug(TAG, "openDatabase");
        try {
            DBSQLite dbSQLite = new DBSQLite(context, Constants.DATABASE_NAME, Constants.DATABASE_VERSION_NUMBER);
            dbSQLite.createDataBase();
            //Open the database
            dbSQLite.openDataBase();
            LogManager.debug(TAG, "openDatabase database created");
            return dbSQLite;
        } catch (IllegalStateException ex) {
            LogManager.error(TAG, "Database already created.", ex);
        } catch (IOException ioe) {
            LogManager.error(TAG, "Unable to create database", ioe);
        } catch (SQLException sqle) {
            LogManager.error(TAG, "Unable to open database", sqle);
        } catch (Exception ex) {
            LogManager.error(TAG, "Unable to load the database", ex);
        }
        return null;
    }

    public static SQLiteDatabase getMyDatabase() {
        return myDatabase;
    }

    /**
     * Builds a log line with the database path and the device data directory.
     */
    private static String env() {
        String msg = String.format("db: %s%s", DB_PATH, DB_FILE_NAME);
        msg += String.format("data directory: %s", Environment.getDataDirectory());
        return msg;
    }
}
