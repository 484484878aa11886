/*
 * Holds print job statistics parsed by Gson: three Double amounts plus filename, state and message
 * strings, each taken from its snake_case JSON key. A field stays null when its key is missing,
 * and the getters hand back that null unchanged.
 */
package com.pellador.klipperoid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrintStats {

    /**
     * Double, so fractional values from the JSON are kept; the field is null when the key is
     * absent.
     */
    @SerializedName("print_duration")
    @Expose
    private Double printDuration;
    @SerializedName("total_duration")
    @Expose
    private Double totalDuration;
    @SerializedName("filament_used")
    @Expose
    private Double filamentUsed;
    @SerializedName("filename")
    @Expose
    private String filename;
    /**
     * Kept as a raw String with no set of allowed values checked here, so callers compare it
     * themselves.
     */
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("message")
    @Expose
    private String message;

// region print duration

    public Double getPrintDuration() {
        return printDuration;
    }

    public void setPrintDuration(Double printDuration) {
        this.printDuration = printDuration;
    }

// endregion

// region total duration

    public Double getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(Double totalDuration) {
        this.totalDuration = totalDuration;
    }

// endregion

// region filament used

    public Double getFilamentUsed() {
        return filamentUsed;
    }

    public void setFilamentUsed(Double filamentUsed) {
        this.filamentUsed = filamentUsed;
    }

// endregion

// region filename

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

// endregion

// region state

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

// endregion

// region message

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

// endregion

// region to string

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null filename
        // prints as filename='null', which cannot be told apart from the literal text null.
        return "PrintStats{" +
                "printDuration=" + printDuration +
                ", totalDuration=" + totalDuration +
                ", filamentUsed=" + filamentUsed +
                ", filename='" + filename + '\'' +
                ", state='" + state + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

// endregion

}
