/*
 * Stage data read from JSON by Gson: the next stage, the eKYC pass and warning marks, a domain, a
 * category and an end-after-sign flag.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;

@Data
public class CheckStage implements Serializable {
    @Expose
    @SerializedName("nextStage")
    private String nextStage;

    /**
     * Primitive float, so a missing value reads as 0 rather than null.
     */
    @Expose
    @SerializedName("ekycPassMark")
    private float ekycPassMark;

    @Expose
    @SerializedName("ekycWarningMark")
    private float ekycWarningMark;

    @Expose
    @SerializedName("domain")
    private String domain;

    /**
     * These initializers apply through the implicit no-argument constructor, so omitted keys leave
     * an empty string and false.
     */
    @Expose
    @SerializedName("category")
    private String category = "";

    @Expose
    @SerializedName("isEndAfterSign")
    private Boolean isEndAfterSign = false;

}
