/*
 * Request holder carrying one contractId, serialized by Gson, with Lombok generating accessors,
 * equals, hashCode and toString.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;

@Data
public class ByPassWithContractIdParam implements Serializable {
    @SerializedName("contractId")
    @Expose
    private String contractId;
}
