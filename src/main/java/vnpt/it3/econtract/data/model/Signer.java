/*
 * Gson model of one signer with three string fields, each starting empty so that a JSON key left
 * out keeps "" instead of null; Lombok's @Data supplies the accessors.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class Signer implements Serializable {

    @SerializedName("userId")
    @Expose
    private String userId = "";

    @SerializedName("ten")
    @Expose
    private String ten = "";

    @SerializedName("chucVu")
    @Expose
    private String chucVu = "";

}
