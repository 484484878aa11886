package com.pellador.klipperoid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DisplayStatus {
    /**
     * A fraction from 0 to 1.
     */
    @SerializedName("progress")
    @Expose
    private Double progress;
    /**
     * The M117 message, or null when none is set.
     */
    @SerializedName("message")
    @Expose
    private String message;

    public Double getProgress() {
        return progress;
    }

    public String getMessage() {
        return message;
    }
}
