package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class ElectronicSign implements Serializable {
    @SerializedName("idSign")
    @Expose
    private String idSign="";

    /**
     * Lombok's generated equals calls this to accept ElectronicSign and subclass instances.
     */
    public boolean canEqual(Object o) {
        return o instanceof ElectronicSign;
    }
}
