/*
 * Holds one extruder's state as Gson reads it from a JSON object, mapping snake_case keys onto
 * boxed fields through @SerializedName so that a key missing from the JSON leaves the field null
 * rather than zero. Scalar readings and the three history lists are filled independently, and
 * callers read them through plain getters. Each getter must be null-checked, because a partial
 * object may carry only some keys.
 */
package com.pellador.klipperoid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Extruder {

    /**
     * Boxed Double, not double: a null here means the key was absent, which a primitive could not
     * tell apart from 0.0.
     */
    @SerializedName("pressure_advance")
    @Expose
    private Double pressureAdvance;
    @SerializedName("target")
    @Expose
    private Double target;
    @SerializedName("power")
    @Expose
    private Double power;
    @SerializedName("can_extrude")
    @Expose
    private Boolean canExtrude;
    @SerializedName("smooth_time")
    @Expose
    private Double smoothTime;
    @SerializedName("temperature")
    @Expose
    private Double temperature;

// region arrays

    @SerializedName("temperatures")
    @Expose
    private List<Double> temperatures = null;
    /**
     * The lengths of targets, temperatures and powers are not tied together by this class, so read
     * and index each list on its own.
     */
    @SerializedName("targets")
    @Expose
    private List<Double> targets = null;
    @SerializedName("powers")
    @Expose
    private List<Double> powers = null;

// endregion

// region Pressure Advance

    public Double getPressureAdvance() {
        return pressureAdvance;
    }

    public void setPressureAdvance(Double pressureAdvance) {
        this.pressureAdvance = pressureAdvance;
    }

// endregion

// region Target

    public Double getTarget() {
        return target;
    }

    public void setTarget(Double target) {
        this.target = target;
    }

// endregion

// region Power

    public Double getPower() {
        return power;
    }

    public void setPower(Double power) {
        this.power = power;
    }

// endregion

// region Can extrude

    public Boolean getCanExtrude() {
        return canExtrude;
    }

    public void setCanExtrude(Boolean canExtrude) {
        this.canExtrude = canExtrude;
    }

// endregion

// region Smooth time

    public Double getSmoothTime() {
        return smoothTime;
    }

    public void setSmoothTime(Double smoothTime) {
        this.smoothTime = smoothTime;
    }

// endregion

// region Temperature

    public Double getTemperature() {
        return temperature;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

// endregion

// region to String

    @Override
    public String toString() {
        // Prints only the six scalar fields and leaves the three lists out, so a log line from
        // this method shows no history values.
        return "Extruder{" +
                "pressureAdvance=" + pressureAdvance +
                ", target=" + target +
                ", power=" + power +
                ", canExtrude=" + canExtrude +
                ", smoothTime=" + smoothTime +
                ", temperature=" + temperature +
                '}';
    }

// endregion

// region arrays getters and setters

    public List<Double> getTemperatures() {
        return temperatures;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getTemperatures.
     */
    public void setTemperatures(List<Double> temperatures) {
        this.temperatures = temperatures;
    }

    public List<Double> getTargets() {
        return targets;
    }

    public void setTargets(List<Double> targets) {
        this.targets = targets;
    }

    public List<Double> getPowers() {
        return powers;
    }

    public void setPowers(List<Double> powers) {
        this.powers = powers;
    }

// endregion

}
