/*
 * Holds one parsed JSON record as thirty String fields. Each field is bound by a Gson
 * SerializedName annotation to a snake_case key, so Gson can fill an instance from a response body
 * and write it back under the same keys. Fields start as "" or, for eleven of the keys ending in
 * _prob, as "0.0", and these starting values remain wherever the JSON leaves a key out. equals and
 * hashCode walk every field in declaration order through the getters and treat null as its own
 * value, and toString prints the fields in the same order. Setters replace values one at a time
 * with no checks, so an instance can change after parsing.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable so instances can go through Java serialization, which needs every field
 * to be serializable. All thirty fields are Strings, so any field added later must also be
 * serializable.
 */
public class JsonInfo implements Serializable {
    /**
     * The annotation string, not the field name, is the JSON key Gson reads and writes. Renaming
     * the field changes nothing on the wire. Changing the string means the old key no longer
     * matches, and the field keeps its "" starting value.
     */
    @SerializedName("msg_back")
    private String msgBack = "";
    
    @SerializedName("birth_day")
    private String birthDay = "";
    
    @SerializedName("back_type_id")
    private String backTypeId = "";
    
    /**
     * First of the eleven _prob fields that start as "0.0" instead of "". They are still Strings,
     * so a caller doing arithmetic must parse them. equals compares them as text, so "0.0" and "0"
     * count as different.
     */
    @SerializedName("citizen_id_prob")
    private String citizenIdProb = "0.0";
    
    @SerializedName("recent_location")
    private String recentLocation = "";
    
    /**
     * Unlike the other _prob fields, this key has a plural name and starts as "", not "0.0". Code
     * that parses _prob values as numbers must handle the empty string here separately.
     */
    @SerializedName("id_probs")
    private String idProbs = "";
    
    @SerializedName("type_id")
    private String typeId = "";
    
    @SerializedName("issue_place")
    private String issuePlace = "";
    
    @SerializedName("issue_place_prob")
    private String issuePlaceProb = "0.0";
    
    @SerializedName("nation_policy")
    private String nationPolicy = "";
    
    @SerializedName("name_prob")
    private String nameProb = "0.0";
    
    @SerializedName("nationality")
    private String nationality = "";
    
    @SerializedName("birth_day_prob")
    private String birthDayProb = "0.0";
    
    @SerializedName("card_type")
    private String cardType = "";
    
    @SerializedName("gender_prob")
    private String genderProb = "0.0";
    
    @SerializedName("name")
    private String name = "";
    
    /**
     * id and citizen_id further down are separate keys in separate fields. Nothing in this class
     * copies one into the other, so each is filled only from its own key.
     */
    @SerializedName("id")
    private String id = "";
    
    @SerializedName("gender")
    private String gender = "";
    
    @SerializedName("origin_location")
    private String originLocation = "";
    
    @SerializedName("nationality_prob")
    private String nationalityProb = "0.0";
    
    @SerializedName("issue_date")
    private String issueDate = "";
    
    @SerializedName("recent_location_prob")
    private String recentLocationProb = "0.0";
    
    @SerializedName("issue_date_prob")
    private String issueDateProb = "0.0";
    
    @SerializedName("citizen_id")
    private String citizenId = "";
    
    @SerializedName("valid_date")
    private String validDate = "";
    
    @SerializedName("valid_date_prob")
    private String validDateProb = "0.0";
    
    @SerializedName("origin_location_prob")
    private String originLocationProb = "0.0";
    
    /**
     * msg is independent of msg_back at the top. equals checks msg_back first and msg near the
     * end, so two records that differ in only one of them are still unequal.
     */
    @SerializedName("msg")
    private String msg = "";

    @SerializedName("birth_place")
    private String birthPlace = "";

    @SerializedName("birth_place_prob")
    private String birthPlaceProb = "0.0";

