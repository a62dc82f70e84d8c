/*
 * Carries identity-card and eKYC string fields that Gson writes under the given JSON names; Lombok
 * @Data adds accessors, equals and hashCode, and no field has @Expose, so a Gson requiring it
 * would write none.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class KyHDDienTuParam implements Serializable {
    /**
     * Unlike the other fields, this one starts as null, and Gson leaves null fields out by
     * default, so this key is absent until it is set.
     */
    @SerializedName("pointEkyc")
    private String pointEkyc;
    @SerializedName("ekyc")
    private String ekyc = "";
    @SerializedName("idCard")
    private String idCard = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("birthDay")
    private String birthDay = "";
    @SerializedName("birthPlace")
    private String birthPlace = "";
    @SerializedName("recentLocation")
    private String recentLocation = "";
    @SerializedName("issueDate")
    private String issueDate = "";
    @SerializedName("issuePlace")
    private String issuePlace = "";
    @SerializedName("gender")
    private String gender = "";
    @SerializedName("validDate")
    private String validDate = "";
    @SerializedName("loaiGtId")
    private String loaiGtId = "";

    public boolean canEqual(Object o) {
        return o instanceof KyHDDienTuParam;
    }
}
