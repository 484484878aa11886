package com.pellador.klipperoid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One console entry: the text, its epoch time, and its type ("command" or "response").
 */
public class GcodeStore {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("time")
    @Expose
    private Double time;
    @SerializedName("type")
    @Expose
    private String type;

    public String getMessage() {
        return message;
    }

    public Double getTime() {
        return time;
    }

    public String getType() {
        return type;
    }
}
