/*
 * Plain holder, not tied to Gson, that gathers the raw string result of each face step (hashes,
 * compare, liveness, masked) plus any Throwable, so one object can be handed back to a caller.
 */
package com.telviren.idg.sdk.model;

public class FaceResult {

  /**
   * All result strings start as "" rather than null, so a step that never ran reads as an empty
   * string unless a setter stored null.
   */
  private String hashNearResult = "";
  private String hashFarResult = "";
  private String hash3DResult = "";
  private String hashPortraitResult = "";
  private String compareResult = "";
  private String livenessResult = "";
  private String maskedResult = "";
  /**
   * Stays null until setThrowable is called. Setting it leaves the result strings as they are, so
   * earlier results remain readable after an error.
   */
  private Throwable throwable = null;

  public String getCompareResult() {
    return compareResult;
  }

  public String getHash3DResult() {
    return hash3DResult;
  }

  public String getHashFarResult() {
    return hashFarResult;
  }

  public String getHashNearResult() {
    return hashNearResult;
  }

  public String getHashPortraitResult() {
    return hashPortraitResult;
  }

  public String getLivenessResult() {
    return livenessResult;
  }

  public String getMaskedResult() {
    return maskedResult;
  }

  public Throwable getThrowable() {
    return throwable;
  }

  public void setCompareResult(String compareResult) {
    this.compareResult = compareResult;
  }

  public void setHash3DResult(String hash3DResult) {
    this.hash3DResult = hash3DResult;
  }

  public void setHashFarResult(String hashFarResult) {
    this.hashFarResult = hashFarResult;
  }

  public void setHashNearResult(String hashNearResult) {
    this.hashNearResult = hashNearResult;
  }

  public void setHashPortraitResult(String hashPortraitResult) {
    this.hashPortraitResult = hashPortraitResult;
  }

  public void setLivenessResult(String livenessResult) {
    this.livenessResult = livenessResult;
  }

  public void setMaskedResult(String maskedResult) {
    this.maskedResult = maskedResult;
  }

  public void setThrowable(Throwable throwable) {
    this.throwable = throwable;
  }
}
