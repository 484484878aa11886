/*
 * Models G-code movement state parsed by Gson: two factors, a speed, two mode flags and three
 * position lists, each mapped from a snake_case JSON key. Every field is boxed or a list, so any
 * key missing from the JSON leaves null, and callers must check before unboxing or indexing.
 * toString includes all eight fields and prints the lists through their own toString.
 */
package com.pellador.klipperoid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GcodeMove {

    @SerializedName("speed_factor")
    @Expose
    private Double speedFactor;
    /**
     * Boolean rather than boolean keeps three states: true, false, and null when the JSON did not
     * carry the flag. Unboxing a null into a boolean throws NullPointerException.
     */
    @SerializedName("absolute_extrude")
    @Expose
    private Boolean absoluteExtrude;
    @SerializedName("absolute_coordinates")
    @Expose
    private Boolean absoluteCoordinates;
    @SerializedName("speed")
    @Expose
    private Double speed;
    @SerializedName("extrude_factor")
    @Expose
    private Double extrudeFactor;

// region arrays

    @SerializedName("homing_origin")
    @Expose
    private List<Double> homingOrigin = null;
    /**
     * The three lists keep the JSON array order. This class attaches no axis meaning to indexes
     * and does not check list lengths.
     */
    @SerializedName("gcode_position")
    @Expose
    private List<Double> gcodePosition = null;
    @SerializedName("position")
    @Expose
    private List<Double> position = null;

// endregion

// region Homing

    public List<Double> getHomingOrigin() {
        return homingOrigin;
    }

    public void setHomingOrigin(List<Double> homingOrigin) {
        this.homingOrigin = homingOrigin;
    }

// endregion

// region Speed factor

    public Double getSpeedFactor() {
        return speedFactor;
    }

    public void setSpeedFactor(Double speedFactor) {
        this.speedFactor = speedFactor;
    }

// endregion

// region Gcode position

    public List<Double> getGcodePosition() {
        return gcodePosition;
    }

    public void setGcodePosition(List<Double> gcodePosition) {
        this.gcodePosition = gcodePosition;
    }

// endregion

// region Absolute extrude

    public Boolean getAbsoluteExtrude() {
        return absoluteExtrude;
    }

    public void setAbsoluteExtrude(Boolean absoluteExtrude) {
        this.absoluteExtrude = absoluteExtrude;
    }

// endregion

// region Absolute coordinates

    public Boolean getAbsoluteCoordinates() {
        return absoluteCoordinates;
    }

    public void setAbsoluteCoordinates(Boolean absoluteCoordinates) {
        this.absoluteCoordinates = absoluteCoordinates;
    }

// endregion

// region position

    public List<Double> getPosition() {
        return position;
    }

    /**
     * Keeps the given list reference, so the caller and this object share one list.
     */
    public void setPosition(List<Double> position) {
        this.position = position;
    }

// endregion

// region speed

    public Double getSpeed() {
        return speed;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

// endregion

// region Extrude factor

    public Double getExtrudeFactor() {
        return extrudeFactor;
    }

    public void setExtrudeFactor(Double extrudeFactor) {
        this.extrudeFactor = extrudeFactor;
    }

// endregion

// region to string

    @Override
    public String toString() {
        // Lists render through List.toString, so a list holding 1.0 and 2.0 prints as [1.0, 2.0],
        // and a null list prints as null.
        return "GcodeMove{" +
                "homingOrigin=" + homingOrigin +
                ", speedFactor=" + speedFactor +
                ", gcodePosition=" + gcodePosition +
                ", absoluteExtrude=" + absoluteExtrude +
                ", absoluteCoordinates=" + absoluteCoordinates +
                ", position=" + position +
                ", speed=" + speed +
                ", extrudeFactor=" + extrudeFactor +
                '}';
    }

// endregion

}
