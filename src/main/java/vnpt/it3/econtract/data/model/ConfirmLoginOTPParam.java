package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;
import lombok.Data;

import java.io.Serializable;

@Data
public class ConfirmLoginOTPParam implements Serializable {
    /**
     * Field is username while its annotation value is userName.
     */
    @a
    @c_2("userName")
    private String username;
    @a
    @c_2("clientId")
    private String clientId;
    @a
    @c_2("domain")
    private String domain;
    @a
    @c_2("otp")
    private String otp;

    public ConfirmLoginOTPParam() {
    }

    public ConfirmLoginOTPParam(String username, String domain, String otp) {
        this.username = username;
        this.domain = domain;
        this.otp = otp;
        // Always "clientapp" here; the no-arg constructor leaves all fields null.
        this.clientId = "clientapp";
    }
}
