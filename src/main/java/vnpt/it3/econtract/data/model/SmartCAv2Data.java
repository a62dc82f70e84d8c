package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;

import java.io.Serializable;

import lombok.Data;

@Data
public class SmartCAv2Data implements Serializable {

    @c_2("usernameSmartCa")
    @a
    private String usernameSmartCa = "";

    /**
     * A null or empty username counts as not logged in.
     */
    public boolean isLogged() {
        return usernameSmartCa != null && !usernameSmartCa.isEmpty();
    }

}
