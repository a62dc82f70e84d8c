/*
 * Gson target for an identity card reply: text values for the card sides, warnings, numeric type
 * ids, per-field float confidences and a nested Tampering object. Values enter only through the
 * JSON keys in @SerializedName or through the setters, and leave through the getters; nothing is
 * derived or checked. The first group of fields has no @Expose and the confidence group does,
 * which matters only to a Gson configured to require the annotation.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Built by Gson through the implicit no-argument constructor, so absent keys leave null for
 * objects, 0 for the ints and 0.0 for the floats.
 */
public class IdentityCard {

  @SerializedName("birth_day")
  private String birthDay;
  @SerializedName("card_type")
  private String cardType;
  @SerializedName("id")
  private String id;
  @SerializedName("name")
  private String name;
  @SerializedName("gender")
  private String gender;
  @SerializedName("nationality")
  private String nationality;
  @SerializedName("origin_location")
  private String originLocation;
  @SerializedName("recent_location")
  private String recentLocation;
  @SerializedName("issue_date")
  private String issueDate;
  @SerializedName("issue_place")
  private String issuePlace;
  @SerializedName("valid_date")
  private String validDate;
  /**
   * The JSON key is msg but the Java name is message, hence getMessage and setMessage rather than
   * getMsg.
   */
  @SerializedName("msg")
  private String message;
  /**
   * type_id and back_type_id are primitive ints, so a reply missing either one reads as 0.
   */
  @SerializedName("type_id")
  private int typeId;
  /**
   * Gson builds this as a list of strings; it stays null, not empty, when the key is absent.
   */
  @SerializedName("warning_msg")
  private List<String> warning_msg;
  @SerializedName("back_expire_warning")
  private String back_expire_warning;
  @SerializedName("expire_warning")
  private String expire_warning;
  @SerializedName("back_type_id")
  private int backTypeId;

  @Expose
  @SerializedName("birth_day_prob")
  private float birthDayProb;
  @Expose
  @SerializedName("citizen_id_prob")
  private float citizenIdProb;
  @Expose
  @SerializedName("name_prob")
  private float nameProb;
  @Expose
  @SerializedName("nationality_prob")
  private float nationalityProb;
  @Expose
  @SerializedName("gender_prob")
  private float genderProb;
  @Expose
  @SerializedName("origin_location_prob")
  private float originLocationProb;
  @Expose
  @SerializedName("recent_location_prob")
  private float recentLocationProb;
  @Expose
  @SerializedName("issue_date_prob")
  private float issueDateProb;
  /**
   * Explicitly null, so an absent issue_date_probs key yields null; Gson boxes each number into a
   * Float.
   */
  @Expose
  @SerializedName("issue_date_probs")
  private List<Float> issueDateProbs = null;
  @Expose
  @SerializedName("issue_place_prob")
  private float issuePlaceProb;
  @Expose
  @SerializedName("valid_date_prob")
  private float validDateProb;
  /**
   * Gson parses this into a Tampering instance whenever the key holds an object.
   */
  @Expose
  @SerializedName("tampering")
  private Tampering tampering;
  @Expose
  @SerializedName("id_fake_prob")
  private float idFakeProb;
  /**
   * id_probs stays a raw string, unlike the float confidences around it.
   */
  @Expose
  @SerializedName("id_probs")
  private String idProbs;

  public int getBackTypeId() {
    return backTypeId;
  }

  public String getBack_expire_warning() {
    return back_expire_warning;
  }

  public String getBirthDay() {
    return birthDay;
  }

  public float getBirthDayProb() {
    return birthDayProb;
  }

  public String getCardType() {
    return cardType;
  }

  public float getCitizenIdProb() {
    return citizenIdProb;
  }

  public String getExpire_warning() {
    return expire_warning;
  }

  public String getGender() {
    return gender;
  }

  public float getGenderProb() {
    return genderProb;
  }

  public String getId() {
    return id;
  }

  public float getIdFakeProb() {
    return idFakeProb;
  }

  public String getIdProbs() {
    return idProbs;
  }

  public String getIssueDate() {
    return issueDate;
  }

