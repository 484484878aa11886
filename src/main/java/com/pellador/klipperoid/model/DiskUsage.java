package com.pellador.klipperoid.model;

/**
 * The "disk_usage" object of a directory listing. The app reads none of its values, so Gson
 * skips its keys.
 */
public class DiskUsage {
}
