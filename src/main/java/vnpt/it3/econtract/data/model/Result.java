/*
 * Maps a JSON result carrying a message, a prob score and liveness fields, using snake_case JSON
 * keys on camelCase fields.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;

@Data
public class Result implements Serializable {
    @Expose
    @SerializedName("result")
    private String result = "";
    @Expose
    @SerializedName("msg")
    private String msg = "";
    /**
     * Boxed Float, so it can hold null; it defaults to zero.
     */
    @Expose
    @SerializedName("prob")
    private Float prob = 0f;
    @Expose
    @SerializedName("liveness")
    private String liveness = "";
    @Expose
    @SerializedName("liveness_msg")
    private String livenessMsg = "";
    /**
     * As a String field, its Lombok getter is getIsEyeOpen, not isEyeOpen.
     */
    @Expose
    @SerializedName("is_eye_open")
    private String isEyeOpen = "";
}
