/*
 * Describes one signature placement as a page number and a bboxSign list of doubles, serialized by
 * Gson with Lombok-generated accessors.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class MultiSign implements Serializable {
    /**
     * Stays 1 when it is never set or when the key is absent from parsed JSON.
     */
    @SerializedName("pageSign")
    @Expose
    private int pageSign = 1;
    @SerializedName("bboxSign")
    @Expose
    private ArrayList<Double> bboxSign = new ArrayList<>();

    public boolean canEqual(Object o) {
        return o instanceof MultiSign;
    }
}
