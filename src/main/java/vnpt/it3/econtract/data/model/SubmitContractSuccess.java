/*
 * Gson payload made of an action code and a sign type, with Lombok supplying accessors and
 * equality.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;

@Data
public class SubmitContractSuccess implements Serializable {
    /**
     * A new instance starts with the ACT_DRAFT_DSIGN action and an empty sign type until a setter
     * changes them.
     */
    public SubmitContractSuccess() {
        action = "ACT_DRAFT_DSIGN";
        signType = "";
    }

    @Expose
    @SerializedName("action")
    private String action;

    @Expose
    @SerializedName("signType")
    private String signType;

    public boolean canEqual(Object o) {
        return o instanceof SubmitContractSuccess;
    }
}
