package com.telviren.idg.sdk.model;

import a8.a;
import a8.c_2;

import java.util.List;

public class Tampering {
    /**
     * isLegal holds text, not a boolean.
     */
    @a
    @c_2("is_legal")
    private String isLegal;

    /**
     * Null until set, the same as the default, so callers check for null before iterating.
     */
    @a
    @c_2("warning")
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
