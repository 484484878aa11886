/*
 * Keeps one writable SQLite connection, opened through DBHelper, and runs insert, query, update,
 * delete and count on the "printers" table. Printer objects are turned into ContentValues column
 * by column. Both fetch methods return a cursor already placed on its first row, and the caller
 * must read and close it. close() releases the connection and the helper.
 */
package com.pellador.klipperoid.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {
    /**
     * Created lazily by getInstance and shared for the life of the process.
     */
    private static DBManager mDBManager = null;
    private Context mContext;
    private SQLiteDatabase mDatabase;
    private DBHelper mdbHelper;
    private MyLog mLog;

    /**
     * The database is opened here, so the first getInstance call does that work on the calling
     * thread.
     */
    private DBManager(Context context) {
        mContext = context;
        mLog = new MyLog(mContext, DBManager.class);
        mdbHelper = new DBHelper(mContext);
        mDatabase = mdbHelper.getWritableDatabase();
        mLog.i("Instance generated.");
    }

    /**
     * Not synchronized. The Context from the first call is kept, and Context arguments on later
     * calls are ignored.
     */
    public static DBManager getInstance(Context context) {
        if (mDBManager == null) {
            mDBManager = new DBManager(context);
        }

        return mDBManager;
    }

    /**
     * The isOpen check means a second close() call does not try to close the connection again. The
     * helper is closed after the database.
     */
    public void close() {
        if (mDatabase != null && mDatabase.isOpen()) {
            mDatabase.close();
        }
        if (mdbHelper != null) {
            mdbHelper.close();
        }
    }

    /**
     * Returns the row id that SQLiteDatabase.insert gives back, which is -1 on failure. The column
     * list here must stay the same as in update_printer.
     */
    public long insert_printer(Printer printer) {
        mLog.d("insert_printer : " + printer.toString());

        ContentValues values = new ContentValues();

        values.put("pin", printer.getPin());
        values.put("dispOrder", printer.getDispOrder());
        values.put("name", printer.getName());
        values.put("address", printer.getAddress());
        values.put("port", printer.getPort());
        values.put("apikey", printer.getApiKey());
        values.put("userId", printer.getUserId());
        values.put("password", printer.getPassword());
        values.put("macroShow", printer.getShowOnlyEnabledMacro());
        values.put("hiddenMacro", printer.getHiddenMacros());
        values.put("camUrl", printer.getCamUrl());
        values.put("camEnable", printer.getCamEnable());
        values.put("camShow", printer.getCamShow());
        values.put("camMode", printer.getCamMode());
        // The spare column resInt1 holds the camera flip value, so any reader of rows must map it
        // back from that column.
        values.put("resInt1", printer.getCamFlip());
        // The other spare columns are always written as 0 or an empty string.
        values.put("resInt2", 0);
        values.put("resStr1", "");
        values.put("resStr2", "");

        return mDatabase.insert("printers", null, values);
    }

    /**
     * Matches _id through a bound argument. An empty cursor is left before its first row, so
     * callers should check getCount before reading.
     */
    public Cursor fetch_aPrinter(long printerId) {
        mLog.d("fetch_aPrinter : ");

        Cursor c = mDatabase.query("printers",

                DBHelper.DB_FIELDS,

                "_id = ?",

                new String[]{Long.valueOf(printerId).toString()},

                null, null, null);

        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
        }
        return c;
    }

    public Cursor fetch_allPrinters() {
        mLog.d("fetch_allPrinters");

        // Rows come back sorted ascending by dispOrder, and the cursor is placed the same way as
        // in fetch_aPrinter.
        Cursor c = mDatabase.query("printers", DBHelper.DB_FIELDS,

                null, null, null, null, "dispOrder");

        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
        }
        return c;
    }


    /**
     * Overwrites every column of the row whose _id equals printer.getId(), including the spare
     * columns. If no row has that id, nothing changes.
     */
    public void update_printer(Printer printer) {
        mLog.d("update_printer : " + printer.toString());

        ContentValues values = new ContentValues();

        values.put("pin", printer.getPin());
        values.put("dispOrder", printer.getDispOrder());
        values.put("name", printer.getName());
        values.put("address", printer.getAddress());
        values.put("port", printer.getPort());
        values.put("apikey", printer.getApiKey());
        values.put("userId", printer.getUserId());
        values.put("password", printer.getPassword());
        values.put("macroShow", printer.getShowOnlyEnabledMacro());
        values.put("hiddenMacro", printer.getHiddenMacros());
        values.put("camUrl", printer.getCamUrl());
        values.put("camEnable", printer.getCamEnable());
        values.put("camShow", printer.getCamShow());
        values.put("camMode", printer.getCamMode());
        values.put("resInt1", printer.getCamFlip());
        values.put("resInt2", 0);
        values.put("resStr1", "");
        values.put("resStr2", "");

        mDatabase.update("printers", values, "_id=" + printer.getId(), null);
    }

    /**
     * Deletes by the printer's id. If no row matches, nothing happens and no error is raised.
     */
    public void delete_printer(Printer printer) {
        mLog.d("delete_printer : " + printer.toString());

        mDatabase.delete("printers", "_id=" + printer.getId(), null);
    }

    public void delete_printer(long id) {
        mLog.d("delete_printer : " + id);

        mDatabase.delete("printers", "_id=" + id, null);
    }

    /**
     * Counts all rows in the table, whatever their dispOrder or pin values.
     */
    public long getPrinterCount() {
        return DatabaseUtils.queryNumEntries(mDatabase, "printers");
    }
}
