/*
 * Acts as one catch-all target for Gson when parsing the result part of different JSON responses.
 * These cover printer information strings, an event time with an object list and a Status tree,
 * file and directory listings with disk usage, a websocket id, stored G-code lines, and file
 * metadata. A response fills only the keys it carries, and every other field stays null, so which
 * getters return data depends on which response was parsed. getPrinterInfo and getMetadataString
 * each format one of these groups into a string.
 */
package com.pellador.klipperoid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {

    /**
     * The first nine String fields form the printer information group that getPrinterInfo prints.
     */
    @SerializedName("state_message")
    @Expose
    private String stateMessage;

    @SerializedName("klipper_path")
    @Expose
    private String klipperPath;

    @SerializedName("config_file")
    @Expose
    private String configFile;

    @SerializedName("software_version")
    @Expose
    private String softwareVersion;

    @SerializedName("hostname")
    @Expose
    private String hostname;

    @SerializedName("cpu_info")
    @Expose
    private String cpuInfo;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("python_path")
    @Expose
    private String pythonPath;
    @SerializedName("log_file")
    @Expose
    private String logFile;
    /**
     * Double keeps the fractional part of the event time number from the JSON.
     */
    @SerializedName("eventtime")
    @Expose
    private Double eventtime;
    /**
     * Parsed recursively into Status, whose own fields are each null unless that object key
     * appears.
     */
    @SerializedName("status")
    @Expose
    private Status status;
    /**
     * DiskUsage and RootInfo are parsed as nested objects and stay null for responses without
     * those keys.
     */
    @SerializedName("disk_usage")
    @Expose
    private DiskUsage diskUsage;
    @SerializedName("root_info")
    @Expose
    private RootInfo rootInfo;
    /**
     * Long instead of Integer, so an id above Integer.MAX_VALUE (2147483647) still parses, where
     * an Integer field would make Gson throw on such a value.
     */
    @SerializedName("websocket_id")
    @Expose
    private Long websocketId;
    /**
     * Integer, so Gson rejects a size above 2147483647, or a fractional value such as 10.5, with a
     * JsonSyntaxException, and the whole Result fails to parse. A value of 10.0 is accepted as 10.
     */
    @SerializedName("size")
    @Expose
    private Integer size;
    /**
     * Double, so a fractional number from the JSON keeps its fractional part.
     */
    @SerializedName("modified")
    @Expose
    private Double modified;
    @SerializedName("slicer")
    @Expose
    private String slicer;
    @SerializedName("slicer_version")
    @Expose
    private String slicerVersion;
    @SerializedName("layer_height")
    @Expose
    private Double layerHeight;
    @SerializedName("first_layer_height")
    @Expose
    private Double firstLayerHeight;
    @SerializedName("object_height")
    @Expose
    private Double objectHeight;
    /**
     * filament_total and filament_weight_total are separate Double fields, and this class does not
     * derive one from the other.
     */
    @SerializedName("filament_total")
    @Expose
    private Double filamentTotal;
    @SerializedName("filament_weight_total")
    @Expose
    private Double filamentWeightTotal;
    /**
     * Has the same Integer limits as size: a fractional estimate such as 3600.5 fails the parse,
     * while 3600.0 reads as 3600.
     */
    @SerializedName("estimated_time")
    @Expose
    private Integer estimatedTime;
    @SerializedName("first_layer_bed_temp")
    @Expose
    private Double firstLayerBedTemp;
    @SerializedName("first_layer_extr_temp")
    @Expose
    private Double firstLayerExtrTemp;
    /**
     * Integer byte offsets, so an offset past 2147483647 cannot be represented and fails the
     * parse.
     */
    @SerializedName("gcode_start_byte")
    @Expose
    private Integer gcodeStartByte;
    @SerializedName("gcode_end_byte")
    @Expose
    private Integer gcodeEndByte;
    @SerializedName("print_start_time")
    @Expose
    private Double printStartTime;
    @SerializedName("job_id")
    @Expose
    private String jobId;
    /**
     * Filled by any response that carries a filename key, and printed by getMetadataString.
     */
    @SerializedName("filename")
    @Expose
    private String filename;

// region arrays

    @SerializedName("objects")
    @Expose
    private List<String> objects = null;
    /**
     * Dir resolves to a type in this same package, because no other package supplying it is
     * imported.
     */
    @SerializedName("dirs")
    @Expose
    private List<Dir> dirs = null;
    /**
     * File here is the model type in this package, not java.io.File, because java.io is not
     * imported.
     */
    @SerializedName("files")
    @Expose
    private List<File> files = null;


    /**
     * Each element is parsed into GcodeStore, and the list keeps the order of the JSON array.
     */
    @SerializedName("gcode_store")
    @Expose
    private List<GcodeStore> gcodeStore = null;

// endregion


// region Printer info

    public String getStateMessage() {
        return stateMessage;
    }

    /**
     * Setters let code other than Gson fill a Result; Gson itself writes the private fields
     * directly by reflection.
     */
    public void setStateMessage(String stateMessage) {
        this.stateMessage = stateMessage;
    }

    public String getKlipperPath() {
        return klipperPath;
    }

    public void setKlipperPath(String klipperPath) {
        this.klipperPath = klipperPath;
    }

    public String getConfigFile() {
        return configFile;
    }

    public void setConfigFile(String configFile) {
        this.configFile = configFile;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }


    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getCpuInfo() {
        return cpuInfo;
    }

    public void setCpuInfo(String cpuInfo) {
        this.cpuInfo = cpuInfo;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPythonPath() {
        return pythonPath;
    }

    public void setPythonPath(String pythonPath) {
        this.pythonPath = pythonPath;
    }

    public String getLogFile() {
        return logFile;
    }

    public void setLogFile(String logFile) {
        this.logFile = logFile;
    }

// endregion

// region Printer

    public Double getEventtime() {
        return eventtime;
    }

    public void setEventtime(Double eventtime) {
        this.eventtime = eventtime;
    }

    /**
     * Returns the parsed list itself, not a copy, so changes made by the caller alter this Result.
     */
    public List<String> getObjects() {
        return objects;
    }

    public void setObjects(List<String> objects) {
        this.objects = objects;
    }

    /**
     * Null unless the parsed response had a status key, so check the result before calling its
     * getters.
     */
    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Returns null, not an empty list, when the response had no dirs key, since the field starts
     * as null. A JSON empty array gives an empty list.
     */
    public List<Dir> getDirs() {
        return dirs;
    }

    public void setDirs(List<Dir> dirs) {
        this.dirs = dirs;
    }

    public List<File> getFiles() {
        return files;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }

    public DiskUsage getDiskUsage() {
        return diskUsage;
    }

    public void setDiskUsage(DiskUsage diskUsage) {
        this.diskUsage = diskUsage;
    }

    public RootInfo getRootInfo() {
        return rootInfo;
    }

    public void setRootInfo(RootInfo rootInfo) {
        this.rootInfo = rootInfo;
    }

    public Long getWebsocketId() {
        return websocketId;
    }

    public void setWebsocketId(Long websocketId) {
        this.websocketId = websocketId;
    }

    public List<GcodeStore> getGcodeStore() {
        return gcodeStore;
    }

    public void setGcodeStore(List<GcodeStore> gcodeStore) {
        this.gcodeStore = gcodeStore;
    }

// endregion

// region Metadata

    public Integer getSize() {
        return size;
    }

    /**
     * Takes a boxed Integer, so passing null puts the value back in the absent state.
     */
    public void setSize(Integer size) {
        this.size = size;
    }

    public Double getModified() {
        return modified;
    }

    public void setModified(Double modified) {
        this.modified = modified;
    }

    public String getSlicer() {
        return slicer;
    }

    public void setSlicer(String slicer) {
        this.slicer = slicer;
    }

    public String getSlicerVersion() {
        return slicerVersion;
    }

    public void setSlicerVersion(String slicerVersion) {
        this.slicerVersion = slicerVersion;
    }

    public Double getLayerHeight() {
        return layerHeight;
    }

    public void setLayerHeight(Double layerHeight) {
        this.layerHeight = layerHeight;
    }

    public Double getFirstLayerHeight() {
        return firstLayerHeight;
    }

    public void setFirstLayerHeight(Double firstLayerHeight) {
        this.firstLayerHeight = firstLayerHeight;
    }

    public Double getObjectHeight() {
        return objectHeight;
    }

    public void setObjectHeight(Double objectHeight) {
        this.objectHeight = objectHeight;
    }

    public Double getFilamentTotal() {
        return filamentTotal;
    }

    public void setFilamentTotal(Double filamentTotal) {
        this.filamentTotal = filamentTotal;
    }

    public Double getFilamentWeightTotal() {
        return filamentWeightTotal;
    }

    public void setFilamentWeightTotal(Double filamentWeightTotal) {
        this.filamentWeightTotal = filamentWeightTotal;
    }

    public Integer getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(Integer estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public Double getFirstLayerBedTemp() {
        return firstLayerBedTemp;
    }

    public void setFirstLayerBedTemp(Double firstLayerBedTemp) {
        this.firstLayerBedTemp = firstLayerBedTemp;
    }

    public Double getFirstLayerExtrTemp() {
        return firstLayerExtrTemp;
    }

    public void setFirstLayerExtrTemp(Double firstLayerExtrTemp) {
        this.firstLayerExtrTemp = firstLayerExtrTemp;
    }

    public Integer getGcodeStartByte() {
        return gcodeStartByte;
    }

    public void setGcodeStartByte(Integer gcodeStartByte) {
        this.gcodeStartByte = gcodeStartByte;
    }

    public Integer getGcodeEndByte() {
        return gcodeEndByte;
    }

    public void setGcodeEndByte(Integer gcodeEndByte) {
        this.gcodeEndByte = gcodeEndByte;
    }

    public Double getPrintStartTime() {
        return printStartTime;
    }

    public void setPrintStartTime(Double printStartTime) {
        this.printStartTime = printStartTime;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

// endregion

// region to string

    public String getPrinterInfo() {
        // Starts with "Result{" like getMetadataString, so the two outputs can be told apart only
        // by their field names. String values are single-quoted, and null prints as 'null'.
        return "Result{" +
                "stateMessage='" + stateMessage + '\'' +
                ", klipperPath='" + klipperPath + '\'' +
                ", configFile='" + configFile + '\'' +
                ", softwareVersion='" + softwareVersion + '\'' +
                ", hostname='" + hostname + '\'' +
                ", cpuInfo='" + cpuInfo + '\'' +
                ", state='" + state + '\'' +
                ", pythonPath='" + pythonPath + '\'' +
                ", logFile='" + logFile + '\'' +
                '}';
    }

    public String getMetadataString() {
        // Covers only the metadata group, so for a response that carried no metadata every entry
        // prints null, as in size=null and slicer='null'.
        return "Result{" +
                "size=" + size +
                ", modified=" + modified +
                ", slicer='" + slicer + '\'' +
                ", slicerVersion='" + slicerVersion + '\'' +
                ", layerHeight=" + layerHeight +
                ", firstLayerHeight=" + firstLayerHeight +
                ", objectHeight=" + objectHeight +
                ", filamentTotal=" + filamentTotal +
                ", filamentWeightTotal=" + filamentWeightTotal +
                ", estimatedTime=" + estimatedTime +
                ", firstLayerBedTemp=" + firstLayerBedTemp +
                ", firstLayerExtrTemp=" + firstLayerExtrTemp +
                ", gcodeStartByte=" + gcodeStartByte +
                ", gcodeEndByte=" + gcodeEndByte +
                ", printStartTime=" + printStartTime +
                ", jobId='" + jobId + '\'' +
                ", filename='" + filename + '\'' +
                '}';
    }

// endregion
}
