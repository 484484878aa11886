/*
 * Gson-mapped holder for a virtual SD card status object: each @SerializedName gives the JSON key
 * a field binds to, and @Expose marks the field for Gson instances that filter on that annotation.
 * Every field is boxed, so a key missing from the response leaves null rather than zero or false,
 * and callers must null-check before unboxing.
 */
package com.pellador.klipperoid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VirtualSdcard {
    @SerializedName("progress")
    @Expose
    private Double progress;
    @SerializedName("file_position")
    @Expose
    private Integer filePosition;
    @SerializedName("is_active")
    @Expose
    private Boolean isActive;
    @SerializedName("file_path")
    @Expose
    private Object filePath;
    @SerializedName("file_size")
    @Expose
    private Integer fileSize;

    public Double getProgress() {
        return progress;
    }

    public void setProgress(Double progress) {
        this.progress = progress;
    }

    public Integer getFilePosition() {
        return filePosition;
    }

    public void setFilePosition(Integer filePosition) {
        this.filePosition = filePosition;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Object getFilePath() {
        return filePath;
    }

    public void setFilePath(Object filePath) {
        this.filePath = filePath;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public String toString() {
        return "VirtualSdcard{" +
                "progress=" + progress +
                ", filePosition=" + filePosition +
                ", isActive=" + isActive +
                ", filePath=" + filePath +
                ", fileSize=" + fileSize +
                '}';
    }
}
