/*
 * Gson-mapped, serializable record for one handover equipment row. All four fields are strings
 * defaulting to empty, so missing JSON keys read as empty rather than null.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class DsVTTBBanGiao implements Serializable {
    @SerializedName("ten")
    @Expose
    private String ten = "";
    @SerializedName("soLuong")
    @Expose
    private String soLuong = "";
    @SerializedName("soHieu")
    @Expose
    private String soHieu = "";
    @SerializedName("trangBi")
    @Expose
    private String trangBi = "";

}
