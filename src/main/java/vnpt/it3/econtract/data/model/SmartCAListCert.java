/*
 * Gson model of one certificate entry, all fields strings that start empty. getCNString reads the
 * common name out of the subject string without parsing it as a distinguished name.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import lombok.Data;

@Data
public class SmartCAListCert implements Serializable {

    @Expose
    @SerializedName("certificateId")
    private String certificateId = "";

    @Expose
    @SerializedName("status")
    private String status = "";

    @Expose
    @SerializedName("serialNumber")
    private String serialNumber = "";

    @Expose
    @SerializedName("subject")
    private String subject = "";

    @Expose
    @SerializedName("issuer")
    private String issuer = "";

    @Expose
    @SerializedName("validFrom")
    private String validFrom = "";

    @Expose
    @SerializedName("validTo")
    private String validTo = "";

    @Expose
    @SerializedName("certificates")
    private String certificates = "";

    // Returns the value of the last "CN=" part of the subject, or "" if there is none
    public String getCNString() {
        String stringCNEnding = "";
        // Splits on every comma. A comma inside a quoted value would also split, and an empty
        // subject yields one empty part.
        ArrayList<String> arrCNList = new ArrayList<>(Arrays.asList(subject.split(",")));
        for (String arrCN : arrCNList) {
            // Each part that contains "CN=" overwrites the earlier result, so the last match wins.
            // For "CN=ABC,O=XYZ,C=VN", "CN=ABC" gives "ABC", and no later part matches.
            if (arrCN.contains("CN=")) {
                // Strips every "CN=" from the part but keeps any space after the comma, so "
                // CN=ABC" gives " ABC".
                stringCNEnding = arrCN.replace("CN=","");
            }
        }
        return stringCNEnding;
    }
}
