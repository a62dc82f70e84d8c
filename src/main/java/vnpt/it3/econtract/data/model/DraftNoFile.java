/*
 * Holds a contract draft's identifiers, party and signer ids, stage, timestamps, hash and customer
 * code as a Gson-mapped, Serializable bean, with Lombok @Data supplying getters, setters, equals,
 * hashCode and toString.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class DraftNoFile implements Serializable {

    /**
     * Every field starts as an empty string, so when Gson builds this through the implicit no-arg
     * constructor, a key missing from the JSON reads back as "" rather than null, though an
     * explicit JSON null still sets null.
     */
    @Expose
    @SerializedName("contractId")
    private String contractId = "";

    @Expose
    @SerializedName("aPartyId")
    private String aPartyId = "";

    @Expose
    @SerializedName("bPartyId")
    private String bPartyId = "";

    @Expose
    @SerializedName("signerId")
    private String signerId = "";

    @Expose
    @SerializedName("amId")
    private String amId = "";

    @Expose
    @SerializedName("templateGroupId")
    private String templateGroupId = "";

    @Expose
    @SerializedName("contractNumber")
    private String contractNumber = "";

    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("orderId")
    private String orderId = "";

    @Expose
    @SerializedName("currentStage")
    private String currentStage = "";

    @Expose
    @SerializedName("created")
    private String created = "";

    @Expose
    @SerializedName("modified")
    private String modified = "";

    @Expose
    @SerializedName("documentHash")
    private String documentHash = "";

    @Expose
    @SerializedName("customerCode")
    private String customerCode = "";
}
