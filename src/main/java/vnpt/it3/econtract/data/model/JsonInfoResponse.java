/*
 * Holds a Gson-parsed server reply with a message, status, code, a JsonInfo payload and error
 * strings; Lombok @Data adds accessors, equals and hashCode.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class JsonInfoResponse  implements Serializable {
    @SerializedName("message")
    @Expose
    private String message = "";
    @SerializedName("object")
    @Expose
    private JsonInfo object;
    @SerializedName("errors")
    @Expose
    private ArrayList<String> errors = new ArrayList<>();
    @SerializedName("logID")
    @Expose
    private String logID;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    private String strDataCompare = "";
    private Float faceProb = 0.0f;
    private String strLiveCompare = "";
    private String liveness = "";

    public boolean canEqual(Object o) {
        return o instanceof JsonInfoResponse;
    }

    /**
     * Joins the errors with a comma and a space, so ["a", "b"] gives "a, b"; a null or empty list
     * gives "".
     */
    public String getErrorsString() {
        if (errors == null) {
            return "";
        }
        return TextUtils.join(", ", errors);
    }
}
