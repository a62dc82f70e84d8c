package com.telviren.idg.sdk.model;

import a8.c_2;

public class CompareFaceObject {
    @c_2("msg")
    private String msg;
    /**
     * A primitive float, so a value that was never set reads as 0 and cannot be told apart from a
     * real 0 probability.
     */
    @c_2("prob")
    private float prob;
    @c_2("result")
    private String result;
    /**
     * A primitive boolean, so it reads false when never set.
     */
    @c_2("multiple_faces")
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
