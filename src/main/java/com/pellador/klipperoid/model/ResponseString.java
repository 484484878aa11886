package com.pellador.klipperoid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A host reply whose "result" is a plain string, such as "ok" or an API key.
 */
public class ResponseString {
    @SerializedName("result")
    @Expose
    private String result;

    public String getResult() {
        return result;
    }
}
