package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;

import java.io.Serializable;

import lombok.Data;

@Data
public class SmartCASignResponse implements Serializable {

    @c_2("userId")
    @a
    private String userId = "";

    @c_2("fileName")
    @a
    private String fileName = "";

    @c_2("status")
    @a
    private String status = "";

    @c_2("signStatus")
    @a
    private String signStatus = "";

    @c_2("tranId")
    @a
    private String tranId = "";

    /**
     * Stays 0 unless set.
     */
    @c_2("waitingTimeInSeconds")
    @a
    private int waitingTimeInSeconds = 0;

    /**
     * The field name differs from its key "fileResultBase64", so the getter is getFileBase64().
     */
    @c_2("fileResultBase64")
    @a
    private String fileBase64 = "";

    @c_2("smartCaTranId")
    @a
    private String smartCaTranId = "";

}
