/*
 * Collects the JSON object names used as keys for printer objects. Several of them equal the
 * @SerializedName keys of Status fields, so one string serves both places.
 */
package com.pellador.klipperoid.model;

public class PrinterObject {

    public static final String EXTRUDER = "extruder";
    public static final String PRINT_STATS = "print_stats";
    public static final String DISPLAY_STATUS = "display_status";
    public static final String VIRTUAL_SDCARD = "virtual_sdcard";
    public static final String GCODE_MOVE = "gcode_move";
    public static final String TOOLHEAD = "toolhead";
    public static final String IDLE_TIMEOUT = "idle_timeout";
    public static final String FAN = "fan";
    /**
     * Ends in a space so that a macro name can be appended directly: GCODE_MACRO + "PAUSE" yields
     * "gcode_macro PAUSE".
     */
    public static final String GCODE_MACRO = "gcode_macro ";
    public static final String HEATER_BED = "heater_bed";
    public static final String WEBHOOKS = "webhooks";
    public static final String CONFIGFILE = "configfile";
}
