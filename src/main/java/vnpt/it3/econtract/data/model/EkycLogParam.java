package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class EkycLogParam implements Serializable {
    @SerializedName("ekycId")
    @Expose
    private String ekycId;
    @SerializedName("idSign")
    @Expose
    private String idSign="";
    @SerializedName("userId")
    @Expose
    private String userId="";
    @SerializedName("partyId")
    @Expose
    private String partyId="";
    @SerializedName("contractId")
    @Expose
    private String contractId="";
    @SerializedName("createdAt")
    @Expose
    private String createdAt="";
    /**
     * Starts empty so a payload without ekycInfo yields an empty list rather than null; an
     * explicit JSON null still overwrites it.
     */
    @SerializedName("ekycInfo")
    @Expose
    private ArrayList<EkycLogInfo> ekycInfo=new ArrayList<>();

    public boolean canEqual(Object o) {
        return o instanceof EkycLogParam;
    }
}
