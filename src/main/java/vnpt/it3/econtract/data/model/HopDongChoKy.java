/*
 * Holds one contract awaiting signature as mapped from JSON by Gson. Each string field defaults to
 * empty and the sign-form list defaults to an empty list, so a missing key leaves no null. Lombok
 * generates the accessors, equals, hashCode and toString, and contracts sort by their modified
 * timestamp.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import lombok.Data;

import vnpt.it3.econtract.utils.DateUtils;

@Data
public class HopDongChoKy implements Serializable, Comparable<HopDongChoKy> {
    @SerializedName("contractId")
    @Expose
    private String contractId = "";

    @SerializedName("contractNumber")
    @Expose
    private String contractNumber = "";

    @SerializedName("title")
    @Expose
    private String title = "";

    @SerializedName("currentStage")
    @Expose
    private String currentStage = "";

    @SerializedName("created")
    @Expose
    private String created = "";

    @SerializedName("modified")
    @Expose
    private String modified = "";

    @SerializedName("url")
    @Expose
    private String url = "";

    @SerializedName("soGt")
    @Expose
    private String soGt = "";

    @SerializedName("hoTenKH")
    @Expose
    private String hoTenKH = "";

    @SerializedName("loaiGtId")
    @Expose
    private String loaiGtId = "";

    @SerializedName("signForm")
    @Expose
    private ArrayList<String> signForm = new ArrayList<>();

    /**
     * The JSON key isBbnt is read into the field bbnt, so Lombok's accessors are getBbnt and
     * setBbnt.
     */
    @SerializedName("isBbnt")
    @Expose
    private String bbnt = "";

    /**
     * These two fields carry no Gson annotations, so they are skipped when Gson excludes fields
     * that lack Expose.
     */
    private String url_hddt = "";
    private boolean isOne = false;

    public boolean canEqual(Object o) {
        return o instanceof HopDongChoKy;
    }

    // Orders contracts by their last modification time
    @Override
    public int compareTo(HopDongChoKy hopDongChoKy) {
        // Ascending order puts the earliest modified contract first, and equal timestamps compare
        // as zero even when other fields differ.
        return getDateTime().compareTo(hopDongChoKy.getDateTime());
    }

    private Date getDateTime() {
        return DateUtils.parse("dd/MM/yyyy HH:mm:ss", modified);
    }
}
