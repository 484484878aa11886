package com.pellador.klipperoid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The root folder of a directory listing, e.g. "gcodes".
 */
public class RootInfo {
    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
