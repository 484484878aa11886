/*
 * Holds the bed heater's status as Gson reads it: current temperature, target and power, each a
 * Double left null when the reply lacks its key.
 */
package com.pellador.klipperoid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HeaterBed {
    @SerializedName("temperature")
    @Expose
    private Double temperature;
    @SerializedName("target")
    @Expose
    private Double target;
    @SerializedName("power")
    @Expose
    private Double power;

    public Double getTemperature() {
        return temperature;
    }

    public Double getTarget() {
        return target;
    }

    public Double getPower() {
        return power;
    }
}
