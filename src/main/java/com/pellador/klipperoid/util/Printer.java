/*
 * Models one saved printer connection: id, pin, display order, network address, port, credentials,
 * macro visibility and camera settings. One constructor reads a database row by fixed column
 * index, and the other builds a new entry from a name, address, port and key. Both end by deriving
 * addressUrl from address and port. Only setAddress and setPort recompute that URL; the other
 * setters just store their value. Hidden macros are kept as one space-separated string with list
 * conversions, and a static helper maps status text to PrintState.
 */
package com.pellador.klipperoid.util;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Printer {
    /**
     * These indices must match the column order of the query that produced the cursor, because the
     * constructor reads each field by position; shifting one column misassigns every field after
     * it.
     */
    public static final int COLUMN_ID = 0;
    public static final int COLUMN_PIN = 1;
    public static final int COLUMN_DISP_ORDER = 2;
    public static final int COLUMN_NAME = 3;
    public static final int COLUMN_ADDRESS = 4;
    public static final int COLUMN_PORT = 5;
    public static final int COLUMN_APIKEY = 6;
    public static final int COLUMN_USER_ID = 7;
    public static final int COLUMN_PASSWORD = 8;
    public static final int COLUMN_MACRO_SHOW = 9;
    public static final int COLUMN_HIDDEN_MACRO = 10;
    public static final int COLUMN_CAM_URL = 11;
    public static final int COLUMN_CAM_ENABLE = 12;
    public static final int COLUMN_CAM_SHOW = 13;
    public static final int COLUMN_CAM_MODE = 14;
    /**
     * COLUMN_RES_INT1 is read into camFlip, while RES_INT2, RES_STR1 and RES_STR2 fill the reserve
     * fields.
     */
    public static final int COLUMN_RES_INT1 = 15;
    public static final int COLUMN_RES_INT2 = 16;
    public static final int COLUMN_RES_STR1 = 17;
    public static final int COLUMN_RES_STR2 = 18;
    /**
     * Derived by setPrinterAddressUrl and never read from the cursor, so the value is valid only
     * after that method has run.
     */
    private String addressUrl="";
    private long id = -1;
    private int pin = 0;
    private int dispOrder = 0;
    private String name = "";
    private String address = "";
    private String port = "";
    private String apiKey = "";
    private String userId = "";
    private String password = "";
    private int showOnlyEnabledMacro = 0;
    private String hiddenMacros = "";
    /**
     * These defaults matter only for the four-argument constructor; the cursor constructor
     * overwrites every one of them from the row.
     */
    private String camUrl = "/webcam/?action=stream";
    private int camEnable = 0;
    private int camShow = 1;
    private int camMode = 1;
    private int camFlip = 0;
    private int reserveInt2 = 0;
    private String reserveStr1 ="";
    private String reserveStr2 ="";

    private Context context;

    private MyLog myLog;
    /**
     * The cursor must already be positioned on a row. id is read with getInt, so it is limited to
     * int range before widening to long.
     */
    public Printer(Context context,Cursor cursor){
        this.context = context;
        this.id = cursor.getInt(COLUMN_ID);
        this.pin = cursor.getInt(COLUMN_PIN);
        this.dispOrder = cursor.getInt(COLUMN_DISP_ORDER);
        this.name = cursor.getString(COLUMN_NAME);
        this.address = cursor.getString(COLUMN_ADDRESS);
        this.port = cursor.getString(COLUMN_PORT);
        this.apiKey = cursor.getString(COLUMN_APIKEY);
        this.userId = cursor.getString(COLUMN_USER_ID);
        this.password = cursor.getString(COLUMN_PASSWORD);
        this.showOnlyEnabledMacro = cursor.getInt(COLUMN_MACRO_SHOW);
        this.hiddenMacros = cursor.getString(COLUMN_HIDDEN_MACRO);
        this.camUrl = cursor.getString(COLUMN_CAM_URL);
        this.camEnable = cursor.getInt(COLUMN_CAM_ENABLE);
        this.camShow = cursor.getInt(COLUMN_CAM_SHOW);
        this.camMode = cursor.getInt(COLUMN_CAM_MODE);
        this.camFlip = cursor.getInt(COLUMN_RES_INT1);
        this.reserveInt2 = cursor.getInt(COLUMN_RES_INT2);
        this.reserveStr1 = cursor.getString(COLUMN_RES_STR1);
        this.reserveStr2 = cursor.getString(COLUMN_RES_STR2);
        // myLog must exist before setPrinterAddressUrl runs, since that method logs through it;
        // calling it earlier would throw NullPointerException.
        this.myLog = new MyLog(context,Printer.class);
        setPrinterAddressUrl();
        // address 변화가 있으면 항상 setPrinterAddressUrl 를 호출해야 한다.
        // 주의할 점은 생성자에서 사용되는 메소드는 underride되면 안된다..
        myLog.i("Construct Printer() from DB");
        myLog.d(this.toString());
    }
    /**
     * New entries keep id -1 and the field defaults. address and port must be non-null, because
     * setPrinterAddressUrl calls endsWith and length on them. The address is stored as given,
     * without the lowercasing that setAddress applies.
     */
    public Printer(Context context,String name,
                   String address,String port,String apiKey){
        this.context = context;
        this.name = name;
        this.address = address;
        this.port = port;
        this.apiKey = apiKey;
        this.myLog = new MyLog(context,Printer.class);
        this.setPrinterAddressUrl();
        myLog.i("Construct New Printer()");
        myLog.d(this.toString());
    }

    /**
     * Strips at most one trailing slash, then appends ":port" only when port is non-empty. For
     * example, address "abc/" with port "80" gives "abc:80", port "" gives "abc", and "abc//"
     * keeps one slash as "abc/:80".
     */
    private void setPrinterAddressUrl(){
        this.addressUrl = this.address;
        if(this.addressUrl.endsWith("/")){
            this.addressUrl = addressUrl.substring(0,addressUrl.length()-1);
        }
        if(this.port.length()>0){
            addressUrl = addressUrl + ":" + port;
        }
        myLog.d("setPrinterAddressUrl Url="+addressUrl);
    }

    public String getPrinterAddressUrl(){
        return this.addressUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPin() {
        return pin;
    }

    public void setPin(int pin) {
        this.pin = pin;
    }

    public int getDispOrder() {
        return dispOrder;
    }

    public void setDispOrder(int dispOrder) {
        this.dispOrder = dispOrder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Lowercases the address before recomputing addressUrl, so a mixed-case address becomes
     * lowercase in both fields; a null argument throws here.
     */
    public void setAddress(String address) {
        this.address = address.toLowerCase();
        setPrinterAddressUrl();
    }

    public String getPort() {
        return port;
    }

    /**
     * Recomputes addressUrl so the cached URL matches the new port; a null port throws inside
     * setPrinterAddressUrl.
     */
    public void setPort(String port) {
        this.port = port;
        setPrinterAddressUrl();
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public int getShowOnlyEnabledMacro() {
        return this.showOnlyEnabledMacro;
    }
    /**
     * Only 1 counts as true; any other stored integer, such as 2, reads as false.
     */
    public boolean isShowOnlyEnabledMacro(){
        if(this.showOnlyEnabledMacro==1)return true;
        else return false;
    }
    public void setShowOnlyEnabledMacro(boolean flag){
        this.showOnlyEnabledMacro = flag? 1 : 0;
    }

    public String getHiddenMacros() {
        return this.hiddenMacros;
    }
    /**
     * Returns a fresh ArrayList on each call, so edits to it leave hiddenMacros unchanged until
     * they are written back with setHiddenMacroFromList.
     */
    public List<String> getHiddenMacrosList(){
        return this.stringsToList(this.hiddenMacros);
    }
    public void setHiddenMacros(String hiddenMacros) {
        this.hiddenMacros = hiddenMacros;
    }
    public void setHiddenMacroFromList(List<String> hiddenMacros) {
        this.hiddenMacros = this.listToString(hiddenMacros);
    }

    /**
     * Splits on single spaces, and String.split drops trailing empties. So "a b" gives [a, b], "a
     * b" gives [a, "", b], "" gives one empty string, and null throws.
     */
    private List<String> stringsToList(String str){
        String[] words = str.split(" ");
        List<String> list = new ArrayList<>(Arrays.asList(words));
        return list;
    }

    /**
     * Joins the entries with one space and trims the result, so [a, b] becomes "a b" and an empty
     * list becomes "". A name must contain no spaces to come back unchanged through stringsToList.
     */
    private String listToString(List<String> list){
        String str = "";
        for(String word: list){
            str = str + word +" ";
        }
        return str.trim();
    }

    public String getCamUrl() {
        return camUrl;
    }

    public void setCamUrl(String camUrl) {
        this.camUrl = camUrl;
    }

    public int getCamEnable() {
        return camEnable;
    }

    /**
     * Uses the same rule that only 1 means true; setCamEnable writes only 0 or 1.
     */
    public boolean isCamEnable(){
        if(this.camEnable==1)return true;
        else return false;
    }

    public void setCamEnable(boolean flag) {
        this.camEnable = flag ? 1 : 0;
    }

    public int getCamShow() {
        return camShow;
    }

    public boolean isCamShow(){
        if(this.camShow==1)return true;
        else return false;
    }
    public void setCamShow(boolean flag) {
        this.camShow = flag ? 1 : 0;
    }

    public int getCamMode() {
        return camMode;
    }

    /**
     * Stores camMode as given, with no range check.
     */
    public void setCamMode(int camMode) {
        this.camMode = camMode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getCamFlip() {
        return camFlip;
    }

    /**
     * camFlip is stored in the COLUMN_RES_INT1 slot, so it is reloaded from that column.
     */
    public void setCamFlip(int camFlip) {
        this.camFlip = camFlip;
    }

    public int getReserveInt2() {
        return reserveInt2;
    }

    public void setReserveInt2(int reserveInt2) {
        this.reserveInt2 = reserveInt2;
    }

    public String getReserveStr1() {
        return reserveStr1;
    }

    public void setReserveStr1(String reserveStr1) {
        this.reserveStr1 = reserveStr1;
    }

    public String getReserveStr2() {
        return reserveStr2;
    }

    public void setReserveStr2(String reserveStr2) {
        this.reserveStr2 = reserveStr2;
    }

    public enum PrintState {
        UNKNOWN,STANDBY,PRINTING,PAUSED,COMPLETE,CANCELLED,ERROR
    }
    /**
     * Matching is exact and case-sensitive: "printing" gives PRINTING, while "Printing", "" or any
     * unlisted text gives UNKNOWN, and so does null.
     */
    public static PrintState getPrintStateFromString(String strState){
        if(strState==null) return PrintState.UNKNOWN;
        else if(strState.equals("standby")) return PrintState.STANDBY;
        else if(strState.equals("printing")) return PrintState.PRINTING;
        else if(strState.equals("complete")) return PrintState.COMPLETE;
        else if(strState.equals("cancelled")) return PrintState.CANCELLED;
        else if(strState.equals("paused")) return PrintState.PAUSED;
        else if(strState.equals("error")) return PrintState.ERROR;
        else return PrintState.UNKNOWN;
    }

    /**
     * Both constructors log this string. apiKey appears only as a fixed mask, and userId, password
     * and the reserve fields are left out, so their values never reach the log.
     */
    @Override
    public String toString() {
        return "Printer{" +
                "id=" + id +
                ", pin=" + pin +
                ", dispOrder=" + dispOrder +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", port='" + port + '\'' +
                ", apiKey='****'" +
                ", macroShow=" + showOnlyEnabledMacro +
                ", hiddenMacro='" + hiddenMacros + '\'' +
                ", camUrl='" + camUrl + '\'' +
                ", camEnable=" + camEnable +
                ", camShow=" + camShow +
                ", camMode=" + camMode +
                ", camFlip=" + camFlip +
                '}';
    }
}
