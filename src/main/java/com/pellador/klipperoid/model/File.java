package com.pellador.klipperoid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A file in a directory listing: size in bytes, modified in epoch seconds. Files sort by name.
 */
public class File implements Comparable<File> {
    @SerializedName("filename")
    @Expose
    private String filename;
    @SerializedName("size")
    @Expose
    private Long size;
    @SerializedName("modified")
    @Expose
    private Double modified;

    public String getFilename() {
        return filename;
    }

    public Long getSize() {
        return size;
    }

    public Double getModified() {
        return modified;
    }

    @Override
    public int compareTo(File other) {
        return filename.compareTo(other.filename);
    }
}
