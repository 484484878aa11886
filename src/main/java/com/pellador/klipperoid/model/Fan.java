/*
 * Carries one fan's speed and rpm as Gson parses them from a JSON object keyed "speed" and "rpm".
 */
package com.pellador.klipperoid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Fan {
    @SerializedName("speed")
    @Expose
    private Double speed;
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives, such as a Double for a
     * number, and null when the key is absent.
     */
    @SerializedName("rpm")
    @Expose
    private Object rpm;

    public Double getSpeed() {
        return speed;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public Object getRpm() {
        return rpm;
    }

    public void setRpm(Object rpm) {
        this.rpm = rpm;
    }

    @Override
    public String toString() {
        return "Fan{" +
                "speed=" + speed +
                ", rpm=" + rpm +
                '}';
    }
}
