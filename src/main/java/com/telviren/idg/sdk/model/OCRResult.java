/*
 * Plain holder for the raw string results of card steps (front and rear hashes, front and rear
 * liveness, front and full OCR) plus any Throwable. It is filled through the setters and read
 * through the getters.
 */
package com.telviren.idg.sdk.model;

import com.telviren.idg.sdk.utils.StringUtils;

public class OCRResult {
    /**
     * Strings start as "" and throwable starts as null, so unset steps read as empty text and no
     * error.
     */
    private String hashFrontResult = "";
    private String hashRearResult = "";
    private String livenessCardFrontResult = "";
    private String livenessCardRearResult = "";
    private String ocrFrontResult = "";
    private String ocrFullResult = "";
    private Throwable throwable = null;

    public String getHashFrontResult() {
        return hashFrontResult;
    }

    public String getHashRearResult() {
        return hashRearResult;
    }

    public String getLivenessCardFrontResult() {
        return livenessCardFrontResult;
    }

    public String getLivenessCardRearResult() {
        return livenessCardRearResult;
    }

    public String getOcrFrontResult() {
        return ocrFrontResult;
    }

    /**
     * Unlike the other getters, this one doesn't return its field directly. The value goes through
     * StringUtils.defaultIfEmpty with ocrFrontResult as the second argument, so when no full OCR
     * result was stored, the front result can come back instead.
     */
    public String getOcrFullResult() {
        return StringUtils.defaultIfEmpty(ocrFullResult, ocrFrontResult);
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setHashFrontResult(String hashFrontResult) {
        this.hashFrontResult = hashFrontResult;
    }

    public void setHashRearResult(String hashRearResult) {
        this.hashRearResult = hashRearResult;
    }

    public void setLivenessCardFrontResult(String livenessCardFrontResult) {
        this.livenessCardFrontResult = livenessCardFrontResult;
    }

    public void setLivenessCardRearResult(String livenessCardRearResult) {
        this.livenessCardRearResult = livenessCardRearResult;
    }

    public void setOcrFrontResult(String ocrFrontResult) {
        this.ocrFrontResult = ocrFrontResult;
    }

    public void setOcrFullResult(String ocrFullResult) {
        this.ocrFullResult = ocrFullResult;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
