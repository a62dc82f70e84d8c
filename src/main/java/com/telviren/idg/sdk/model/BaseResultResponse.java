/*
 * Generic envelope that Gson fills from a server reply: the payload lands in object, typed by the
 * Data parameter, next to message, errors, challenge, log and data strings. It only stores what it
 * is given; no field is checked, decoded or verified here.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Because of type erasure, Gson binds Data only when the caller passes the full parameterized
 * type, for example through a TypeToken. With the raw class, object is filled with Gson's generic
 * map form instead.
 */
public class BaseResultResponse<Data> {

    @SerializedName("message")
    private String message;
    @SerializedName("object")
    private Data object;
    @SerializedName("challengeCode")
    private String challengeCode;
    @Expose
    @SerializedName("server_version")
    private String server_version;
    @Expose
    @SerializedName("errors")
    private List<String> errors;
    @SerializedName("logID")
    private String logID;

    @SerializedName("dataBase64")
    private String dataBase64;
    @SerializedName("dataSign")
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
