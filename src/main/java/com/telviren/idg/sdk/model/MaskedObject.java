package com.telviren.idg.sdk.model;

import a8.a;
import a8.c_2;

/**
 * masked is a String, not a boolean, and stays null until set.
 */
public class MaskedObject {
    @a
    @c_2("masked")
    private String masked;

    public String getMasked() {
        return masked;
    }

    public void setMasked(String masked) {
        this.masked = masked;
    }
}
