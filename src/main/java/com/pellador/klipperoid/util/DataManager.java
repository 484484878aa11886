/*
 * Process-wide singleton that stores settings in the private SharedPreferences file "KSP". For the
 * currently selected printer, it also copies per-printer settings into the printers table through
 * DBManager. setPrinter copies a Printer's settings into preferences, so the load methods then
 * return that printer's values. Each per-printer save method writes its preference first. Then,
 * once a printer id is set and a Printer object is held, it changes that object and rewrites the
 * whole row with update_printer. App-wide settings such as theme, screen, version and order
 * numbers live only in preferences.
 */
package com.pellador.klipperoid.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataManager {

    /**
     * Shared instance, created lazily by getDataManager.
     */
    private static DataManager dataManager = null;

    private Context context;
    private MyLog myLog;
    private SharedPreferences sharedPreferences;

    /**
     * -1 means no printer is selected, and the save methods compare against exactly -1.
     */
    private long printerId = -1;
    private String printerName = "";
    private String hostAddress = "";
    private String hostPort = "";
    /**
     * Holds the value last loaded or saved through this class. It is refreshed by the constructor,
     * loadApiKey, saveApiKey and savePrinterInfo.
     */
    public String apiKey = "";

    /**
     * Preference file name. The key strings below are the names stored on disk, so renaming any of
     * them loses values saved earlier.
     */
    private final String PREFERENCE_NAME = "KSP";
    private final String KEY_LATEST_VER = "LatestVersion";
    private final String KEY_PRINTER_ID = "PrinterID";
    private final String KEY_PRINTER_NAME = "PrinterName";
    private final String KEY_HOST_ADDRESS = "HostAddress";
    private final String KEY_HOST_PORT = "HostPort";
    private final String KEY_API_KEY = "ApiKey";
    private final String KEY_MULTIPLE_MODE = "MultipleMode";
    private final String KEY_MONITOR_ON = "MonitorOn";
    private final String KEY_IS_DARK_THEM = "IsDarkTheme";
    private final String KEY_KEEP_SCREEN_ON = "KeepScreenOn";
    private final String KEY_MACRO_HIDDEN = "Macro_Hidden";
    private final String KEY_MACRO_VISIBILITY = "Macro_Visibility";
    private final String KEY_CAMERA_ENABLE = "EnableCamera";
    private final String KEY_SHOW_CAMERA_STREAM = "ShowCameraStream";
    private final String KEY_CAMERA_URL = "CameraStreamUrl";
    private final String KEY_CAMERA_MODE = "CameraMode";
    private final String KEY_CAMERA_FLIP = "CameraFlip";
    private final String KEY_DATA_SAVE = "DataSave";
    private final String KEY_CAMERA_MONITOR_MODE = "CameraMonitorMode";
    private final String KEY_ORDER_NUMBER_PRE = "OrderNumberPre";
    private final String KEY_ORDER_NUMBER_ACK = "OrderNumberAck";
    private final String KEY_PURCHASE_TOKEN = "PurchaseToken";

    private DBManager dbManager;
    /**
     * The selected printer's row object. It stays null in multiple mode until setPrinter is
     * called, and while it is null the save methods skip database writes.
     */
    private Printer printer;


    /**
     * Preferences must be opened before loadMultipleMode and loadPrinterId read them. In multiple
     * mode no printer is loaded from the stored id, but apiKey is always loaded.
     */
    private DataManager(Context context) {
        this.context = context;
        this.myLog = new MyLog(context, DataManager.class);
        myLog.i("Construct DataManager");
        this.sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        dbManager = DBManager.getInstance(context);
        if (!loadMultipleMode()) {
            //  単一プリンターモード
            loadPrinterId();
            if (this.printerId >= 0) {
                // fetch_aPrinter returns a cursor already on its first row when the stored id
                // exists, and the Printer is built from it.
                Cursor c = dbManager.fetch_aPrinter(this.printerId);
                printer = new Printer(context, c);
            }
        }
        loadApiKey();
    }

    /**
     * Not synchronized, and only the Context from the first call is used.
     */
    public static DataManager getDataManager(Context context) {
        if (dataManager == null) {
            dataManager = new DataManager(context);
        }
        return dataManager;
    }

    /**
     * savePrinterId runs first, so printerId is no longer -1. This method writes only preferences,
     * not the database. Because the same Printer reference is kept, later save calls change this
     * object and write it back through update_printer.
     */
    public void setPrinter(Printer printer) {
        myLog.d("setPrinter() " + printer.toString());
        savePrinterId(printer.getId());
        this.printer = printer;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_PRINTER_NAME, printer.getName());
        editor.putString(KEY_HOST_ADDRESS, printer.getAddress());
        editor.putString(KEY_HOST_PORT, printer.getPort());
        editor.putString(KEY_API_KEY, printer.getApiKey());
        editor.putBoolean(KEY_MACRO_VISIBILITY, printer.isShowOnlyEnabledMacro());
        editor.putString(KEY_MACRO_HIDDEN, printer.getHiddenMacros());
        editor.putBoolean(KEY_CAMERA_ENABLE, printer.isCamEnable());
        editor.putBoolean(KEY_SHOW_CAMERA_STREAM, printer.isCamShow());
        editor.putInt(KEY_CAMERA_MODE, printer.getCamMode());
        editor.putString(KEY_CAMERA_URL, printer.getCamUrl());
        editor.putInt(KEY_CAMERA_FLIP, printer.getCamFlip());
        // commit writes synchronously. This is a second commit, separate from the one inside
        // savePrinterId.
        editor.commit();
    }

    public String getHostUrl() {
        String url = loadHostAddress();
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        String port = loadHostPort();
        if (port.length() > 0) {
            url += ":" + port;
        }
        return url;
    }

    /**
     * The address must start with "http", which also accepts "https". An empty port is accepted.
     * Otherwise the port must parse as an int of at least 0, so "7125" passes while "-1" and "abc"
     * fail.
     */
    public boolean isValidHostUrl() {
        String url = loadHostAddress();
        if (!(url != null && url.startsWith("http"))) {
            return false;
        }
        String port = loadHostPort();
        if (port == null) {
            return false;
        }
        if (port.length() > 0) {
            try {
                int n = Integer.parseInt(port);
                return n >= 0;
            } catch (Exception e) {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * The preference is committed before the cached id is updated.
     */
    public void savePrinterId(long pId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(KEY_PRINTER_ID, pId);
        editor.commit();
        this.printerId = pId;
    }

    /**
     * Returns -1 when no id was ever saved, and also refreshes the cached printerId.
     */
    public long loadPrinterId() {
        long id = sharedPreferences.getLong(KEY_PRINTER_ID, -1);
        printerId = id;
        return printerId;
    }

    /**
     * Updates the four cached fields, commits them in one editor, then copies them into the
     * selected printer's row.
     */
    public void savePrinterInfo(String printerName, String hostAddress, String hostPort, String apiKey) {
        this.printerName = printerName;
        this.hostAddress = hostAddress;
        this.hostPort = hostPort;
        this.apiKey = apiKey;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_PRINTER_NAME, this.printerName);
        editor.putString(KEY_HOST_ADDRESS, this.hostAddress);
        editor.putString(KEY_HOST_PORT, this.hostPort);
        editor.putString(KEY_API_KEY, this.apiKey);
        editor.commit();
        // The row is written only when a printer is both identified and loaded. Before that, only
        // preferences change.
        if (printerId != -1 && printer != null) {
            printer.setName(this.printerName);
            printer.setAddress(this.hostAddress);
            printer.setPort(this.hostPort);
            printer.setApiKey(this.apiKey);
            dbManager.update_printer(printer);
        }
    }

    /**
     * Follows the same order as the other per-printer saves: preference commit, then Printer
     * setter, then a full-row update.
     */
    public void savePrinterName(String printerName) {
        this.printerName = printerName;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_PRINTER_NAME, this.printerName);
        editor.commit();
        if (printerId != -1 && printer != null) {
            printer.setName(this.printerName);
            dbManager.update_printer(printer);
        }
    }

    public String loadPrinterName() {
        printerName = sharedPreferences.getString(KEY_PRINTER_NAME, "");
        return printerName;
    }

    public void saveHostAddress(String hostAddress) {
        this.hostAddress = hostAddress;
        if (this.hostAddress.endsWith("/")) {
            this.hostAddress = this.hostAddress.substring(0, this.hostAddress.length() - 1);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_HOST_ADDRESS, this.hostAddress);
        editor.commit();
        if (printerId != -1 && printer != null) {
            printer.setAddress(this.hostAddress);
            dbManager.update_printer(printer);
        }
    }

    public String loadHostAddress() {
        hostAddress = sharedPreferences.getString(KEY_HOST_ADDRESS, "");
        return hostAddress;
    }

    public void saveHostPort(String hostPort) {
        this.hostPort = hostPort;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_HOST_PORT, this.hostPort);
        editor.commit();
        if (printerId != -1 && printer != null) {
            printer.setPort(this.hostPort);
            dbManager.update_printer(printer);
        }
    }

    /**
     * Defaults to "80" when nothing was saved, which getHostUrl then appends.
     */
    public String loadHostPort() {
        hostPort = sharedPreferences.getString(KEY_HOST_PORT, "80");
        return hostPort;
    }

    public void saveApiKey(String apiKey) {
        this.apiKey = apiKey;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_API_KEY, this.apiKey);
        editor.commit();
        if (printerId != -1 && printer != null) {
            printer.setApiKey(this.apiKey);
            dbManager.update_printer(printer);
        }
    }

    public String loadApiKey() {
        apiKey = sharedPreferences.getString(KEY_API_KEY, "");
        return apiKey;
    }

    public void saveShowOnlyEnabled(boolean showOnlyEnabled) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_MACRO_VISIBILITY, showOnlyEnabled);
        editor.commit();
        if (printerId != -1 && printer != null) {
            printer.setShowOnlyEnabledMacro(showOnlyEnabled);
            dbManager.update_printer(printer);
        }
    }

    /**
     * Defaults to true when the preference was never written.
     */
    public boolean loadShowOnlyEnabled() {
        boolean res = sharedPreferences.getBoolean(KEY_MACRO_VISIBILITY, true);
        return res;
    }

    /**
     * Preferences get the space-joined string, while the Printer gets the list through
     * setHiddenMacroFromList.
     */
    public void saveHiddenMacros(List<String> hiddenMacros) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_MACRO_HIDDEN, listToString(hiddenMacros));
        editor.commit();
        if (printerId != -1 && printer != null) {
            printer.setHiddenMacroFromList(hiddenMacros);
            dbManager.update_printer(printer);
        }
    }

    /**
     * An empty or missing preference gives a list with one empty string, because "".split(" ")
     * returns [""].
     */
    public List<String> loadHiddenMacros() {
        String hiddenMacroStr = sharedPreferences.getString(KEY_MACRO_HIDDEN, "");
        return stringsToList(hiddenMacroStr);
    }

    /**
     * Convert strings separated with whitespace to a list of strings
     */
    private List<String> stringsToList(String strings) {
        // Splits on single spaces, so two spaces in a row leave an empty entry, and names
        // containing spaces do not round-trip.
        String[] ss = strings.split(" ");
        List<String> list = new ArrayList<String>(Arrays.asList(ss));
        return list;
    }

    /**
     * Convert a list of strings to a string separated with whitespace
     */
    private String listToString(List<String> macros) {
        // Joins with a trailing space, then trim removes it. For example, ["A","B"] becomes "A B",
        // and an empty list becomes "".
        String ret = "";
        for (String cmd : macros) {
            ret += cmd + " ";
        }
        ret = ret.trim();

        return ret;
    }


    /**
     * Per-printer setting, so it is copied to the selected printer's row like the others.
     */
    public void saveEnableCamera(boolean enableCam) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_CAMERA_ENABLE, enableCam);
        editor.commit();
        if (printerId != -1 && printer != null) {
            printer.setCamEnable(enableCam);
            dbManager.update_printer(printer);
        }
    }

    public boolean loadEnableCamera() {
        boolean res = sharedPreferences.getBoolean(KEY_CAMERA_ENABLE, false);
        return res;
    }


    public void saveShowCamera(boolean showCamera) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_SHOW_CAMERA_STREAM, showCamera);
        editor.commit();
        if (printerId != -1 && printer != null) {
            printer.setCamShow(showCamera);
            dbManager.update_printer(printer);
        }
    }

    public boolean loadShowCamera() {
        boolean res = sharedPreferences.getBoolean(KEY_SHOW_CAMERA_STREAM, true);
        return res;
    }

    public void saveCameraMode(int cameraMode) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_CAMERA_MODE, cameraMode);
        editor.commit();
        if (printerId != -1 && printer != null) {
            printer.setCamMode(cameraMode);
            dbManager.update_printer(printer);
        }
    }

    /**
     * Defaults to 1 when never saved.
     */
    public int loadCameraMode() {
        int res = sharedPreferences.getInt(KEY_CAMERA_MODE, 1);
        return res;
    }

    public void saveCameraStreamUrl(String cameraStreamUrl) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_CAMERA_URL, cameraStreamUrl);
        editor.commit();
        if (printerId != -1 && printer != null) {
            printer.setCamUrl(cameraStreamUrl);
            dbManager.update_printer(printer);
        }
    }

    public String loadCameraStreamUrl() {
        // Defaults to the relative path "/webcam/?action=stream" when never saved.
        String res = sharedPreferences.getString(KEY_CAMERA_URL, "/webcam/?action=stream");
        return res;
    }

    /**
     * The flip value ends up in the printers column resInt1 through update_printer.
     */
    public void saveCameraFlip(int cameraFlip) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_CAMERA_FLIP, cameraFlip);
        editor.commit();
        if (printerId != -1 && printer != null) {
            printer.setCamFlip(cameraFlip);
            dbManager.update_printer(printer);
        }
    }

    public int loadCameraFlip() {
        int res = sharedPreferences.getInt(KEY_CAMERA_FLIP, 0);
        return res;
    }

    /**
     * App-wide only: it is stored in preferences and never written to the printers table.
     */
    public void saveCameraMonitorAdaptiveMode(boolean showAlways) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_CAMERA_MONITOR_MODE, showAlways);
        editor.commit();
    }

    public boolean loadCameraMonitorAdaptiveMode() {
        boolean res = sharedPreferences.getBoolean(KEY_CAMERA_MONITOR_MODE, true);
        return res;
    }

    /**
     * App-wide only, with no database write. The load method defaults to true.
     */
    public void saveIsDarkTheme(boolean isDarkTheme) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_IS_DARK_THEM, isDarkTheme);
        editor.commit();
    }

    public boolean loadIsDarkTheme() {
        boolean res = sharedPreferences.getBoolean(KEY_IS_DARK_THEM, true);
        return res;
    }

    public void saveKeepScreenOn(boolean keepScreenOn) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_KEEP_SCREEN_ON, keepScreenOn);
        editor.commit();
    }

    public boolean loadKeepScreenOn() {
        boolean res = sharedPreferences.getBoolean(KEY_KEEP_SCREEN_ON, false);
        return res;
    }

    /**
     * In this class the flag is read only by the constructor, so with the singleton a change
     * affects printer loading only when a new instance is built.
     */
    public void saveMultipleMode(boolean multipleMode) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_MULTIPLE_MODE, multipleMode);
        editor.commit();
    }

    public boolean loadMultipleMode() {
        boolean res = sharedPreferences.getBoolean(KEY_MULTIPLE_MODE, false);
        return res;
    }

    public void saveMonitorAutoOn(boolean monitorAutoOn) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_MONITOR_ON, monitorAutoOn);
        editor.commit();
    }

    public boolean loadMonitorAutoOn() {
        boolean res = sharedPreferences.getBoolean(KEY_MONITOR_ON, true);
        return res;
    }

    /**
     * Defaults to 0 on load when never saved.
     */
    public void saveLatestVersion(int latestVersion) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_LATEST_VER, latestVersion);
        editor.commit();
    }

    public int loadLatestVersion() {
        int version = sharedPreferences.getInt(KEY_LATEST_VER, 0);
        return version;
    }

    public void saveDataSaving(boolean dataSaving) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_DATA_SAVE, dataSaving);
        editor.commit();
    }

    public boolean loadDataSaving() {
        boolean res = sharedPreferences.getBoolean(KEY_DATA_SAVE, true);
        return res;
    }

    /**
     * Stored as plain preference strings, and the load methods default to an empty string.
     */
    public void saveOrderNumberPre(String OrderNumberPre) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ORDER_NUMBER_PRE, OrderNumberPre);
        editor.commit();
    }

    public String loadOrderNumberPre() {
        String on = sharedPreferences.getString(KEY_ORDER_NUMBER_PRE, "");
        return on;
    }

    public void saveOrderNumberAck(String OrderNumberAck) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ORDER_NUMBER_ACK, OrderNumberAck);
        editor.commit();
    }

    public String loadOrderNumberAck() {
        String on = sharedPreferences.getString(KEY_ORDER_NUMBER_ACK, "");
        return on;
    }

    /**
     * App-wide value kept in preferences only, with an empty-string default on load.
     */
    public void savePurchaseToken(String PurchaseToken) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_PURCHASE_TOKEN, PurchaseToken);
        editor.commit();
    }

    public String loadPurchaseToken() {
        String on = sharedPreferences.getString(KEY_PURCHASE_TOKEN, "");
        return on;
    }
}
