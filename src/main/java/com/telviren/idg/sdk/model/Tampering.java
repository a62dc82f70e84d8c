/*
 * Carries the tampering part of a passport result as Gson reads it: is_legal as text and warning
 * as a list of strings. The list stays null when the JSON lacks that key.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Tampering {
    @Expose
    @SerializedName("is_legal")
    private String isLegal;

    @Expose
    @SerializedName("warning")
    private List<String> warning = null;

    public String getIsLegal() {
        return isLegal;
    }

    public void setIsLegal(String isLegal) {
        this.isLegal = isLegal;
    }

    public List<String> getWarning() {
        return warning;
    }

    public void setWarning(List<String> warning) {
        this.warning = warning;
    }
}
