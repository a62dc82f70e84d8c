/*
 * Holds the request payload for one contract step as a Gson-mapped bean. Each field is bound to
 * the JSON key in its @SerializedName, and Lombok's @Data supplies the accessors, equals, hashCode
 * and toString.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class InputData implements Serializable {
    @SerializedName("orderId")
    @Expose
    private String orderId="";
    @SerializedName("input")
    @Expose
    private Input input=new Input();
    @SerializedName("tinhId")
    @Expose
    private String tinhId="";
    @SerializedName("tokenId")
    @Expose
    private String tokenId="";
    @SerializedName("tokenKey")
    @Expose
    private String tokenKey="";
    @SerializedName("domain")
    @Expose
    private String domain="";
    @SerializedName("acess_token")
    @Expose
    private String acess_token="";
    @SerializedName("signForm")
    @Expose
    private String signForm="";
    @SerializedName("checkStage")
    @Expose
    private CheckStage checkStage=new CheckStage();
    /**
     * The fields above start as empty strings or fresh instances, but this one and the later ones
     * start null until set or deserialized; only BBNT has a default, false.
     */
    @SerializedName("smartCASignParam")
    @Expose
    private SmartCASignParam smartCASignParam;
    @SerializedName("currentStep")
    @Expose
    private String currentStep;
    @SerializedName("flowType")
    @Expose
    private String flowType;
    @SerializedName("BBNT")
    @Expose
    private boolean BBNT=false;
    @SerializedName("smartCaToken")
    @Expose
    private SmartCaToken smartCaToken;
    @SerializedName("logId")
    @Expose
    private String logId;

    /**
     * Returns the same BBNT flag under a getIs-prefixed name, alongside the accessor Lombok
     * generates for the boolean field.
     */
    public boolean getIsBBNT() {
        return BBNT;
    }
}
