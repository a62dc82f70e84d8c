/*
 * Gson model with a single sdt field, which keeps its empty-string default when the key is absent
 * from the reply.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class XacNhanResponse implements Serializable {
    @Expose
    @SerializedName(value = "sdt")
    private String sdt = "";
}
