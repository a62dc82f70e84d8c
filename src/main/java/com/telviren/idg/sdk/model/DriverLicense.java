package com.telviren.idg.sdk.model;

import a8.a;
import a8.c_2;

import java.util.List;

/**
 * Every probability here is a primitive float and typeId is a primitive int. An unset one reads as
 * 0, the same as a genuine 0. Object fields such as tampering and the strings stay null until set.
 */
public class DriverLicense {

  @a
  @c_2("birth_day")
  private String birthDay;
  @a
  @c_2("birth_day_prob")
  private float birthDayProb;
  @a
  @c_2("card_type")
  private String cardType;
  @a
  @c_2("citizen_id")
  private String citizenId;
  @a
  @c_2("citizen_id_prob")
  private float citizenIdProb;
  @a
  @c_2("expire_warning")
  private String expire_warning;
  @a
  @c_2("gender")
  private String gender;
  @a
  @c_2("gender_prob")
  private float genderProb;
  @a
  @c_2("id")
  private String id;
  @a
  @c_2("id_fake_prob")
  private float idFakeProb;
  @a
  @c_2("id_prob")
  private float idProb;
  /**
   * Unlike the per-field probabilities, idProbs is a String, not a float. It is stored and
   * returned as it is, without parsing.
   */
  @a
  @c_2("id_probs")
  private String idProbs;
  @a
  @c_2("issue_date")
  private String issueDate;
  @a
  @c_2("issue_date_prob")
  private float issueDateProb;
  @a
  @c_2("issue_place")
  private String issuePlace;
  @a
  @c_2("issue_place_prob")
  private float issuePlaceProb;
  @a
  @c_2("msg")
  private String msg;
  @a
  @c_2("name")
  private String name;
  @a
  @c_2("name_prob")
  private float nameProb;
  @a
  @c_2("nation_policy")
  private String nationPolicy;
  @a
  @c_2("nation_slogan")
  private String nationSlogan;
  @a
  @c_2("nationality")
  private String nationality;
  @a
  @c_2("origin_location")
  private String originLocation;
  @a
  @c_2("origin_location_prob")
  private float originLocationProb;
  @a
  @c_2("rank")
  private String rank;
  @a
  @c_2("recent_location")
  private String recentLocation;
  @a
  @c_2("recent_location_prob")
  private float recentLocationProb;
  /**
   * May be null, so check it before reading from it.
   */
  @a
  @c_2("tampering")
  private Tampering tampering;
  /**
   * A primitive int, so it reads 0 when never set.
   */
  @a
  @c_2("type_id")
  private int typeId;
  @a
  @c_2("valid_date")
  private String validDate;
  /**
   * Holds the list reference it is given. Neither the getter nor the setter copies it.
   */
  @c_2("warning_msg")
  private List<String> warning_msg;

  public String getBirthDay() {
    return birthDay;
  }

  public float getBirthDayProb() {
    return birthDayProb;
  }

  public String getCardType() {
    return cardType;
  }

  public String getCitizenId() {
    return citizenId;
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

  public float getIdProb() {
    return idProb;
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

  public String getIssuePlace() {
    return issuePlace;
  }

  public float getIssuePlaceProb() {
    return issuePlaceProb;
  }

  public String getMsg() {
    return msg;
  }

  public String getName() {
    return name;
  }

  public float getNameProb() {
    return nameProb;
  }

  public String getNationPolicy() {
    return nationPolicy;
  }

  public String getNationSlogan() {
    return nationSlogan;
  }

  public String getNationality() {
    return nationality;
  }

  public String getOriginLocation() {
    return originLocation;
  }

  public float getOriginLocationProb() {
    return originLocationProb;
  }

  public String getRank() {
    return rank;
  }

  public String getRecentLocation() {
    return recentLocation;
  }

  public float getRecentLocationProb() {
    return recentLocationProb;
  }

  public Tampering getTampering() {
    return tampering;
  }

  public int getTypeId() {
    return typeId;
  }

  public String getValidDate() {
    return validDate;
  }

  /**
   * Returns the stored list itself, so edits made by the caller change this object.
   */
  public List<String> getWarning_msg() {
    return warning_msg;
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

  public void setCitizenId(String citizenId) {
    this.citizenId = citizenId;
  }

  public void setCitizenIdProb(float citizenIdProb) {
    this.citizenIdProb = citizenIdProb;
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

  public void setIdProb(float idProb) {
    this.idProb = idProb;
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

  public void setIssuePlace(String issuePlace) {
    this.issuePlace = issuePlace;
  }

  public void setIssuePlaceProb(float issuePlaceProb) {
    this.issuePlaceProb = issuePlaceProb;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNameProb(float nameProb) {
    this.nameProb = nameProb;
  }

  public void setNationPolicy(String nationPolicy) {
    this.nationPolicy = nationPolicy;
  }

  public void setNationSlogan(String nationSlogan) {
    this.nationSlogan = nationSlogan;
  }

  public void setNationality(String nationality) {
    this.nationality = nationality;
  }

  public void setOriginLocation(String originLocation) {
    this.originLocation = originLocation;
  }

  public void setOriginLocationProb(float originLocationProb) {
    this.originLocationProb = originLocationProb;
  }

  public void setRank(String rank) {
    this.rank = rank;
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

  public void setWarning_msg(List<String> warning_msg) {
    this.warning_msg = warning_msg;
  }
}
