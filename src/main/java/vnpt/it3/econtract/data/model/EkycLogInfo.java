/*
 * Holds one eKYC log entry (its id, a numeric status code with its name, and the log text) mapped
 * to JSON keys.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class EkycLogInfo implements Serializable{
    @SerializedName("logID")
    @Expose
    private String logID;
    @SerializedName("statusCode")
    @Expose
    private Integer statusCode=0;
    @SerializedName("statusName")
    @Expose
    private String statusName="";
    @SerializedName("ekycLog")
    @Expose
    private String ekycLog="";

    /**
     * Lombok's generated equals calls canEqual on the other object, so this declared public
     * version takes the place of the generated one.
     */
    public boolean canEqual(Object o) {
        return o instanceof EkycLogInfo;
    }
}
