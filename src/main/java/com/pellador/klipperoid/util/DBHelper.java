/*
 * Creates the SQLite database that stores saved printer profiles in a single printers table.
 * SQLiteOpenHelper calls onCreate the first time the database file is opened, and that builds the
 * table. The FN_ constants name its columns for queries, DB_FIELDS lists them in table order for
 * projections, and the ORDER_ constants supply ORDER BY clauses.
 */
package com.pellador.klipperoid.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "Klipperoid.db";
    /**
     * Stored in the database file; onCreate runs only when no file exists, so a changed CREATE
     * statement never reaches existing installs.
     */
    private static final int DB_VERSION = 1;
    private Context mContext;
    private MyLog mLog;

    // Table PRINTERS
    public static final String TABLE_PRINTERS = "printers";
    public static final String FN_ID = "_id";
    public static final String FN_I_PIN = "pin";
    public static final String FN_I_DISP_ORDER = "dispOrder";
    public static final String FN_T_PRINTER_NAME = "name";
    public static final String FN_T_HOST_ADDRESS = "address";
    public static final String FN_T_HOST_PORT = "port";
    public static final String FN_T_API_KEY="apikey";
    public static final String FN_T_USER_ID = "userId";
    public static final String FN_T_PASSWORD = "password";
    public static final String FN_I_MACRO_SHOW = "macroShow";
    public static final String FN_T_HIDDEN_MACRO = "hiddenMacro";
    public static final String FN_T_CAMERA_URL = "camUrl";
    public static final String FN_I_CAMERA_ENABLE = "camEnable";
    public static final String FN_I_CAMERA_SHOW = "camShow";
    public static final String FN_I_CAMERA_MODE = "camMode";
    public static final String FN_RESINT1 = "resInt1";
    public static final String FN_RESINT2 = "resInt2";
    public static final String FN_RESSTR1 = "resStr1";
    public static final String FN_RESSTR2 = "resStr2";

    /**
     * Used as a projection, cursor column i is DB_FIELDS[i], and this order also matches the
     * CREATE TABLE column order.
     */
    public static final String[] DB_FIELDS = {FN_ID, FN_I_PIN, FN_I_DISP_ORDER, FN_T_PRINTER_NAME, FN_T_HOST_ADDRESS, FN_T_HOST_PORT, FN_T_API_KEY, FN_T_USER_ID, FN_T_PASSWORD, FN_I_MACRO_SHOW, FN_T_HIDDEN_MACRO, FN_T_CAMERA_URL, FN_I_CAMERA_ENABLE, FN_I_CAMERA_SHOW, FN_I_CAMERA_MODE,FN_RESINT1, FN_RESINT2, FN_RESSTR1, FN_RESSTR2};

    /**
     * Sorts pinned rows, those with a higher pin value, ahead of the rest.
     */
    public static final String ORDER_PIN = FN_I_PIN + " DESC";
    public static final String ORDER_ISP_ORDER = FN_I_DISP_ORDER;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
        mLog = new MyLog(mContext, DBHelper.class);
        mLog.i("Instance constructed.");
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        mLog.i("onCreate()");

        // The ten TEXT columns are NOT NULL with no default, so each insert must supply all of
        // them, even as empty strings, while integer columns default to 0; the literal column
        // names must stay in step with the FN_ constants.
        String sql = "CREATE TABLE IF NOT EXISTS printers (_id INTEGER PRIMARY KEY AUTOINCREMENT, pin INTEGER DEFAULT 0, dispOrder INTEGER DEFAULT 0, name TEXT NOT NULL, address TEXT NOT NULL, port TEXT NOT NULL, apikey TEXT NOT NULL, userId TEXT NOT NULL, password TEXT NOT NULL, macroShow INTEGER DEFAULT 0, hiddenMacro TEXT NOT NULL, camUrl TEXT NOT NULL, camEnable INTEGER DEFAULT 0, camShow INTEGER DEFAULT 0, camMode INTEGER DEFAULT 0, resInt1 INTEGER DEFAULT 0, resInt2 INTEGER DEFAULT 0, resStr1 TEXT NOT NULL, resStr2 TEXT NOT NULL);";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing is migrated: after a version bump, SQLiteOpenHelper records the new version
        // while the table keeps its version-1 columns.
        mLog.i("onUpgrade");
    }
}
