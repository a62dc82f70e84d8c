package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;
import lombok.Data;

import java.io.Serializable;

@Data
public class SubmitContractSuccess implements Serializable {
    /**
     * New instances carry ACT_DRAFT_DSIGN unless action is overwritten; signType starts empty.
     */
    public SubmitContractSuccess() {
        action = "ACT_DRAFT_DSIGN";
        signType = "";
    }

    @a
    @c_2("action")
    private String action;

    @a
    @c_2("signType")
    private String signType;

    public boolean canEqual(Object o) {
        return o instanceof SubmitContractSuccess;
    }
}