    /**
     * Returns true for any JsonInfo, including subclasses. equals calls it on the other object, so
     * a subclass can override it to accept only its own type. Equality then fails in both
     * directions instead of one, which keeps equals symmetric.
     */
    public boolean canEqual(Object o) {
        return o instanceof JsonInfo;
    }

    @Override
    public boolean equals(Object o) {
        // Same reference returns true before any field is read.
        if (o == this) return true;
        // instanceof is false for null, so this one test rejects both null and objects of other
        // types.
        if (!(o instanceof JsonInfo)) return false;
        final JsonInfo info = (JsonInfo) o;
        // Asks the other object, not this one, whether it accepts the comparison. With plain
        // JsonInfo on both sides this is always true.
        if (!info.canEqual(this)) return false;
        // Each field is read through its getter and compared null-safely. Two nulls match, and
        // null never matches a string, not even "". Otherwise String.equals decides, which is
        // exact and case-sensitive. The method returns false at the first field that differs.
        final Object _msgBack = this.getMsgBack();
        final Object other_msgBack = info.getMsgBack();
        if (_msgBack == null ? other_msgBack != null : !_msgBack.equals(other_msgBack)) return false;
        final Object _birthDay = this.getBirthDay();
        final Object other_birthDay = info.getBirthDay();
        if (_birthDay == null ? other_birthDay != null : !_birthDay.equals(other_birthDay)) return false;
        final Object _backTypeId = this.getBackTypeId();
        final Object other_backTypeId = info.getBackTypeId();
        if (_backTypeId == null ? other_backTypeId != null : !_backTypeId.equals(other_backTypeId)) return false;
        // _prob values are compared as strings, not numbers, so "0.50" and "0.5" make two records
        // unequal.
        final Object _citizenIdProb = this.getCitizenIdProb();
        final Object other_citizenIdProb = info.getCitizenIdProb();
        if (_citizenIdProb == null ? other_citizenIdProb != null : !_citizenIdProb.equals(other_citizenIdProb))
            return false;
        final Object _recentLocation = this.getRecentLocation();
        final Object other_recentLocation = info.getRecentLocation();
        if (_recentLocation == null ? other_recentLocation != null : !_recentLocation.equals(other_recentLocation))
            return false;
        final Object _idProbs = this.getIdProbs();
        final Object other_idProbs = info.getIdProbs();
        if (_idProbs == null ? other_idProbs != null : !_idProbs.equals(other_idProbs)) return false;
        final Object _typeId = this.getTypeId();
        final Object other_typeId = info.getTypeId();
        if (_typeId == null ? other_typeId != null : !_typeId.equals(other_typeId)) return false;
        final Object _issuePlace = this.getIssuePlace();
        final Object other_issuePlace = info.getIssuePlace();
        if (_issuePlace == null ? other_issuePlace != null : !_issuePlace.equals(other_issuePlace)) return false;
        final Object _issuePlaceProb = this.getIssuePlaceProb();
        final Object other_issuePlaceProb = info.getIssuePlaceProb();
        if (_issuePlaceProb == null ? other_issuePlaceProb != null : !_issuePlaceProb.equals(other_issuePlaceProb))
            return false;
        final Object _nationPolicy = this.getNationPolicy();
        final Object other_nationPolicy = info.getNationPolicy();
        if (_nationPolicy == null ? other_nationPolicy != null : !_nationPolicy.equals(other_nationPolicy))
            return false;
        final Object _nameProb = this.getNameProb();
        final Object other_nameProb = info.getNameProb();
        if (_nameProb == null ? other_nameProb != null : !_nameProb.equals(other_nameProb)) return false;
        final Object _nationality = this.getNationality();
        final Object other_nationality = info.getNationality();
        if (_nationality == null ? other_nationality != null : !_nationality.equals(other_nationality)) return false;
        final Object _birthDayProb = this.getBirthDayProb();
        final Object other_birthDayProb = info.getBirthDayProb();
        if (_birthDayProb == null ? other_birthDayProb != null : !_birthDayProb.equals(other_birthDayProb))
            return false;
        final Object _cardType = this.getCardType();
        final Object other_cardType = info.getCardType();
        if (_cardType == null ? other_cardType != null : !_cardType.equals(other_cardType)) return false;
        final Object _genderProb = this.getGenderProb();
        final Object other_genderProb = info.getGenderProb();
        if (_genderProb == null ? other_genderProb != null : !_genderProb.equals(other_genderProb)) return false;
        final Object _name = this.getName();
        final Object other_name = info.getName();
        if (_name == null ? other_name != null : !_name.equals(other_name)) return false;
        final Object _id = this.getId();
        final Object other_id = info.getId();
        if (_id == null ? other_id != null : !_id.equals(other_id)) return false;
        final Object _gender = this.getGender();
        final Object other_gender = info.getGender();
        if (_gender == null ? other_gender != null : !_gender.equals(other_gender)) return false;
        final Object _originLocation = this.getOriginLocation();
        final Object other_originLocation = info.getOriginLocation();
        if (_originLocation == null ? other_originLocation != null : !_originLocation.equals(other_originLocation))
            return false;
        final Object _nationalityProb = this.getNationalityProb();
        final Object other_nationalityProb = info.getNationalityProb();
        if (_nationalityProb == null ? other_nationalityProb != null : !_nationalityProb.equals(other_nationalityProb))
            return false;
        // Dates are compared as raw text too, so the same day written in two formats counts as a
        // difference.
        final Object _issueDate = this.getIssueDate();
        final Object other_issueDate = info.getIssueDate();
        if (_issueDate == null ? other_issueDate != null : !_issueDate.equals(other_issueDate)) return false;
        final Object _recentLocationProb = this.getRecentLocationProb();
        final Object other_recentLocationProb = info.getRecentLocationProb();
        if (_recentLocationProb == null ? other_recentLocationProb != null : !_recentLocationProb.equals(other_recentLocationProb))
            return false;
        final Object _issueDateProb = this.getIssueDateProb();
        final Object other_issueDateProb = info.getIssueDateProb();
        if (_issueDateProb == null ? other_issueDateProb != null : !_issueDateProb.equals(other_issueDateProb))
            return false;
        final Object _citizenId = this.getCitizenId();
        final Object other_citizenId = info.getCitizenId();
        if (_citizenId == null ? other_citizenId != null : !_citizenId.equals(other_citizenId)) return false;
        final Object _validDate = this.getValidDate();
        final Object other_validDate = info.getValidDate();
        if (_validDate == null ? other_validDate != null : !_validDate.equals(other_validDate)) return false;
        final Object _validDateProb = this.getValidDateProb();
        final Object other_validDateProb = info.getValidDateProb();
        if (_validDateProb == null ? other_validDateProb != null : !_validDateProb.equals(other_validDateProb))
            return false;
        final Object _originLocationProb = this.getOriginLocationProb();
        final Object other_originLocationProb = info.getOriginLocationProb();
        if (_originLocationProb == null ? other_originLocationProb != null : !_originLocationProb.equals(other_originLocationProb))
            return false;
        // The last three blocks follow the same null-safe pattern as the rest. Nothing here skips
        // a field or compares it loosely.
        final Object _msg = this.getMsg();
        final Object other_msg = info.getMsg();
        if (_msg == null ? other_msg != null : !_msg.equals(other_msg)) return false;
        final Object _birthPlace = this.getBirthPlace();
        final Object other_birthPlace = info.getBirthPlace();
        if (_birthPlace == null ? other_birthPlace != null : !_birthPlace.equals(other_birthPlace)) return false;
        final Object _birthPlaceProb = this.getBirthPlaceProb();
        final Object other_birthPlaceProb = info.getBirthPlaceProb();
        if (_birthPlaceProb == null ? other_birthPlaceProb != null : !_birthPlaceProb.equals(other_birthPlaceProb))
            return false;
        // Reached only when all thirty fields matched. A field added to the class needs a block
        // here and a step in hashCode, or records that differ only in that field will compare
        // equal.
        return true;
    }

