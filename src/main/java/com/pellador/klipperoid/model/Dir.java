package com.pellador.klipperoid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A folder in a directory listing. Folders sort by name.
 */
public class Dir implements Comparable<Dir> {
    @SerializedName("dirname")
    @Expose
    private String dirname;

    public String getDirname() {
        return dirname;
    }

    @Override
    public int compareTo(Dir other) {
        return dirname.compareTo(other.dirname);
    }
}
