package com.telviren.idg.sdk.model;

import a8.a;
import a8.c_2;

import java.util.List;

/**
 * A generic envelope where Data is the type held in object. Every field here stays null until
 * something sets it.
 */
public class BaseResultResponse<Data> {

    @c_2("message")
    private String message;
    @c_2("object")
    private Data object;
    @c_2("challengeCode")
    private String challengeCode;
    @a
    @c_2("server_version")
    private String server_version;
    @a
    @c_2("errors")
    private List<String> errors;
    @c_2("logID")
    private String logID;

    @c_2("dataBase64")
    private String dataBase64;
    @c_2("dataSign")
    private String dataSign;


    public String getChallengeCode() {
        return challengeCode;
    }

    public String getDataBase64() {
        return dataBase64;
    }

    public String getDataSign() {
        return dataSign;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * response.
     */
    public List<String> getErrors() {
        return errors;
    }

    public String getLogID() {
        return logID;
    }

    public String getMessage() {
        return message;
    }

    public Data getObject() {
        return object;
    }

    public String getServer_version() {
        return server_version;
    }

    public void setChallengeCode(String challengeCode) {
        this.challengeCode = challengeCode;
    }

    public void setDataBase64(String dataBase64) {
        this.dataBase64 = dataBase64;
    }

    public void setDataSign(String dataSign) {
        this.dataSign = dataSign;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list change this response.
     */
    public void setErrors(List<String> errors) {
        this.errors = errors;
    }

    public void setLogID(String logID) {
        this.logID = logID;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setObject(Data object) {
        this.object = object;
    }

    public void setServer_version(String server_version) {
        this.server_version = server_version;
    }
}
