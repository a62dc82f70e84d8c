/*
 * Pairs a contract id with its URL for Gson mapping, with both defaulting to empty strings, and
 * Lombok supplies the accessors, equals and hashCode.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

@Data
public class HopDongNhap implements Serializable {
    @SerializedName("contractId")
    @Expose
    private String contractId = "";

    @SerializedName("url")
    @Expose
    private String url = "";

    public boolean canEqual(Object o) {
        return o instanceof HopDongNhap;
    }
}
