package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class EkycValueData implements Serializable {
    @SerializedName("id")
    @Expose
    private String id = "";

    @SerializedName("value")
    @Expose
    private String value = "";

    @SerializedName("probs")
    @Expose
    private ArrayList<Double> probs = new ArrayList<>();

    @SerializedName("prob")
    @Expose
    private Double prob = 0.0;

    @SerializedName("status")
    @Expose
    private int status = 0;

    @SerializedName("warning")
    @Expose
    private double warning = 0.0;

    @SerializedName("pass")
    @Expose
    private double pass = 0.0;

    /**
     * The id keeps its empty default, and probs keeps the list reference that was passed in.
     */
    public EkycValueData(String value, ArrayList<Double> probs, double prob, int status, double warning, double pass) {
        this.value = value;
        this.probs = probs;
        this.prob = prob;
        this.status = status;
        this.warning = warning;
        this.pass = pass;
    }

    private Double getProbValue() {
        return prob;
    }
    public boolean canEqual(Object o) {
        return o instanceof EkycValueData;
    }
    /**
     * Declaring getValue stops Lombok from generating a String getter for value. This method
     * builds a new EkycValue with prob as percent, warning as percentCheck, and the label from
     * tenTrangThai.
     */
    public EkycValue getValue() {

        return new EkycValue(getProbValue(),warning, tenTrangThai(), value);
    }
    /**
     * Maps 3, 2 and 1 to labels; any other code, including the default 0, gives "Fail".
     */
    public String tenTrangThai() {
        switch (status) {
            case 3:
                return "Pass";
            case 2:
                return "Warning";
            case 1:
                return "ByPass";
            default:
                return "Fail";
        }
    }
}
