package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;

import java.io.Serializable;

public class TokenOtp implements Serializable {
    @a
    @c_2("otp")
    private String otp;
    @a
    @c_2("documentHash")
    private String documentHash;

    public TokenOtp() {}

    /**
     * Sets documentHash to "", while the no-argument constructor leaves both fields null.
     */
    public TokenOtp(String otp) {
        this.otp = otp;
        this.documentHash = "";
    }
}
