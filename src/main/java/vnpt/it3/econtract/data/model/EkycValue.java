package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Filled by EkycValueData.getValue, where percent takes prob and percentCheck takes the warning
 * threshold, not pass.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class EkycValue implements Serializable {

    @SerializedName("percent")
    @Expose
    private Double percent = 0.0;
    @SerializedName("percentCheck")
    @Expose
    private Double percentCheck = 0.0;
    @SerializedName("status")
    @Expose
    private String status="";
    @SerializedName("value")
    @Expose
    private String value="";

    public boolean canEqual(Object o) {
        return o instanceof EkycValue;
    }
}
