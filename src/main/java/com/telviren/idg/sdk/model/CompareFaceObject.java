/*
 * Holds a face comparison reply that Gson parses from the msg, prob, result and multiple_faces
 * keys, with plain getters and setters.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.SerializedName;

public class CompareFaceObject {
    @SerializedName("msg")
    private String msg;
    /**
     * Primitive fields keep their Java defaults when a key is missing, so prob reads 0.0 and
     * multipleFaces reads false, which can't be told apart from values the server really sent.
     */
    @SerializedName("prob")
    private float prob;
    @SerializedName("result")
    private String result;
    @SerializedName("multiple_faces")
    private boolean multipleFaces;

    public String getMsg() {
        return msg;
    }

    public float getProb() {
        return prob;
    }

    public String getResult() {
        return result;
    }

    public boolean isMultipleFaces() {
        return multipleFaces;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMultipleFaces(boolean multipleFaces) {
        this.multipleFaces = multipleFaces;
    }

    public void setProb(float prob) {
        this.prob = prob;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
