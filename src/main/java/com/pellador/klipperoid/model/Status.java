/*
 * Groups the per-object sections of a printer status reply. Gson maps each JSON key onto a typed
 * child such as Extruder, Fan, GcodeMove, PrintStats or Toolhead, and maps the remaining three
 * keys onto other types in this package. A key missing from the reply leaves its field null, so
 * callers must check each getter's result before reading from it. Keys with no matching field are
 * skipped under Gson's default behavior.
 */
package com.pellador.klipperoid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Status {
    /**
     * The key strings match PrinterObject constants such as DISPLAY_STATUS and EXTRUDER; renaming
     * one side without the other makes that section parse as null.
     */
    @SerializedName("display_status")
    @Expose
    private DisplayStatus displayStatus;
    @SerializedName("extruder")
    @Expose
    private Extruder extruder;
    @SerializedName("fan")
    @Expose
    private Fan fan;
    @SerializedName("gcode_move")
    @Expose
    private GcodeMove gcodeMove;



    @SerializedName("heater_bed")
    @Expose
    private HeaterBed heaterBed;
    @SerializedName("print_stats")
    @Expose
    private PrintStats printStats;
    /**
     * Parsed into Toolhead, whose own extruder field is a String, unlike the Extruder object held
     * in this class.
     */
    @SerializedName("toolhead")
    @Expose
    private Toolhead toolhead;
    @SerializedName("virtual_sdcard")
    @Expose
    private VirtualSdcard virtualSdcard;

    public GcodeMove getGcodeMove() {
        return gcodeMove;
    }

    public void setGcodeMove(GcodeMove gcodeMove) {
        this.gcodeMove = gcodeMove;
    }

    public Toolhead getToolhead() {
        return toolhead;
    }

    public void setToolhead(Toolhead toolhead) {
        this.toolhead = toolhead;
    }

    public Extruder getExtruder() {
        return extruder;
    }

    public void setExtruder(Extruder extruder) {
        this.extruder = extruder;
    }

    public PrintStats getPrintStats() {
        return printStats;
    }

    public void setPrintStats(PrintStats printStats) {
        this.printStats = printStats;
    }

    public HeaterBed getHeaterBed() {
        return heaterBed;
    }

    public void setHeaterBed(HeaterBed heaterBed) {
        this.heaterBed = heaterBed;
    }

    public Fan getFan() {
        return fan;
    }

    public void setFan(Fan fan) {
        this.fan = fan;
    }

    public VirtualSdcard getVirtualSdcard() {
        return virtualSdcard;
    }

    public void setVirtualSdcard(VirtualSdcard virtualSdcard) {
        this.virtualSdcard = virtualSdcard;
    }

    public DisplayStatus getDisplayStatus() {
        return displayStatus;
    }

    public void setDisplayStatus(DisplayStatus displayStatus) {
        this.displayStatus = displayStatus;
    }


}
