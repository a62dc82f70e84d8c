/*
 * Holds one passport-reading result as Gson maps it from JSON. Each field is bound to a snake_case
 * key by @SerializedName, so renaming a Java field does not change the key it reads or writes.
 * Recognised text is kept as Strings and per-field confidence scores as floats. The tampering
 * block is a nested Tampering object, and server messages are a string plus a list. Gson fills the
 * private fields directly by reflection, and the getters and setters pass stored values through
 * with no checks or conversion.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Passport {
    @SerializedName("name")
    private String name;

    @SerializedName("id")
    private String id;

    @SerializedName("type_id")
    private String type_id;

    @SerializedName("card_type")
    private String card_type;

    @SerializedName("card_sub_type")
    private String card_sub_type;

    @SerializedName("issue_date")
    private String issue_date;

    @SerializedName("issue_place")
    private String issue_place;

    @SerializedName("birth_place")
    private String birth_place;

    @SerializedName("gender")
    private String gender;

    @SerializedName("nationality")
    private String nationality;

    @SerializedName("citizen_id")
    private String citizen_id;

    @SerializedName("code_number")
    private String code_number;

    @SerializedName("passport_no")
    private String passport_no;

    @SerializedName("birth_day")
    private String birth_day;

    @SerializedName("valid_date")
    private String valid_date;

    /**
     * id_probs is read as text, not as a number. A numeric JSON value under this key is still
     * accepted and arrives as its literal string, so callers must parse it themselves if they need
     * a number.
     */
    @Expose
    @SerializedName("id_probs")
    private String idProbs;

    /**
     * The score fields are primitive floats, so a key missing from the JSON leaves 0.0f, which
     * cannot be told apart from a score really sent as 0. For example, an absent name_prob makes
     * getNameProb() return 0.0.
     */
    @Expose
    @SerializedName("id_prob")
    private float idProb;

    @Expose
    @SerializedName("name_prob")
    private float nameProb;

    @Expose
    @SerializedName("citizen_id_prob")
    private float citizenIdProb;

    @Expose
    @SerializedName("nationality_prob")
    private float nationalityProb;

    /**
     * Like id_probs, passport_no_probs is a String while the similarly named passport_no_prob
     * below is a float. The plural and singular keys map to different Java types and must not be
     * merged when renaming.
     */
    @Expose
    @SerializedName("passport_no_probs")
    private String passportNoProbs;

    @Expose
    @SerializedName("card_sub_type_prob")
    private float cardSubTypeProb;

    @Expose
    @SerializedName("passport_no_prob")
    private float passportNoProb;

    @Expose
    @SerializedName("issue_date_prob")
    private float issueDateProb;

    @Expose
    @SerializedName("issue_place_prob")
    private float issuePlaceProb;

    @Expose
    @SerializedName("code_number_prob")
    private float codeNumberProb;

    @Expose
    @SerializedName("origin_location_prob")
    private float originLocationProb;

    @Expose
    @SerializedName("recent_location_prob")
    private float recentLocationProb;

    @Expose
    @SerializedName("id_fake_prob")
    private float idFakeProb;

    @Expose
    @SerializedName("valid_date_prob")
    private float validDateProb;

    @Expose
    @SerializedName("gender_prob")
    private float genderProb;

    @Expose
    @SerializedName("birth_place_prob")
    private float birthPlaceProb;

    @Expose
    @SerializedName("birth_day_prob")
    private float birthDayProb;

    /**
     * expire_warning is stored as received text; nothing in this class compares valid_date or any
     * other date to produce it.
     */
    @Expose
    @SerializedName("expire_warning")
    private String expire_warning;

    /**
     * Gson builds this nested object from the JSON object under tampering. When that key is
     * missing the field stays null, so callers must check getTampering() before reading from it.
     */
    @Expose
    @SerializedName("tampering")
    private Tampering tampering;

    @SerializedName("msg")
    private String msg;

    /**
     * Gson fills a List declared this way with a new list of the JSON array's strings. A missing
     * key leaves it null rather than empty.
     */
    @SerializedName("warning_msg")
    private List<String> warning_msg;

    /**
     * Getters for the text fields keep the snake_case key spelling (getType_id, getCard_type),
     * while the score getters use camelCase. Callers must use the exact names as declared.
     */
    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getType_id() {
        return type_id;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getCard_sub_type() {
        return card_sub_type;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public String getIssue_place() {
        return issue_place;
    }

    public String getBirth_place() {
        return birth_place;
    }

    public String getGender() {
        return gender;
    }

    public String getNationality() {
        return nationality;
    }

    public String getCitizen_id() {
        return citizen_id;
    }

    public String getCode_number() {
        return code_number;
    }

    public String getPassport_no() {
        return passport_no;
    }

    public String getBirth_day() {
        return birth_day;
    }

    public String getValid_date() {
        return valid_date;
    }

    public String getIdProbs() {
        return idProbs;
    }

    public float getIdProb() {
        return idProb;
    }

    public float getNameProb() {
        return nameProb;
    }

    public float getCitizenIdProb() {
        return citizenIdProb;
    }

    public float getNationalityProb() {
        return nationalityProb;
    }

    public String getPassportNoProbs() {
        return passportNoProbs;
    }

    public float getCardSubTypeProb() {
        return cardSubTypeProb;
    }

    public float getPassportNoProb() {
        return passportNoProb;
    }

    public float getIssueDateProb() {
        return issueDateProb;
    }

    public float getIssuePlaceProb() {
        return issuePlaceProb;
    }

    public float getCodeNumberProb() {
        return codeNumberProb;
    }

    public float getOriginLocationProb() {
        return originLocationProb;
    }

    public float getRecentLocationProb() {
        return recentLocationProb;
    }

    public float getIdFakeProb() {
        return idFakeProb;
    }

    public float getValidDateProb() {
        return validDateProb;
    }

    public float getGenderProb() {
        return genderProb;
    }

    public float getBirthPlaceProb() {
        return birthPlaceProb;
    }

    public float getBirthDayProb() {
        return birthDayProb;
    }

    public String getExpire_warning() {
        return expire_warning;
    }

    public Tampering getTampering() {
        return tampering;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen through this
     * Passport and by every other holder of the same reference.
     */
    public List<String> getWarning_msg() {
        return warning_msg;
    }

    /**
     * Setters store the given value unchanged with no range or format checks. For example, a score
     * of 1.5f or a null name is kept as is.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public void setCard_sub_type(String card_sub_type) {
        this.card_sub_type = card_sub_type;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
    }

    public void setIssue_place(String issue_place) {
        this.issue_place = issue_place;
    }

    public void setBirth_place(String birth_place) {
        this.birth_place = birth_place;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setCitizen_id(String citizen_id) {
        this.citizen_id = citizen_id;
    }

    public void setCode_number(String code_number) {
        this.code_number = code_number;
    }

    public void setPassport_no(String passport_no) {
        this.passport_no = passport_no;
    }

    public void setBirth_day(String birth_day) {
        this.birth_day = birth_day;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    public void setIdProbs(String idProbs) {
        this.idProbs = idProbs;
    }

    public void setIdProb(float idProb) {
        this.idProb = idProb;
    }

    public void setNameProb(float nameProb) {
        this.nameProb = nameProb;
    }

    public void setCitizenIdProb(float citizenIdProb) {
        this.citizenIdProb = citizenIdProb;
    }

    public void setNationalityProb(float nationalityProb) {
        this.nationalityProb = nationalityProb;
    }

    public void setPassportNoProbs(String passportNoProbs) {
        this.passportNoProbs = passportNoProbs;
    }

    public void setCardSubTypeProb(float cardSubTypeProb) {
        this.cardSubTypeProb = cardSubTypeProb;
    }

    public void setPassportNoProb(float passportNoProb) {
        this.passportNoProb = passportNoProb;
    }

    public void setIssueDateProb(float issueDateProb) {
        this.issueDateProb = issueDateProb;
    }

    public void setIssuePlaceProb(float issuePlaceProb) {
        this.issuePlaceProb = issuePlaceProb;
    }

    public void setCodeNumberProb(float codeNumberProb) {
        this.codeNumberProb = codeNumberProb;
    }

    public void setOriginLocationProb(float originLocationProb) {
        this.originLocationProb = originLocationProb;
    }

    public void setRecentLocationProb(float recentLocationProb) {
        this.recentLocationProb = recentLocationProb;
    }

    public void setIdFakeProb(float idFakeProb) {
        this.idFakeProb = idFakeProb;
    }

    public void setValidDateProb(float validDateProb) {
        this.validDateProb = validDateProb;
    }

    public void setGenderProb(float genderProb) {
        this.genderProb = genderProb;
    }

    public void setBirthPlaceProb(float birthPlaceProb) {
        this.birthPlaceProb = birthPlaceProb;
    }

    public void setBirthDayProb(float birthDayProb) {
        this.birthDayProb = birthDayProb;
    }

    public void setExpire_warning(String expire_warning) {
        this.expire_warning = expire_warning;
    }

    public void setTampering(Tampering tampering) {
        this.tampering = tampering;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setWarning_msg(List<String> warning_msg) {
        this.warning_msg = warning_msg;
    }
}
