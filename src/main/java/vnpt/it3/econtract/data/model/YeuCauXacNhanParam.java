/*
 * Request body carrying one maNv field, sent by Gson under the key maNv, with accessors from
 * Lombok.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class YeuCauXacNhanParam implements Serializable {
    @Expose
    @SerializedName(value = "maNv")
    private String maNv;
}
