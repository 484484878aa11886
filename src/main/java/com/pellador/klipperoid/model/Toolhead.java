/*
 * Captures the toolhead's motion limits, timing and position as Gson parses them from a JSON
 * object, binding each snake_case key to one boxed field or Double list. Nothing is computed here.
 * Getters return what was parsed, or null when the key was missing, and setters overwrite the
 * value with the reference given. toString prints all twelve fields and quotes the two strings.
 */
package com.pellador.klipperoid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Toolhead {

    @SerializedName("max_accel")
    @Expose
    private Double maxAccel;
    /**
     * Kept as a single String rather than split into axes, so callers test its characters
     * themselves.
     */
    @SerializedName("homed_axes")
    @Expose
    private String homedAxes;
    @SerializedName("estimated_print_time")
    @Expose
    private Double estimatedPrintTime;
    @SerializedName("max_velocity")
    @Expose
    private Double maxVelocity;
    @SerializedName("print_time")
    @Expose
    private Double printTime;
    @SerializedName("max_accel_to_decel")
    @Expose
    private Double maxAccelToDecel;
    /**
     * Integer, so a JSON number outside the int range or with a fractional part makes Gson fail to
     * parse the enclosing object.
     */
    @SerializedName("stalls")
    @Expose
    private Integer stalls;
    /**
     * Uses the same JSON key as the Extruder object in Status, but here Gson expects a string, so
     * a JSON object under this key would fail the parse.
     */
    @SerializedName("extruder")
    @Expose
    private String extruder;
    @SerializedName("square_corner_velocity")
    @Expose
    private Double squareCornerVelocity;


// region arrays

    @SerializedName("axis_minimum")
    @Expose
    private List<Double> axisMinimum = null;
    /**
     * axisMinimum and axisMaximum are separate lists paired only by index. This class does not
     * check that they have equal length or that each minimum is below its maximum.
     */
    @SerializedName("axis_maximum")
    @Expose
    private List<Double> axisMaximum = null;
    /**
     * Has the same key name as the position in GcodeMove, but it is a separate field on a separate
     * type, and the two lists are not linked.
     */
    @SerializedName("position")
    @Expose
    private List<Double> position = null;

// endregion

// region square corner velocity

    public Double getSquareCornerVelocity() {
        return squareCornerVelocity;
    }

    public void setSquareCornerVelocity(Double squareCornerVelocity) {
        this.squareCornerVelocity = squareCornerVelocity;
    }

// endregion

// region Max Accel

    public Double getMaxAccel() {
        return maxAccel;
    }

    public void setMaxAccel(Double maxAccel) {
        this.maxAccel = maxAccel;
    }

// endregion

// region Homed axes

    public String getHomedAxes() {
        return homedAxes;
    }

    public void setHomedAxes(String homedAxes) {
        this.homedAxes = homedAxes;
    }

// endregion

// region Estimated print time

    public Double getEstimatedPrintTime() {
        return estimatedPrintTime;
    }

    public void setEstimatedPrintTime(Double estimatedPrintTime) {
        this.estimatedPrintTime = estimatedPrintTime;
    }

// endregion

// region Max velocity

    public Double getMaxVelocity() {
        return maxVelocity;
    }

    public void setMaxVelocity(Double maxVelocity) {
        this.maxVelocity = maxVelocity;
    }

// endregion

// region Print time

    public Double getPrintTime() {
        return printTime;
    }

    public void setPrintTime(Double printTime) {
        this.printTime = printTime;
    }

// endregion

// region Max accel to decel

    public Double getMaxAccelToDecel() {
        return maxAccelToDecel;
    }

    public void setMaxAccelToDecel(Double maxAccelToDecel) {
        this.maxAccelToDecel = maxAccelToDecel;
    }

// endregion

// region Axis minimum

    public List<Double> getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(List<Double> axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

// endregion

// region Stalls

    public Integer getStalls() {
        return stalls;
    }

    public void setStalls(Integer stalls) {
        this.stalls = stalls;
    }

// endregion

// region Axis maximum

    public List<Double> getAxisMaximum() {
        return axisMaximum;
    }

    /**
     * Stores the reference, so the caller's list and this object's list are one and the same.
     */
    public void setAxisMaximum(List<Double> axisMaximum) {
        this.axisMaximum = axisMaximum;
    }

// endregion

// region Position

    public List<Double> getPosition() {
        return position;
    }

    public void setPosition(List<Double> position) {
        this.position = position;
    }

// endregion

// region Extruder

    public String getExtruder() {
        return extruder;
    }

    public void setExtruder(String extruder) {
        this.extruder = extruder;
    }

// endregion

// region to String

    @Override
    public String toString() {
        // Numbers and lists print unquoted while homedAxes and extruder are single-quoted, so an
        // absent homedAxes shows as homedAxes='null' and a null list shows as null.
        return "Toolhead{" +
                "squareCornerVelocity=" + squareCornerVelocity +
                ", maxAccel=" + maxAccel +
                ", homedAxes='" + homedAxes + '\'' +
                ", estimatedPrintTime=" + estimatedPrintTime +
                ", maxVelocity=" + maxVelocity +
                ", printTime=" + printTime +
                ", maxAccelToDecel=" + maxAccelToDecel +
                ", axisMinimum=" + axisMinimum +
                ", stalls=" + stalls +
                ", axisMaximum=" + axisMaximum +
                ", position=" + position +
                ", extruder='" + extruder + '\'' +
                '}';
    }
// endregion

}
