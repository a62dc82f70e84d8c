/*
 * Holds one scored item of two Double percentages, a status and a value, mapped to JSON by Gson.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class EkycItemValue implements Serializable {
    /**
     * The no-arg constructor keeps these defaults for keys absent from the JSON; the all-args
     * constructor overwrites every field.
     */
    @SerializedName("percent")
    @Expose
    private Double percent = 0d;

    @SerializedName("percentCheck")
    @Expose
    private Double percentCheck = 0d;

    @SerializedName("status")
    @Expose
    private String status = "";

    @SerializedName("value")
    @Expose
    private String value = "";
}
