/*
 * Pairs a key string with a list of MultiSign entries, read from the JSON keys key and position.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;

@Data
public class SignaturePositionResponse implements Serializable {
    @Expose
    @SerializedName("key")
    private String key = "";
    /**
     * Starts as an empty list, so callers can iterate it without a null check unless the JSON
     * sends null.
     */
    @Expose
    @SerializedName("position")
    private ArrayList<MultiSign> position = new ArrayList<>();
}
