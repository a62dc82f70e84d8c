package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;
import lombok.Data;

import java.io.Serializable;

@Data
public class SmartCaLoginParam implements Serializable {
    /**
     * Leaves username and password null, unlike the other constructors here.
     */
    public SmartCaLoginParam() {
    }

    public SmartCaLoginParam(String userName, String password) {
        this.username = userName;
        this.password = password;
    }
    @a
    @c_2("username")
    private String username;

    @a
    @c_2("password")
    private String password;

    public boolean canEqual(Object o) {
        return o instanceof SmartCaLoginParam;
    }
}
