package vnpt.it3.econtract.data.model;

import a8.Expose;
import a8.SerializedName;
import lombok.Data;

import java.io.Serializable;

/**
 * The page defaults to 1 rather than 0, and rectangle defaults to "".
 */
@Data
public class SignaturePosition implements Serializable {

    @Expose
    @SerializedName("page")
    private int page = 1;
    @Expose
    @SerializedName("rectangle")
    private String rectangle = "";
}
