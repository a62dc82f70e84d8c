package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import lombok.Data;

@Data
public class SmartCAListCert implements Serializable {

    @a
    @c_2("certificateId")
    private String certificateId = "";

    @a
    @c_2("status")
    private String status = "";

    @a
    @c_2("serialNumber")
    private String serialNumber = "";

    @a
    @c_2("subject")
    private String subject = "";

    @a
    @c_2("issuer")
    private String issuer = "";

    @a
    @c_2("validFrom")
    private String validFrom = "";

    @a
    @c_2("validTo")
    private String validTo = "";

    @a
    @c_2("certificates")
    private String certificates = "";

    // Returns the value of the last "CN=" part of the subject, or "" if there is none
    public String getCNString() {
        String stringCNEnding = "";
        // Parts are not trimmed, so "O=B, CN=Name" yields " Name" with a leading space. A null
        // subject throws NullPointerException.
        ArrayList<String> arrCNList = new ArrayList<>(Arrays.asList(subject.split(",")));
        for (String arrCN : arrCNList) {
            // This matches "CN=" anywhere in a part, and a later match overwrites an earlier one.
            if (arrCN.contains("CN=")) {
                // Every "CN=" in the part is removed, not just a leading one.
                stringCNEnding = arrCN.replace("CN=","");
            }
        }
        return stringCNEnding;
    }
}