  public float getIssueDateProb() {
    return issueDateProb;
  }

  /**
   * Returns the stored list itself, so edits through it change this object, and the caller must
   * handle null.
   */
  public List<Float> getIssueDateProbs() {
    return issueDateProbs;
  }

  public String getIssuePlace() {
    return issuePlace;
  }

  public float getIssuePlaceProb() {
    return issuePlaceProb;
  }

  public String getMessage() {
    return message;
  }

  public String getName() {
    return name;
  }

  public float getNameProb() {
    return nameProb;
  }

  public String getNationality() {
    return nationality;
  }

  public float getNationalityProb() {
    return nationalityProb;
  }

  public String getOriginLocation() {
    return originLocation;
  }

  public float getOriginLocationProb() {
    return originLocationProb;
  }

  public String getRecentLocation() {
    return recentLocation;
  }

  public float getRecentLocationProb() {
    return recentLocationProb;
  }

  /**
   * Returns the nested object by reference, or null when the reply had no tampering key.
   */
  public Tampering getTampering() {
    return tampering;
  }

  public int getTypeId() {
    return typeId;
  }

  public String getValidDate() {
    return validDate;
  }

  public float getValidDateProb() {
    return validDateProb;
  }

  public List<String> getWarning_msg() {
    return warning_msg;
  }

  public void setBackTypeId(int backTypeId) {
    this.backTypeId = backTypeId;
  }

  public void setBack_expire_warning(String back_expire_warning) {
    this.back_expire_warning = back_expire_warning;
  }

  public void setBirthDay(String birthDay) {
    this.birthDay = birthDay;
  }

  public void setBirthDayProb(float birthDayProb) {
    this.birthDayProb = birthDayProb;
  }

  public void setCardType(String cardType) {
    this.cardType = cardType;
  }

  public void setCitizenIdProb(float citizenIdProb) {
    this.citizenIdProb = citizenIdProb;
  }

  public void setExpire_warning(String expire_warning) {
    this.expire_warning = expire_warning;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public void setGenderProb(float genderProb) {
    this.genderProb = genderProb;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIdFakeProb(float idFakeProb) {
    this.idFakeProb = idFakeProb;
  }

  public void setIdProbs(String idProbs) {
    this.idProbs = idProbs;
  }

  public void setIssueDate(String issueDate) {
    this.issueDate = issueDate;
  }

  public void setIssueDateProb(float issueDateProb) {
    this.issueDateProb = issueDateProb;
  }

  /**
   * Keeps the caller's list by reference, so later changes to it show through getIssueDateProbs.
   */
  public void setIssueDateProbs(List<Float> issueDateProbs) {
    this.issueDateProbs = issueDateProbs;
  }

  public void setIssuePlace(String issuePlace) {
    this.issuePlace = issuePlace;
  }

  public void setIssuePlaceProb(float issuePlaceProb) {
    this.issuePlaceProb = issuePlaceProb;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNameProb(float nameProb) {
    this.nameProb = nameProb;
  }

  public void setNationality(String nationality) {
    this.nationality = nationality;
  }

  public void setNationalityProb(float nationalityProb) {
    this.nationalityProb = nationalityProb;
  }

  public void setOriginLocation(String originLocation) {
    this.originLocation = originLocation;
  }

  public void setOriginLocationProb(float originLocationProb) {
    this.originLocationProb = originLocationProb;
  }

  public void setRecentLocation(String recentLocation) {
    this.recentLocation = recentLocation;
  }

  public void setRecentLocationProb(float recentLocationProb) {
    this.recentLocationProb = recentLocationProb;
  }

  public void setTampering(Tampering tampering) {
    this.tampering = tampering;
  }

  public void setTypeId(int typeId) {
    this.typeId = typeId;
  }

  public void setValidDate(String validDate) {
    this.validDate = validDate;
  }

  public void setValidDateProb(float validDateProb) {
    this.validDateProb = validDateProb;
  }

  /**
   * Stores the list as-is, so a null argument makes getWarning_msg return null.
   */
  public void setWarning_msg(List<String> warning_msg) {
    this.warning_msg = warning_msg;
  }
}
