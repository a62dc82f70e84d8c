/*
 * Gives the page and rectangle text for a signature's placement.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;

@Data
public class SignaturePosition implements Serializable {

    /**
     * Starts at 1, not Java's default of 0, when JSON omits page.
     */
    @Expose
    @SerializedName("page")
    private int page = 1;
    @Expose
    @SerializedName("rectangle")
    private String rectangle = "";
}
