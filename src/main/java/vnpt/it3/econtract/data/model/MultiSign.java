package vnpt.it3.econtract.data.model;

import a8.Expose;
import a8.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class MultiSign implements Serializable {
    /**
     * Page number starts at 1; the box list starts empty.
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