    @Override
    public int hashCode() {
        // 59 is the multiplier for the running result and 43 is the value a null field adds.
        // result starts at 1, so even a run of empty fields still moves it, by powers of 59.
        final int PRIME = 59;
        int result = 1;
        final Object _msgBack = this.getMsgBack();
        // Trace for a fresh instance: msgBack "" hashes to 0, so result = 1*59+0 = 59. birthDay ""
        // then gives 59*59 = 3481, and backTypeId "" gives 205379. citizenIdProb "0.0" hashes to
        // 47602, giving 205379*59+47602 = 12164963. Later steps overflow int and wrap silently
        // without throwing.
        result = result * PRIME + (_msgBack == null ? 43 : _msgBack.hashCode());
        final Object _birthDay = this.getBirthDay();
        result = result * PRIME + (_birthDay == null ? 43 : _birthDay.hashCode());
        final Object _backTypeId = this.getBackTypeId();
        result = result * PRIME + (_backTypeId == null ? 43 : _backTypeId.hashCode());
        final Object _citizenIdProb = this.getCitizenIdProb();
        // A null field adds 43 while "" adds 0, so null and "" give different hashes, just as
        // equals tells them apart.
        result = result * PRIME + (_citizenIdProb == null ? 43 : _citizenIdProb.hashCode());
        final Object _recentLocation = this.getRecentLocation();
        result = result * PRIME + (_recentLocation == null ? 43 : _recentLocation.hashCode());
        final Object _idProbs = this.getIdProbs();
        result = result * PRIME + (_idProbs == null ? 43 : _idProbs.hashCode());
        final Object _typeId = this.getTypeId();
        result = result * PRIME + (_typeId == null ? 43 : _typeId.hashCode());
        final Object _issuePlace = this.getIssuePlace();
        result = result * PRIME + (_issuePlace == null ? 43 : _issuePlace.hashCode());
        final Object _issuePlaceProb = this.getIssuePlaceProb();
        result = result * PRIME + (_issuePlaceProb == null ? 43 : _issuePlaceProb.hashCode());
        final Object _nationPolicy = this.getNationPolicy();
        result = result * PRIME + (_nationPolicy == null ? 43 : _nationPolicy.hashCode());
        final Object _nameProb = this.getNameProb();
        result = result * PRIME + (_nameProb == null ? 43 : _nameProb.hashCode());
        final Object _nationality = this.getNationality();
        result = result * PRIME + (_nationality == null ? 43 : _nationality.hashCode());
        final Object _birthDayProb = this.getBirthDayProb();
        result = result * PRIME + (_birthDayProb == null ? 43 : _birthDayProb.hashCode());
        final Object _cardType = this.getCardType();
        result = result * PRIME + (_cardType == null ? 43 : _cardType.hashCode());
        final Object _genderProb = this.getGenderProb();
        result = result * PRIME + (_genderProb == null ? 43 : _genderProb.hashCode());
        final Object _name = this.getName();
        result = result * PRIME + (_name == null ? 43 : _name.hashCode());
        final Object _id = this.getId();
        result = result * PRIME + (_id == null ? 43 : _id.hashCode());
        final Object _gender = this.getGender();
        result = result * PRIME + (_gender == null ? 43 : _gender.hashCode());
        final Object _originLocation = this.getOriginLocation();
        result = result * PRIME + (_originLocation == null ? 43 : _originLocation.hashCode());
        final Object _nationalityProb = this.getNationalityProb();
        result = result * PRIME + (_nationalityProb == null ? 43 : _nationalityProb.hashCode());
        final Object _issueDate = this.getIssueDate();
        result = result * PRIME + (_issueDate == null ? 43 : _issueDate.hashCode());
        final Object _recentLocationProb = this.getRecentLocationProb();
        result = result * PRIME + (_recentLocationProb == null ? 43 : _recentLocationProb.hashCode());
        final Object _issueDateProb = this.getIssueDateProb();
        result = result * PRIME + (_issueDateProb == null ? 43 : _issueDateProb.hashCode());
        final Object _citizenId = this.getCitizenId();
        result = result * PRIME + (_citizenId == null ? 43 : _citizenId.hashCode());
        final Object _validDate = this.getValidDate();
        result = result * PRIME + (_validDate == null ? 43 : _validDate.hashCode());
        final Object _validDateProb = this.getValidDateProb();
        result = result * PRIME + (_validDateProb == null ? 43 : _validDateProb.hashCode());
        final Object _originLocationProb = this.getOriginLocationProb();
        result = result * PRIME + (_originLocationProb == null ? 43 : _originLocationProb.hashCode());
        final Object _msg = this.getMsg();
        result = result * PRIME + (_msg == null ? 43 : _msg.hashCode());
        final Object _birthPlace = this.getBirthPlace();
        result = result * PRIME + (_birthPlace == null ? 43 : _birthPlace.hashCode());
        final Object _birthPlaceProb = this.getBirthPlaceProb();
        // Every field that equals compares is folded in here, so equal objects always get equal
        // hashes. Reordering these steps changes the resulting number but not that guarantee.
        result = result * PRIME + (_birthPlaceProb == null ? 43 : _birthPlaceProb.hashCode());
        return result;
    }

