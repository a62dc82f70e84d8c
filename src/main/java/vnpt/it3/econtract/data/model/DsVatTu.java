/*
 * Gson model of one row holding three strings, ten, soLuong and donViTinh. Each starts empty
 * rather than null, and Lombok's @Data generates the accessors, equals and hashCode.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class DsVatTu implements Serializable {
    @SerializedName("ten")
    @Expose
    private String ten = "";
    @SerializedName("soLuong")
    @Expose
    private String soLuong = "";
    @SerializedName("donViTinh")
    @Expose
    private String donViTinh = "";
}
