/*
 * Wraps one certificate identifier under the JSON key defaultCertificateId. The no-argument
 * constructor leaves it empty rather than null.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;

@Data
public class SmartCaDefaultCert implements Serializable {
    public SmartCaDefaultCert(String cert) {
        this.defaultCertificateId = cert;
    }

    public SmartCaDefaultCert() {
        this.defaultCertificateId = "";
    }

    @Expose
    @SerializedName("defaultCertificateId")
    private String defaultCertificateId;

    public boolean canEqual(Object o) {
        return o instanceof SmartCaDefaultCert;
    }

    /**
     * Alias of Lombok's getDefaultCertificateId that returns the same field.
     */
    public String getCert() {
        return defaultCertificateId;
    }
}
