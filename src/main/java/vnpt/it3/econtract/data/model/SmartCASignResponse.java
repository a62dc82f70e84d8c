/*
 * Gson model of a signing reply: transaction ids, statuses, a wait time and the result file as
 * base64 text.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class SmartCASignResponse implements Serializable {

    @SerializedName("userId")
    @Expose
    private String userId = "";

    @SerializedName("fileName")
    @Expose
    private String fileName = "";

    @SerializedName("status")
    @Expose
    private String status = "";

    @SerializedName("signStatus")
    @Expose
    private String signStatus = "";

    @SerializedName("tranId")
    @Expose
    private String tranId = "";

    /**
     * Stays 0 when the key is missing.
     */
    @SerializedName("waitingTimeInSeconds")
    @Expose
    private int waitingTimeInSeconds = 0;

    /**
     * Read from the JSON key "fileResultBase64", so Lombok's accessors are getFileBase64 and
     * setFileBase64.
     */
    @SerializedName("fileResultBase64")
    @Expose
    private String fileBase64 = "";

    @SerializedName("smartCaTranId")
    @Expose
    private String smartCaTranId = "";

}