    /**
     * Getters return the stored reference as is. It can be null after a setter passed null, or
     * after Gson read an explicit JSON null for that key, even though every field starts non-null.
     */
    public String getMsgBack() {
        return this.msgBack;
    }

    public String getBirthDay() {
        return this.birthDay;
    }

    public String getBackTypeId() {
        return this.backTypeId;
    }

    /**
     * Returns the text exactly as stored. A caller that needs a number must parse it and handle ""
     * or null, which can come from JSON or a setter.
     */
    public String getCitizenIdProb() {
        return this.citizenIdProb;
    }

    public String getRecentLocation() {
        return this.recentLocation;
    }

    public String getIdProbs() {
        return this.idProbs;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public String getIssuePlace() {
        return this.issuePlace;
    }

    public String getIssuePlaceProb() {
        return this.issuePlaceProb;
    }

    public String getNationPolicy() {
        return this.nationPolicy;
    }

    public String getNameProb() {
        return this.nameProb;
    }

    public String getNationality() {
        return this.nationality;
    }

    public String getBirthDayProb() {
        return this.birthDayProb;
    }

    public String getCardType() {
        return this.cardType;
    }

    public String getGenderProb() {
        return this.genderProb;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the id key's value, which is separate from getCitizenId.
     */
    public String getId() {
        return this.id;
    }

    public String getGender() {
        return this.gender;
    }

    public String getOriginLocation() {
        return this.originLocation;
    }

    public String getNationalityProb() {
        return this.nationalityProb;
    }

    public String getIssueDate() {
        return this.issueDate;
    }

    public String getRecentLocationProb() {
        return this.recentLocationProb;
    }

    public String getIssueDateProb() {
        return this.issueDateProb;
    }

    public String getCitizenId() {
        return this.citizenId;
    }

    public String getValidDate() {
        return this.validDate;
    }

    public String getValidDateProb() {
        return this.validDateProb;
    }

    public String getOriginLocationProb() {
        return this.originLocationProb;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getBirthPlace() {
        return this.birthPlace;
    }

    public String getBirthPlaceProb() {
        return this.birthPlaceProb;
    }

    /**
     * Setters assign without validation. A null argument is accepted, and afterwards equals,
     * hashCode and toString take their null branches for that field.
     */
    public void setMsgBack(String msgBack) {
        this.msgBack = msgBack;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setBackTypeId(String backTypeId) {
        this.backTypeId = backTypeId;
    }

    /**
     * Any string is stored, number-like or not. Nothing here checks that a _prob value parses or
     * lies in a given range.
     */
    public void setCitizenIdProb(String citizenIdProb) {
        this.citizenIdProb = citizenIdProb;
    }

    public void setRecentLocation(String recentLocation) {
        this.recentLocation = recentLocation;
    }

    public void setIdProbs(String idProbs) {
        this.idProbs = idProbs;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setIssuePlace(String issuePlace) {
        this.issuePlace = issuePlace;
    }

    public void setIssuePlaceProb(String issuePlaceProb) {
        this.issuePlaceProb = issuePlaceProb;
    }

    public void setNationPolicy(String nationPolicy) {
        this.nationPolicy = nationPolicy;
    }

    public void setNameProb(String nameProb) {
        this.nameProb = nameProb;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setBirthDayProb(String birthDayProb) {
        this.birthDayProb = birthDayProb;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setGenderProb(String genderProb) {
        this.genderProb = genderProb;
    }

    /**
     * Changing name after the object sits in a hash-based collection changes its hashCode, so a
     * later lookup may not find it.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setOriginLocation(String originLocation) {
        this.originLocation = originLocation;
    }

    public void setNationalityProb(String nationalityProb) {
        this.nationalityProb = nationalityProb;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setRecentLocationProb(String recentLocationProb) {
        this.recentLocationProb = recentLocationProb;
    }

    public void setIssueDateProb(String issueDateProb) {
        this.issueDateProb = issueDateProb;
    }

    /**
     * Sets only citizen_id. id keeps its own value, and equals compares the two separately.
     */
    public void setCitizenId(String citizenId) {
        this.citizenId = citizenId;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public void setValidDateProb(String validDateProb) {
        this.validDateProb = validDateProb;
    }

    public void setOriginLocationProb(String originLocationProb) {
        this.originLocationProb = originLocationProb;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    /**
     * Like every setter, this one touches only its own field. A value and its matching _prob field
     * stay in step only if the caller sets both.
     */
    public void setBirthPlaceProb(String birthPlaceProb) {
        this.birthPlaceProb = birthPlaceProb;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation in declaration order. A null field prints as the
        // word null, while an empty field prints nothing after the equals sign, so the two look
        // different in logs. Every value appears in the output, including name, citizen_id,
        // birth_day and the location fields.
        return "JsonInfo(msgBack=" + this.getMsgBack() + ", birthDay=" + this.getBirthDay() + ", backTypeId=" + this.getBackTypeId() + ", citizenIdProb=" + this.getCitizenIdProb() + ", recentLocation=" + this.getRecentLocation() + ", idProbs=" + this.getIdProbs() + ", typeId=" + this.getTypeId() + ", issuePlace=" + this.getIssuePlace() + ", issuePlaceProb=" + this.getIssuePlaceProb() + ", nationPolicy=" + this.getNationPolicy() + ", nameProb=" + this.getNameProb() + ", nationality=" + this.getNationality() + ", birthDayProb=" + this.getBirthDayProb() + ", cardType=" + this.getCardType() + ", genderProb=" + this.getGenderProb() + ", name=" + this.getName() + ", id=" + this.getId() + ", gender=" + this.getGender() + ", originLocation=" + this.getOriginLocation() + ", nationalityProb=" + this.getNationalityProb() + ", issueDate=" + this.getIssueDate() + ", recentLocationProb=" + this.getRecentLocationProb() + ", issueDateProb=" + this.getIssueDateProb() + ", citizenId=" + this.getCitizenId() + ", validDate=" + this.getValidDate() + ", validDateProb=" + this.getValidDateProb() + ", originLocationProb=" + this.getOriginLocationProb() + ", msg=" + this.getMsg() + ", birthPlace=" + this.getBirthPlace() + ", birthPlaceProb=" + this.getBirthPlaceProb() + ")";
    }
}
