/*
 * Gson body model carrying contractId, certId, the file as Base64 text and a signaturePosition.
 * The strings default to empty, while signaturePosition stays null until it is set; Lombok's @Data
 * supplies the accessors.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class SmartCASignParam implements Serializable {
    @SerializedName("contractId")
    @Expose
    private String contractId = "";
    @SerializedName("certId")
    @Expose
    private String certId = "";
    @SerializedName("fileBase64")
    @Expose
    private String fileBase64 = "";
    @SerializedName("signaturePosition")
    @Expose
    private SignaturePosition signaturePosition;
}
